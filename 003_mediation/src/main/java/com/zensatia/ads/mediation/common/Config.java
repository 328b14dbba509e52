/*
 * Holds SDK configuration as a process-wide singleton: a string map of extras set by the host app,
 * from which the app ID and adapter path are read first, with manifest meta-data as a fallback. It
 * also reads raw resources as text and keeps the server-side app config fresh. startConfigTimer
 * schedules immediatelyUpdate on a Timer; immediatelyUpdate stamps the request time in
 * preferences, fetches the config endpoint through NetworkServiceManager and, on the main thread,
 * stores the response when it reports success. The stored timestamp lets a restarted timer wait
 * out the rest of the current interval instead of fetching again at once.
 */
package com.zensatia.ads.mediation.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zensatia.ads.mediation.network.NetworkServiceManager;
import com.zensatia.ads.mediation.util.LogUtil;
import com.zensatia.ads.mediation.util.Preference;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Config {
    private static final String TAG = Config.class.getSimpleName();
    public static final String CONFIG_EXTRA_APPID_KEY = "appID";
    public static final String CONFIG_EXTRA_ADAPTER_PATH_KEY = "adapterPath";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static Config ourInstance = new Config();

    /**
     * Non-null only while a schedule is running; stopConfigTimer resets it so that
     * startConfigTimer can start again.
     */
    private Timer mReqConfigTimer = null;
    private Map<String, String> mExtras = new HashMap<String, String>();//initialized with empty HashMap

    private Config() {
        Log.d(TAG, "Config instance is created.");
    }

    public static Config getInstance() {
        return ourInstance;
    }

    public void setExtras(Map<String, String> extras)
    {
        // Replaces the map reference, so later putExtra and removeExtra calls act on the caller's
        // map.
        this.mExtras = extras;
    }

    public Map<String, String> getExtras() {
        return this.mExtras;
    }

    public void putExtra(String key, String value) {
        mExtras.put(key, value);
    }

    public void removeExtra(String key) {
        if (!mExtras.containsKey(key))
            return;

        mExtras.remove(key);
    }

    public String getExtraValue(String key){
        return mExtras.get(key);
    }

    public String getAppIdFromManifest(Context context) {
        String appID = null;
        try {
            String pkgName = context.getPackageName();
            // A missing package or any other exception is caught below and yields null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA );

            Bundle android_bundle = info.metaData;
            if (null != android_bundle) {
                // Bundle.getString returns null when the value is not a string, such as a purely
                // numeric meta-data value.
                appID = android_bundle.getString("AdManager.App.Id");
            }
        } catch (Exception ex) {
            Log.d(TAG, "Caught non-fatal exception while retrieving data: " + ex);
        }
        return appID;
    }

    public String getAppIdFromConfig(Context context) {
        if (!mExtras.containsKey(CONFIG_EXTRA_APPID_KEY))
            return null;

        return mExtras.get(CONFIG_EXTRA_APPID_KEY);
    }

    /**
     * Prefers the extras value; a null or empty value, or an exception from the lookup, falls back
     * to the manifest, which may also give null.
     */
    public String getAppId(Context context) {
        String appID = null;

        try {
            appID = getAppIdFromConfig(context);
        } catch (Exception ex) {
            Log.d(TAG, "Caught non-fatal exception while get app Id from Config");
        }


        if (TextUtils.isEmpty(appID)) {
            appID = getAppIdFromManifest(context);
        }

        return appID;
    }

    /**
     * Same precedence as getAppId: extras first, then the AdManager.Adapter.Path meta-data.
     */
    public String getAdapterPath(Context context) {
        String adapterPath = null;

        try {
            adapterPath = getAdapterPathFromConfig(context);
        } catch (Exception ex) {
            Log.d(TAG, "Caught non-fatal exception while get adapter path");
        }

        if (TextUtils.isEmpty(adapterPath)) {
            adapterPath = getAdapterPathFromManifest(context);
        }

        return adapterPath;
    }

    public String getAdapterPathFromConfig(Context context) {
        if (!mExtras.containsKey(CONFIG_EXTRA_ADAPTER_PATH_KEY))
            return null;

        return mExtras.get(CONFIG_EXTRA_ADAPTER_PATH_KEY);
    }

    public String getAdapterPathFromManifest(Context context) {
        String adapterPath = null;

        try {
            String pkgName = context.getPackageName();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA );

            Bundle android_bundle = info.metaData;
            if (null != android_bundle) {
                adapterPath = android_bundle.getString("AdManager.Adapter.Path");
            }
        } catch (Exception ex) {
            Log.d(TAG, "Caught non-fatal exception while retrieving data: " + ex);
        }

        return adapterPath;
    }

    public String getRawData(Context context, String fname) {
        String returnStr = null;
        InputStream is = null;
        InputStreamReader isr = null;

        try {
            String fileName = "raw/" + fname;
            LogUtil.getInstance().print("name : " + fileName );
            // With a null type, getIdentifier accepts the raw/name form; it returns 0 when no such
            // resource exists, hence the positive check.
            int resId = context.getResources().getIdentifier(fileName, null, context.getPackageName());
            LogUtil.getInstance().print("resId : " + resId );
            if(0 < resId) {
                is = context.getResources().openRawResource(resId);
                if (null != is) {
                    isr =new InputStreamReader(is, "utf-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine strips line terminators and none are added back, so a file with the
                    // two lines a and b comes back as ab.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    returnStr = sb.toString();
                }
            }
        } catch (Exception e) {
            // Any read failure returns null, as does a missing resource.
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the underlying stream, so the second close below
                // acts on a stream that is already closed.
                if (null != isr) {
                    isr.close();
                    isr = null;
                }
            } catch (Exception ee) {}

            try {
                if (null != is) {
                    is.close();
                    is = null;
                }
            } catch (Exception ee) {}
        }

        return returnStr;
    }

    public void startConfigTimer(final Context context, final String appId) {
        LogUtil.getInstance().print("[Config] startConfigTimer - " + appId);
        if (TextUtils.isEmpty(appId)) return;

        // Only one timer runs at a time, whatever appId it was started with; a second call returns
        // here until stopConfigTimer is called.
        if (mReqConfigTimer != null) {
            LogUtil.getInstance().print("[Config] Schedule Timer is running!");
            return;
        }
        long now = (new Date()).getTime();
        long updateTime = Preference.getLongValue(context, Constants.PREF_APP_CONFIG_TIME_KEY + appId, 0);
        // Example: with a 60-minute interval and a last update 20 minutes ago, remainTs is 40
        // minutes, so the first run waits 40 minutes. With no stored time, updateTime is 0 and the
        // negative remainder gives an immediate run.
        long remainTs = Constants.CONFIG_SERVER_INTERVAL - (now - updateTime);
        long delay = remainTs < 0 ? 0L : remainTs;
        final long interval = Constants.CONFIG_SERVER_INTERVAL; // 60min

        mReqConfigTimer = new Timer();
        // Timer.schedule with a period runs with a fixed delay on the Timer's own background
        // thread, which is why immediatelyUpdate handles its result on the main looper.
        mReqConfigTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                immediatelyUpdate(context, appId);
            }
        }, delay, interval);
    }

    public void stopConfigTimer() {
        if (mReqConfigTimer != null) {
            mReqConfigTimer.cancel();
            // purge drops cancelled tasks from the queue; nulling the field is what lets
            // startConfigTimer schedule again.
            mReqConfigTimer.purge();
            mReqConfigTimer = null;
        }
    }

    public void immediatelyUpdate(final Context context, final String appId) {
        try {
            if (TextUtils.isEmpty(appId)) return;
            // The time is stored before the request, so a failed fetch still counts as an update
            // and startConfigTimer will wait a full interval from now.
            Preference.putLong(context, Constants.PREF_APP_CONFIG_TIME_KEY + appId, (new Date()).getTime());
            // Bound to the main Looper, so responses are handled on the main thread whichever
            // thread called this method.
            Handler apiHandler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message message) {
                    // Only HTTP_OK with a String obj and HTTP_ERROR are acted on; every other code
                    // is ignored.
                    switch (message.what) {
                        case Constants.HTTP_OK:
                            LogUtil.getInstance().print("HTTP Connection : Success");
                            String response = "";
                            if (message.obj instanceof String) {
                                response = (String) message.obj;
                                LogUtil.getInstance().print("response : " + response);

                                try {
                                    JSONObject jsonResponse = new JSONObject(response);

                                    int result = jsonResponse.optInt("result", -1);
                                    // The whole response string is stored, not just data, and only
                                    // when result is 0 and data is a JSON object; otherwise the
                                    // config stored earlier stays in place.
                                    if (result == 0) {
                                        JSONObject data = jsonResponse.optJSONObject("data");
                                        if (null != data) {
                                            Preference.putString(context, Constants.PREF_APP_CONFIG_DATA_KEY + appId, response);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case Constants.HTTP_ERROR: {
                            String errorMsg = "";
                            if (message.obj != null) {
                                errorMsg = message.obj.toString();
                            }
                            LogUtil.getInstance().print("HTTP Connection : ERROR " + errorMsg);
                            break;
                        }

                        default:
                            break;
                    }
                }
            };

            Uri.Builder builder = Uri.parse(Constants.CONFIG_API_URL).buildUpon();
            // appendQueryParameter percent-encodes the app ID.
            builder.appendQueryParameter("aid", appId);

            LogUtil.getInstance().print("config url : " + builder.build().toString());

            NetworkServiceManager.getInstance().get(builder.build().toString(), apiHandler);

        } catch (Exception ex) {
        }
    }
}
