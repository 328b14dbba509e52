/*
 * Wraps a Mezzomedia AdManView banner as a BaseAdView. Load builds the banner view once from
 * numeric publisher, media and section codes in the ad context plus the app's package name, label
 * and Play Store address. It attaches the view to this container and requests an ad through a
 * shared main-looper Handler. SDK callbacks become notifyLoaded (only for status "200"),
 * notifyFailed or notifyClicked, and failure and error codes are also logged by name. Lifecycle
 * calls reach the banner view after the base class handles them, and the static onInit hands the
 * same Handler to AdManView.init.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class MezzomediaAdView extends BaseAdView {
    private static final String TAG = "MezzomediaAdView";

    private AdManView m_bannerView;
    /**
     * One Handler on the main looper, shared by every instance and by onInit, so all requests and
     * SDK initialization use main-thread handling.
     */
    private static final Handler s_handler = new Handler(Looper.getMainLooper());


    public MezzomediaAdView(Context context) {
        super(context);
    }


    private void initView(AdContext adctx) {
        // Integer.parseInt throws on a missing or non-numeric code. Load catches that, so a bad
        // configuration ends in notifyFailed rather than a crash.
        int publisherCode = Integer.parseInt(adctx.getExtraValue("app.publisherCode"));
        int mediaCode = Integer.parseInt(adctx.getExtraValue("mediaCode"));
        int sectionCode = Integer.parseInt(adctx.getExtraValue("sectionCode"));

        String packageName = getContext().getPackageName();
        String appName = getContext().getPackageManager().getApplicationLabel(getContext().getApplicationInfo()).toString();
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        Point sizeP = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 0);
        // With no parsable "size" extra, the banner falls back to 320 by 50.
        if (sizeP == null) {
            sizeP = new Point(320, 50);
        }
        // Sets this container's height from sizeP.y through Utils.pxFromDP. If this view has no
        // layout params yet, the resulting exception is caught by load like the parse errors.
        getLayoutParams().height = (int) Utils.pxFromDP(getContext(), sizeP.y);

        AdData adData = new AdData();
        // required banner parameters: type, slot, codes, store info and banner size
        adData.major("banner", "1", publisherCode, mediaCode, sectionCode, storeUrl, packageName, appName, sizeP.x, sizeP.y);

        adData.setIsInLayout("0");
        adData.setUserAgeLevel(1);

        Log.d(TAG, "initView() adData:" + adData.toString());

        m_bannerView = new AdManView(getContext());
        m_bannerView.setData(adData, new AdListener() {
            @Override
            public void onAdSuccessCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdSuccessCode() type:" + type + ",status:" + status);
                // Success callbacks with any status other than "200" are only logged and report
                // nothing.
                if ("200".equals(status)) {
                    notifyLoaded();
                }
            }

            @Override
            public void onAdFailCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdFailCode() status:" + status);
                notifyFailed();
                printAdFailCode(status);
            }

            @Override
            public void onAdErrorCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdErrorCode() type:" + type);
                notifyFailed();
                printAdErrorCode(Integer.parseInt(type));
            }

            @Override
            public void onAdEvent(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdEvent() type:" + type);
                if ("click".equals(type)) {
                    notifyClicked();
                }
            }

            @Override
            public void onPermissionSetting(Object obj, String code) {
                Log.d(TAG, "onPermissionSetting() id:" + code);
            }
        });

        // Places the banner inside this container, so the ad is shown within this view.
        m_bannerView.addBannerView(this);
    }

    public void load(AdContext adctx) {
        // Initialization is tried only while no banner view exists. Once it is built, later loads
        // reuse it with the first context's codes.
        if (m_bannerView == null) {
            try {
                initView(adctx);
            } catch (Exception e) {
                Log.d(TAG, "load ex:" + e.getMessage());
            }
        }

        // Checked again because initView may have thrown before assigning the banner view.
        if (m_bannerView == null) {
            notifyFailed();
            return;
        }

        m_bannerView.request(s_handler);
        this.notifyRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (m_bannerView != null) {
            m_bannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (m_bannerView != null) {
            m_bannerView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != m_bannerView) {
            m_bannerView.onDestroy();
            m_bannerView = null;
        }

        // Drops every child so nothing from the destroyed banner stays in the layout. The cleared
        // field makes a later load build a new banner.
        removeAllViews();
    }

    /**
     * Only maps a failure status to a readable log name. It changes no state, and unknown statuses
     * log nothing.
     */
    private void printAdFailCode(String status) {
        if ("404".equals(status)) {
            Log.e(TAG, "NOAD");
        } else if ("408".equals(status)) {
            Log.e(TAG, "TIMEOUT");
        } else if ("415".equals(status)) {
            Log.e(TAG, "ERROR_PARSING");
        } else if ("498".equals(status)) {
            Log.e(TAG, "DUPLICATIONCALL");
        } else if ("499".equals(status)) {
            Log.e(TAG, "ERROR");
        } else if ("501".equals(status)) {
            Log.e(TAG, "ERROR_NOTSUPPORT_BROWSER");
        } else if ("502".equals(status)) {
            Log.e(TAG, "ERROR_NOTSUPPORT_IOS");
        } else if ("503".equals(status)) {
            Log.e(TAG, "ERROR_NOTSUPPORT_ANDROID");
        } else if ("405".equals(status)) {
            Log.e(TAG, "NEEDSYNC");
        } else if ("1000".equals(status)) {
            Log.e(TAG, "DEVICE_NETWORK_ERROR");
        } else if ("408".equals(status)) {
            Log.e(TAG, "DEVICE_RENDERING_TIMEOUT");
        } else if ("2000".equals(status)) {
            Log.e(TAG, "DEVICE_SETTING_ERROR");
        } else if ("3000".equals(status)) {
            Log.e(TAG, "DEVICE_AD_INTERVAL");
        } else if ("5000".equals(status)) {
            Log.e(TAG, "APP_LIFECYCLE_BACK");
        }
    }

    /**
     * Maps the numeric error code, parsed from the callback's type string, to a log name. Unlisted
     * codes are ignored.
     */
    private void printAdErrorCode(int errorCode) {
        switch (errorCode) {
            case -12:
                Log.e(TAG, "ERROR_BAD_URL");
                break;
            case -6:
                Log.e(TAG, "ERROR_CONNECT");
                break;
            case -11:
                Log.e(TAG, "ERROR_FAILED_SSL_HANDSHAKE");
                break;
            case -13:
                Log.e(TAG, "ERROR_FILE");
                break;
            case -14:
                Log.e(TAG, "ERROR_FILE_NOT_FOUND");
                break;
            case -2:
                Log.e(TAG, "ERROR_HOST_LOOKUP");
                break;
            case -7:
                Log.e(TAG, "ERROR_IO");
                break;
            case -5:
                Log.e(TAG, "ERROR_PROXY_AUTHENTICATION");
                break;
            case -9:
                Log.e(TAG, "ERROR_REDIRECT_LOOP");
                break;
            case -8:
                Log.e(TAG, "ERROR_TIMEOUT");
                break;
            case -15:
                Log.e(TAG, "ERROR_TOO_MANY_REQUESTS");
                break;
            case -1:
                Log.e(TAG, "ERROR_UNKNOWN");
                break;
            case -3:
                Log.e(TAG, "ERROR_UNSUPPORTED_AUTH_SCHEME");
                break;
            case -10:
                Log.e(TAG, "ERROR_UNSUPPORTED_SCHEME");
                break;
            case -4:
                Log.e(TAG, "APP_LIFECYCLE_BACK");
                break;
            default:
                break;
        }
    }

    /**
     * The config argument is not read; only the context and the shared Handler reach
     * AdManView.init.
     */
    public static void onInit(Context context, final AdContext config) {
        AdManView.init(context, s_handler);
    }
}
