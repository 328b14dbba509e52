/*
 * Loads interstitial ads for one slot as a waterfall over its line items. requestInterstitial
 * re-reads the config and picks a start index. loadInterstitialPlatform then requests one item at
 * a time, and each failure message from an adapter triggers the next item until the list is
 * exhausted. A success stores the item's key in mLoadedClassName so show() can find the cached
 * adapter by class name. Adapters are created by reflection and cached one per class. onResume,
 * onPause and onDestroy forward to the cached adapters and start or stop Config's config timer.
 */
package com.zensatia.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zensatia.ads.mediation.adapter.BaseInterstitial;
import com.zensatia.ads.mediation.common.Config;
import com.zensatia.ads.mediation.common.Constants;
import com.zensatia.ads.mediation.model.AdSchedule;
import com.zensatia.ads.mediation.util.LogUtil;
import com.zensatia.ads.mediation.util.Preference;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManagerInterstitial {
    private Context mContext;
    private String mAppId;
    private String mSlotId;
    private String mAdapterPath;
    /**
     * Index of the next line item to try; it is advanced before each request.
     */
    private int mNextIntersIdx;
    private ArrayList<AdSchedule> mAdScheduleList = new ArrayList<AdSchedule>();
    private ArrayList<BaseInterstitial> mInterstitialList = new ArrayList<BaseInterstitial>();
    private boolean mIsPriority;
    private AdListener mAdListener;
    /**
     * Line item key of the adapter that last reported a load, or null while none is ready.
     */
    private String mLoadedClassName;

    public interface AdListener {
        public void onAdLoaded(String adName);
        public void onAdFailedToLoad(String adName);
        public void onAdShown(String adName);
        public void onAdDismissed(String adName);
    }

    public AdManagerInterstitial(Context context, String slotId) {
        mContext = context;
        mSlotId = slotId;
        init();
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void requestInterstitial() {
        LogUtil.getInstance().print("[AdManagerInterstitial] requestInterstitial");
        updateSchedule();

        // Cleared first, so show() during a load does nothing.
        mLoadedClassName = null;

        // Priority mode always starts from the first item. Rotation continues after the last item
        // tried and wraps only when the index has run off the end. Example: with 3 items, after a
        // load at idx 1 the next request starts at idx 2.
        if (mIsPriority) {
            mNextIntersIdx = 0;
        } else {
            if (mNextIntersIdx >= mAdScheduleList.size()) {
                mNextIntersIdx = 0;
            }
        }
        loadInterstitialPlatform();
    }

    public void show() {
        LogUtil.getInstance().print("[AdManagerInterstitial] show : " + mLoadedClassName);
        if (!TextUtils.isEmpty(mLoadedClassName)) {
            // A null AdContext makes getInterstitial only look up the cached instance, or create a
            // bare one without initAdapter or onCreated.
            String name = mAdapterPath + "." + mLoadedClassName + "Interstitial";
            BaseInterstitial interstitial = getInterstitial(name, null);
            if (interstitial != null) {
                interstitial.show();
            }
        }
        // Cleared after showing, so each display needs a new requestInterstitial.
        mLoadedClassName = null;
    }

    private void init() {
        LogUtil.getInstance().print("[AdManagerInterstitial] init");
        mAppId = Config.getInstance().getAppId(mContext);
        LogUtil.getInstance().print("[AdManagerInterstitial] AppId : " + Config.getInstance().getAppId(mContext));
        mAdapterPath = Config.getInstance().getAdapterPath(mContext);
        if (TextUtils.isEmpty(mAdapterPath)) {
            mAdapterPath = "com.zensatia.ads.mediation.adapter";
        }
        updateSchedule();
    }


    public void onResume() {
        LogUtil.getInstance().print("[AdManagerInterstitial] onResume");
        resume();
        Config.getInstance().startConfigTimer(mContext, mAppId);

    }

    public void onPause() {
        LogUtil.getInstance().print("[AdManagerInterstitial] onPause");
        pause();
        Config.getInstance().stopConfigTimer();
    }

    public void onDestroy() {
        LogUtil.getInstance().print("[AdManagerInterstitial] onDestroy");
        destroy();
        Config.getInstance().stopConfigTimer();
    }

    /**
     * Unlike the banner manager, this edits mAdScheduleList in place and does not track which
     * config text was parsed.
     */
    private void updateSchedule() {
        LogUtil.getInstance().print("[AdManagerInterstitial] updateSchedule");
        String responseData = Preference.getStringValue(mContext, "app_config_data_" + mAppId, "");
        LogUtil.getInstance().print("[AdManagerInterstitial] responseData : " + responseData);

        if (TextUtils.isEmpty(responseData)) {
            responseData = Config.getInstance().getRawData(mContext, "config");
            LogUtil.getInstance().print("[AdManagerInterstitial] file : " + responseData);
        }

        try {
            JSONObject responseObject = new JSONObject(responseData);
            JSONObject dataObject = responseObject.optJSONObject("data");
            JSONArray inventoryArray = dataObject.getJSONArray("inventory");
            if (inventoryArray != null) {
                JSONObject slotObject = null;

                // Cleared before the slot search, so a missing slot leaves an empty list and
                // requests do nothing. A parse failure after this point leaves a partial list.
                mAdScheduleList.clear();
                for (int i = 0; i < inventoryArray.length(); i++) {
                    JSONObject jsonObject = inventoryArray.getJSONObject(i);
                    if (jsonObject.getString("iid").equals(mSlotId) && jsonObject.getInt("type") == Constants.SLOT_INTERSTITIAL_TYPE) {
                        slotObject = inventoryArray.getJSONObject(i);
                        break;
                    }
                }
                if (slotObject != null) {
                    // An absent policy defaults to 1, meaning the start index rotates between
                    // requests.
                    mIsPriority = slotObject.optInt("policy", 1) != 1;
                    JSONArray lineItemArray = slotObject.getJSONArray("lineitem");
                    for (int i = 0; i < lineItemArray.length(); i++) {
                        JSONObject platformObject = lineItemArray.getJSONObject(i);

                        AdSchedule adSchedule = new AdSchedule();
                        adSchedule.name = platformObject.getString("key");
                        adSchedule.sec = platformObject.getInt("duration");
                        adSchedule.tag = platformObject.optString("tag");
                        adSchedule.extras = new HashMap<String, String>();
                        for (Iterator<String> keys = platformObject.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            adSchedule.extras.put(key, platformObject.optString(key));
                        }

                        mAdScheduleList.add(adSchedule);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().printError(e);
        }
    }

    private void loadInterstitialPlatform() {
        try {
            LogUtil.getInstance().print("[AdManagerInterstitial] loadInterstitialPlatform");
            final int size = mAdScheduleList.size();

            // The waterfall never wraps: once the index reaches size it stops, with no further
            // callback beyond the last item's failure.
            if (size == 0) {
                return;
            }

            int idx = mNextIntersIdx;
            if (idx >= size) {
                return;
            }

            final AdSchedule adSchedule = mAdScheduleList.get(idx);
            // Advanced before the request, so the failure handler's recursive call picks the next
            // item.
            mNextIntersIdx = idx + 1;
            final String adName = adSchedule.name;
            final String name = mAdapterPath + "." + adName + "Interstitial";
            LogUtil.getInstance().print("[AdManagerInterstitial] loadInterstitialPlatform (index : " + idx + ", size : " + size + ", name : " + name + ")");

            final AdContext adContext = new AdContext(Config.getInstance().getExtras(), adSchedule.extras, adSchedule.tag, AdType.INTERSTITIAL);
            BaseInterstitial interstitial = getInterstitial(name, adContext);

            // A new handler per item keeps adName bound to the adapter that sent each message.
            Handler hListener = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {

                        // ad loaded
                        case Constants.INTERSTITIAL_SUCCESS:
                            // Lets show() rebuild this adapter's class name and reuse the cached
                            // instance.
                            mLoadedClassName = adName;
                            if (mAdListener != null) {
                                mAdListener.onAdLoaded(adName);
                            }
                            break;

                        // ad failed to load, try the next platform
                        case Constants.INTERSTITIAL_FAILURE:
                            if (mAdListener != null) {
                                mAdListener.onAdFailedToLoad(adName);
                            }
                            // Runs when the failure message is handled, not inside the adapter's
                            // call stack.
                            loadInterstitialPlatform();
                            break;

                        // ad shown
                        case Constants.INTERSTITIAL_SHOWN:
                            if (mAdListener != null) {
                                mAdListener.onAdShown(adName);
                            }
                            break;

                        // ad dismissed
                        case Constants.INTERSTITIAL_DISMISSED:
                            if (mAdListener != null) {
                                mAdListener.onAdDismissed(adName);
                            }
                            break;
                    }
                }
            };
            if (mContext != null && interstitial != null) {
                interstitial.setAdListener(hListener);
                interstitial.requestInterstitial(mContext, adContext);
            } else {
                // A missing adapter or context posts a failure instead of calling back directly,
                // so a run of missing adapters is walked through one handler message at a time.
                hListener.sendMessage(Message.obtain(hListener, Constants.INTERSTITIAL_FAILURE, null));
            }
        } catch (Exception e) {
            LogUtil.getInstance().printError(e);
        }
    }

    private void pause() {
        try {
            int len = mInterstitialList.size();
            for (int i = 0; i < len; i++) {
                BaseInterstitial interstitial = mInterstitialList.get(i);
                interstitial.onPause();
            }
        } catch (Exception e) {
        }
    }

    private void resume() {
        try {
            int len = mInterstitialList.size();
            for (int i = 0; i < len; i++) {
                BaseInterstitial interstitial = mInterstitialList.get(i);
                interstitial.onResume();
            }
        } catch (Exception e) {
        }

    }

    private void destroy() {
        try {
            int len = mInterstitialList.size();
            for (int i = 0; i < len; i++) {
                BaseInterstitial interstitial = mInterstitialList.get(i);
                // The listener is detached before onDestroy.
                interstitial.setAdListener(null);
                interstitial.onDestroy();
            }
        } catch (Exception e) {
        }
        // After this, show() and later loads create new adapter instances.
        mInterstitialList.clear();
    }

    private BaseInterstitial getInterstitial(String name, AdContext adContext) {
        BaseInterstitial interstitial = null;

        int len = mInterstitialList.size();
        for (int i = 0; i < len; i++) {
            BaseInterstitial tmp = mInterstitialList.get(i);
            if (tmp.getClass().getName().equals(name)) {
                return tmp;
            }
        }

        try {
            Class<?> subclass = Class.forName(name);
            // show() passes null, which skips onInit and onCreated for an instance made only to
            // display.
            if (adContext != null) {
                AdManager.initAdapter(subclass, mContext, adContext);
            }
            // Interstitial adapters need a public no-argument constructor, unlike banner views,
            // which take a Context.
            Constructor<?> constructor = subclass.getConstructor();
            interstitial = (BaseInterstitial) constructor.newInstance();
            if (adContext != null) {
                interstitial.onCreated(adContext);
            }
            mInterstitialList.add(interstitial);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return interstitial;
    }
}
