/*
 * Rotates banner ads for one inventory slot across the slot's line items. updateSchedule reads the
 * stored JSON config, or the raw "config" resource when none is stored, and builds an AdSchedule
 * list from the banner slot whose iid matches. After onResume, a background thread calls
 * doSchedule every second. When the current item's duration has passed, doSchedule posts a message
 * so loadBannerPlatform runs on mPlatformHandler's thread. That method reuses or reflectively
 * creates an adapter view and handles its success and failure messages by showing or hiding it and
 * moving mNextAdIdx and mNextAdStartTime. These two fields are shared between threads under the
 * lock on this.
 */
package com.zensatia.ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zensatia.ads.mediation.adapter.BaseAdView;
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManagerAdView {

    private Context mContext;
    private String mAppId;
    private String mSlotId;
    private int mResId;
    private AdViewContainer mAdViewContainer = null;
    private scheduleThread mScheduleThread = null;
    private String mAdapterPath;
    /**
     * Index of the line item to request next; it wraps to 0 after the last item.
     */
    private int mNextAdIdx;
    /**
     * Epoch milliseconds before which doSchedule requests nothing; 0 means request on the next
     * tick.
     */
    private long mNextAdStartTime;
    private ArrayList<AdSchedule> mAdScheduleList = new ArrayList<AdSchedule>();
    /**
     * Raw config text last passed to the parser, compared by isScheduleUpdate.
     */
    private String mScheduleData;
    /**
     * True when the slot's policy is anything other than 1: success and failure then steer back
     * toward the first line item.
     */
    private boolean mIsPriority;
    /**
     * Adapter views already created, at most one per class name, reused across rotations.
     */
    private ArrayList<BaseAdView> mAdViewList = new ArrayList<BaseAdView>();
    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so this
     * object must be created on a Looper thread, normally the main thread.
     */
    private Handler mPlatformHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // scheduled banner load request
                case 100:
                    // arg1 is the item's index and arg2 the list size at the moment doSchedule
                    // sent the message.
                    if (msg.obj instanceof AdSchedule) {
                        loadBannerPlatform((AdSchedule) msg.obj, msg.arg1, msg.arg2);
                    }
                    break;
            }
        }
    };
    private AdListener mAdListener;

    public interface AdListener {
        public void onAdLoaded(String adName);
        public void onAdFailedToLoad(String adName);
    }

    public AdManagerAdView(Context context, String slotId, int resId) {
        mContext = context;
        mSlotId = slotId;
        mResId = resId;
        init();
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void onResume() {
        LogUtil.getInstance().print("[AdManagerAdView] onResume");

        // Takes the same lock as doSchedule and the adapter callbacks, so lifecycle changes never
        // interleave with a scheduling step.
        synchronized (this) {
            try {
                resume();
                startSchedule();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

                // On OutOfMemoryError, tears the whole banner down rather than keep rotating.
                try {
                    stopSchedule();
                    destroy();
                } catch (Exception e2) {

                }
            } catch (Exception e) {}
        }
    }

    public void onPause() {
        LogUtil.getInstance().print("[AdManagerAdView] onPause");
        synchronized (this) {
            try {
                stopSchedule();
                pause();
                // Re-parses only when the stored config differs from the data last used. resetData
                // first makes the next rotation start at item 0 immediately.
                if (isScheduleUpdate()) {
                    resetData();
                    updateSchedule();
                }
            } catch (Exception e) {}
        }
    }

    public void onDestroy() {
        LogUtil.getInstance().print("[AdManagerAdView] onDestroy");
        synchronized (this) {
            try {
                stopSchedule();
                destroy();
            } catch (Exception e) {}
        }
    }

    private void init() {
        LogUtil.getInstance().print("[AdManagerAdView] init");

        // The container is looked up only for an Activity. With any other Context it stays null
        // and startSchedule never starts the thread.
        if (mContext instanceof Activity) {
            mAdViewContainer = ((Activity) mContext).findViewById(mResId);
        }
        mAppId = Config.getInstance().getAppId(mContext);
        LogUtil.getInstance().print("[AdManagerAdView] AppId : " + Config.getInstance().getAppId(mContext));
        mAdapterPath = Config.getInstance().getAdapterPath(mContext);
        if (TextUtils.isEmpty(mAdapterPath)) {
            mAdapterPath = "com.zensatia.ads.mediation.adapter";
        }

        updateSchedule();
    }

    /**
     * True only when a non-empty config is stored and differs from mScheduleData. If the schedule
     * came from the raw resource fallback, the first config stored afterwards triggers an update.
     */
    private boolean isScheduleUpdate() {
        String responseData = Preference.getStringValue(mContext, "app_config_data_" + mAppId, "");
        if (!TextUtils.isEmpty(responseData)) {
            if (TextUtils.isEmpty(mScheduleData)) {
                return true;
            } else {
                if (!mScheduleData.equals(responseData)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateSchedule() {
        LogUtil.getInstance().print("[AdManagerAdView] updateSchedule");

        String responseData = Preference.getStringValue(mContext, "app_config_data_" + mAppId, "");
        LogUtil.getInstance().print("[AdManagerAdView] responseData : " + responseData);

        if (TextUtils.isEmpty(responseData)) {
            responseData = Config.getInstance().getRawData(mContext, "config");
            LogUtil.getInstance().print("[AdManagerAdView] file : " + responseData);
        }

        // Recorded before parsing, so even text that fails to parse is not re-parsed until the
        // stored value changes.
        mScheduleData = responseData;
        try {
            JSONObject responseObject = new JSONObject(responseData);

            JSONObject dataObject = responseObject.optJSONObject("data");
            // A missing "data" object or "inventory" array throws; the catch logs it and the
            // previous schedule stays in use.
            JSONArray inventoryArray = dataObject.getJSONArray("inventory");

            if (inventoryArray != null) {
                JSONObject slotObject = null;
                for (int i = 0; i < inventoryArray.length(); i++) {
                    JSONObject jsonObject = inventoryArray.getJSONObject(i);
                    // Only the first inventory entry with this slot id and the banner type is
                    // used.
                    if (jsonObject.getString("iid").equals(mSlotId) && jsonObject.getInt("type") == Constants.SLOT_BANNER_TYPE) {
                        slotObject = inventoryArray.getJSONObject(i);
                        break;
                    }
                }
                if (slotObject != null) {
                    // An absent policy defaults to 1, which means plain rotation.
                    mIsPriority = slotObject.optInt("policy", 1) != 1;
                    ArrayList<AdSchedule> tempAdScheduleList = new ArrayList<AdSchedule>();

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
                            // Every field of the line item, including key, duration and tag, is
                            // copied as a string, so adapters can read any of them through
                            // getExtraValue.
                            adSchedule.extras.put(key, platformObject.optString(key));
                        }

                        tempAdScheduleList.add(adSchedule);
                    }
                    // The list is replaced whole, and only after every line item parsed. A failure
                    // midway, or no matching slot, keeps the old list.
                    mAdScheduleList = tempAdScheduleList;
                    LogUtil.getInstance().print("[AdManagerAdView] updateSchedule done!");
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().printError(e);
        }
    }

    private void startSchedule() {
        LogUtil.getInstance().print("[AdManagerAdView] startSchedule");
        // A second call while a thread exists starts nothing. Zeroing the start time makes the
        // first tick request an ad at once.
        if (mAdViewContainer != null && mScheduleThread == null) {
            mNextAdStartTime = 0;
            mScheduleThread = new scheduleThread();
            mScheduleThread.start();
        }
        // The config timer is started even when there is no container.
        Config.getInstance().startConfigTimer(mContext, mAppId);
    }

    private class scheduleThread extends Thread {
        @Override
        public void run() {
            try {
                // An interrupt during sleep clears the flag and throws, so the flag is set again
                // and the loop breaks. An interrupt at any other moment ends the loop at this
                // check.
                while (!isInterrupted()) {
                    try {

                        if (mAdViewContainer != null) {
                            doSchedule();
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        interrupt();
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Synchronized with the handler's success and failure blocks that rewrite the same two fields.
     */
    private synchronized void doSchedule() {
        try {
            if (mAdScheduleList.size() == 0) {
                return;
            }

            long currentTime = new Date().getTime();
            if (currentTime >= mNextAdStartTime) {
                int idx = mNextAdIdx;

                // The list may have shrunk after a schedule update, so a stale index falls back to
                // 0.
                if (mAdScheduleList.size() <= idx) {
                    idx = 0;
                }

                int reqIdx = idx;
                AdSchedule nextAd = mAdScheduleList.get(reqIdx);
                // Example: with 3 items and mNextAdIdx 2, item 2 is requested and mNextAdIdx wraps
                // to 0.
                idx++;
                if (mAdScheduleList.size() > idx) {
                    mNextAdIdx = idx;
                } else {
                    mNextAdIdx = 0;
                }
                // sec is in seconds: a 30-second item blocks new requests for 30000 ms unless a
                // failure callback resets this value.
                mNextAdStartTime = currentTime + nextAd.sec * 1000;
                if (mPlatformHandler != null) {
                    // Posting moves adapter work off the schedule thread onto the handler's
                    // thread.
                    mPlatformHandler.sendMessage(Message.obtain(mPlatformHandler, 100, reqIdx,
                            mAdScheduleList.size(), nextAd));
                }
            }

        } catch (Exception e) {
        }
    }

    private void stopSchedule() {
        LogUtil.getInstance().print("[AdManagerAdView] stopSchedule");
        try {
            if (mScheduleThread != null) {
                // Clearing the field lets a later startSchedule create a fresh thread. The old
                // thread exits on its next interrupt check.
                mScheduleThread.interrupt();
                mScheduleThread = null;
            }
        } catch (Exception e) {
        }

        Config.getInstance().stopConfigTimer();

        // Makes the next start request immediately instead of waiting out the old duration.
        mNextAdStartTime = 0;
    }

    private void pause() {
        try {
            int len = mAdViewList.size();
            for (int i = 0; i < len; i++) {
                BaseAdView adView = mAdViewList.get(i);
                adView.onPause();
            }
        } catch (Exception e) {
        }
    }

    private void resume() {
        try {
            int len = mAdViewList.size();
            for (int i = 0; i < len; i++) {
                BaseAdView adView = mAdViewList.get(i);
                adView.onResume();
            }
        } catch (Exception e) {
        }
    }

    private void destroy() {
        try {
            if (mAdViewContainer != null) {
                // This stops the schedule a second time when called from onDestroy, which only
                // repeats the interrupt-free reset.
                stopSchedule();

                ViewGroup parent = (ViewGroup) mAdViewContainer.getParent();
                if (parent != null) {
                    parent.removeView(mAdViewContainer);
                }

                // The container is dropped, so this instance cannot show banners again without
                // being rebuilt.
                mAdViewContainer.destroyAdsContainer();
                mAdViewContainer = null;
            }
        } catch (Exception e) {
        }

        try {
            int len = mAdViewList.size();
            for (int i = 0; i < len; i++) {
                BaseAdView adView = mAdViewList.get(i);

                if (adView.isAttached()) {
                    ViewGroup parentView = (ViewGroup) adView.getParent();
                    if (parentView != null) {
                        parentView.removeView(adView);
                    }
                    adView.setAttached(false);
                }
                adView.onDestroy();
            }
        } catch (Exception e) {
        }
        // Clearing the cache makes getAdView construct and initialise new adapter views on any
        // later load.
        mAdViewList.clear();

        resetData();
    }

    private void resetData() {
        LogUtil.getInstance().print("[AdManagerAdView] resetData");
        mNextAdIdx = 0;
        mNextAdStartTime = 0;
    }

    private void loadBannerPlatform(final AdSchedule adSchedule, final int idx, final int size) {

        final String adName = adSchedule.name;
        // The adapter class is found by name: mAdapterPath, a dot, the line item key, then
        // "AdView".
        final String name = mAdapterPath + "." + adName + "AdView";
        LogUtil.getInstance().print("[AdManagerAdView] loadBannerPlatform (index : " + idx + ", size : " + size + ", name : " + name + ")");

        // Only the extra "type" equal to "MEDIUM_RECTANGLE" selects BANNER_MRECT; anything else,
        // including no value, gives BANNER.
        AdType adType = "MEDIUM_RECTANGLE".equals(adSchedule.extras.get("type")) ? AdType.BANNER_MRECT : AdType.BANNER;
        final AdContext adContext = new AdContext(Config.getInstance().getExtras(), adSchedule.extras, adSchedule.tag, adType);
        final BaseAdView adView = getAdView(name, adContext);
        try {
            // A new handler per load, so its messages carry this load's view, name, index and list
            // size.
            Handler adListener = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // bring the platform's view to front
                        case Constants.BANNER_BRING_TO_FRONT:
                            try {
                                mAdViewContainer.bringToFront(adView, adName);
                            } catch (Exception e) {
                            }
                            break;

                        // ad loaded
                        case Constants.BANNER_SUCCESS:
                            try {
                                mAdViewContainer.showPlatform(adView, adName);
                            } catch (Exception e) {
                            }

                            synchronized (AdManagerAdView.this) {
                                // In priority mode, a success makes the next rotation start again
                                // from the first item once this item's duration ends.
                                if (mIsPriority) {
                                    mNextAdIdx = 0;
                                }
                            }

                            if (mAdListener != null) {
                                mAdListener.onAdLoaded(adName);
                            }
                            break;

                        // ad failed to load
                        case Constants.BANNER_FAILURE:
                            try {
                                mAdViewContainer.hidePlatform(adView, adName);
                            } catch (Exception e) {
                            }

                            synchronized (AdManagerAdView.this) {
                                if (mIsPriority) {
                                    // Priority failure on the last item waits BANNER_REST_TIME.
                                    // Any earlier failure clears the wait so the next tick tries
                                    // the following item. Example: with size 3, a failure at idx 2
                                    // rests, while a failure at idx 0 moves to idx 1 within about
                                    // a second.
                                    if (idx + 1 >= size) {
                                        mNextAdStartTime = new Date().getTime() + Constants.BANNER_REST_TIME;
                                    } else {
                                        mNextAdStartTime = 0;
                                    }
                                } else {
                                    // Rotation failure records its time, then checks the item
                                    // after idx, wrapping to 0. If that item also failed within
                                    // the last 10000 ms, the schedule rests; otherwise it goes on
                                    // at once. Example: with 2 items, idx 1 fails at t and item 0
                                    // failed at t-4000, so a difference of 4000 ≤ 10000 gives a
                                    // rest.
                                    try {
                                        long currentTime = new Date().getTime();
                                        adSchedule.failedTime = currentTime;

                                        int nextIdx = idx;
                                        if (nextIdx + 1 > mAdScheduleList.size() - 1) {
                                            nextIdx = 0;
                                        } else {
                                            nextIdx++;
                                        }
                                        AdSchedule nextAdSchedule = mAdScheduleList.get(nextIdx);
                                        if (nextAdSchedule.failedTime > 0) {
                                            long diffTime = currentTime - nextAdSchedule.failedTime;
                                            if (diffTime > (10 * 1000)) {
                                                mNextAdStartTime = 0;
                                            } else {
                                                mNextAdStartTime = currentTime + Constants.BANNER_REST_TIME;
                                            }
                                        } else {
                                            mNextAdStartTime = 0;
                                        }

                                    } catch (Exception e) {
                                        mNextAdStartTime = 0;
                                    }

                                }
                            }

                            if (mAdListener != null) {
                                mAdListener.onAdFailedToLoad(adName);
                            }
                            break;
                    }

                }
            };

            if (adView != null) {
                adView.setAdListener(adListener);
                adView.load(adContext);
            } else {
                // A missing adapter class is reported as a failure, so the failure rules above
                // still advance the schedule.
                adListener.sendEmptyMessage(Constants.BANNER_FAILURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private BaseAdView getAdView(String name, AdContext adContext) {
        BaseAdView adView = null;

        int len = mAdViewList.size();
        for (int i = 0; i < len; i++) {
            BaseAdView tmp = mAdViewList.get(i);
            // Matched by fully qualified class name, the same string loadBannerPlatform builds.
            if (tmp.getClass().getName().equals(name)) {
                return tmp;
            }
        }

        try {
            Class<?> subclass = Class.forName(name);
            // Runs the adapter's static onInit at most once per process, before its first view is
            // constructed.
            AdManager.initAdapter(subclass, mContext, adContext);
            // The adapter needs a public constructor taking a Context.
            Constructor<?> constructor = subclass.getConstructor(Context.class);
            adView = (BaseAdView) constructor.newInstance(mContext);
            // onCreated sees only the AdContext of the first request; cached views skip it on
            // later loads.
            adView.onCreated(adContext);
            mAdViewList.add(adView);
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

        // Null whenever any of the caught reflection steps failed.
        return adView;
    }
}
