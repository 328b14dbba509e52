/*
 * Places an AdManView banner inside this layout and relays its results to the BaseAdView
 * callbacks. The first load builds the view: it parses the numeric extras, resolves a size from
 * the "size" extra with a 320 by 50 fallback, sizes and centres the view, and attaches it to this
 * layout. Every load then issues a request on the main-looper handler. Resume, pause and destroy
 * are forwarded to the ad view. Fail and error statuses are logged by name after the failure is
 * reported.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class MezzomediaAdView  extends BaseAdView {

    private static final String TAG = "MezzomediaAdView";

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    /**
     * Built on the first successful initView. While it stays non-null, later load calls reuse it
     * instead of building another.
     */
    private AdManView m_bannerView;

    public MezzomediaAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        // A missing or non-numeric extra throws here. load catches it and reports a failure, and
        // m_bannerView stays null.
        int publisherCode = Integer.parseInt(adctx.getExtraValue("pub.id"));
        int mediaCode = Integer.parseInt(adctx.getExtraValue("app.id"));
        int sectionCode = Integer.parseInt(adctx.getExtraValue("id"));

        String packageName = getContext().getPackageName();
        String appName = getContext().getPackageManager().getApplicationLabel(getContext().getApplicationInfo()).toString();
        String storeUrl = "https://play.google.com/store/apps/details?id="+packageName;

        // When parseSize yields null, the banner falls back to 320 by 50. The same numbers go to
        // the SDK as the ad size and into the layout size below.
        Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"),0);
        if (size == null) {
            size = new Point(320,50);
        }
        // Centres the banner within this layout.
        setGravity(Gravity.CENTER);

        AdData adData = new AdData();
        // The size is passed in its unconverted units. Only the layout params below run it through
        // pxFromDP.
        adData.major("banner", "1", publisherCode, mediaCode, sectionCode, storeUrl, packageName, appName, size.x, size.y);
        adData.setUserAgeLevel(1);
        adData.setIsInLayout("0");

        m_bannerView = new AdManView(getContext());

        // The initial MATCH_PARENT and WRAP_CONTENT are overwritten by the converted size on the
        // next two lines.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = (int)DeviceUtil.pxFromDP(getContext(), size.x);
        lp.height = (int)DeviceUtil.pxFromDP(getContext(), size.y);
        lp.gravity = Gravity.CENTER;
        m_bannerView.setLayoutParams(lp);

        m_bannerView.setData(adData, new AdListener() {

            @Override
            public void onAdSuccessCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdSuccessCode() type:"+type+",status:"+status);
                // Any success type counts as a load, as long as the status is "200".
                if ("200".equals(status)) {
                    notifyLoaded();
                }
            }

            @Override
            public void onAdFailCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdFailCode() status:" + status);
                // The failure is reported before the status name is logged.
                notifyFailed();
                printAdFailCode(status);
            }

            @Override
            public void onAdErrorCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdErrorCode() type:"+type);
                notifyFailed();
                // type must be an integer string. The failure has already been reported before
                // this parse runs.
                printAdErrorCode(Integer.parseInt(type));
            }

            @Override
            public void onAdEvent(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdEvent() type:"+type);
                // Only clicks are forwarded, because the banner has no shown or dismissed
                // callbacks here.
                if ("adclick".equals(type)) {
                    notifyClicked();
                }
            }

            @Override
            public void onPermissionSetting(Object obj, String code) {
                Log.d(TAG, "onPermissionSetting() id:"+code);
            }
        });

        // Attaches the ad view to this layout, which is why onDestroy clears the children
        // afterwards.
        m_bannerView.addBannerView(this);

    }

    public void load(AdContext adctx) {
        // After onDestroy, or after a failed initView, the field is null, so the next load builds
        // the view again.
        if (m_bannerView == null) {

            try {
                initView(adctx);
            } catch (Exception ex) {
                Log.d(TAG, "load ex:"+ex.getMessage());
                // A failed initialisation is reported as a failure, and no request is made.
                notifyFailed();
                return;
            }

        }
        // Each load issues a fresh request on the existing view, followed by a request callback.
        m_bannerView.request(m_handler);
        notifyRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only once the view exists, so resuming before the first load is harmless.
        if (m_bannerView != null)  m_bannerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (m_bannerView != null)  m_bannerView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m_bannerView != null) {
            m_bannerView.onDestroy();
            m_bannerView = null;
        }
        // Removes the destroyed ad view from this layout, leaving it empty for a later load to
        // rebuild.
        this.removeAllViews();
    }

    /**
     * Maps a fail status string to a log name. Checks run in order and the first match wins. An
     * unlisted status logs nothing.
     */
    private void printAdFailCode(String status) {
        if("404".equals(status))  Log.e(TAG, "NOAD");
        else if("408".equals(status))  Log.e(TAG, "TIMEOUT");
        else if("415".equals(status))  Log.e(TAG, "ERROR_PARSING");
        else if("498".equals(status))  Log.e(TAG, "DUPLICATIONCALL");
        else if("499".equals(status))  Log.e(TAG, "ERROR");
        else if("501".equals(status))  Log.e(TAG, "ERROR_NOTSUPPORT_BROWSER");
        else if("502".equals(status))  Log.e(TAG, "ERROR_NOTSUPPORT_IOS");
        else if("503".equals(status))  Log.e(TAG, "ERROR_NOTSUPPORT_ANDROID");
        else if("405".equals(status))  Log.e(TAG, "NEEDSYNC");
        else if("1000".equals(status))  Log.e(TAG, "DEVICE_NETWORK_ERROR");
        else if("408".equals(status))  Log.e(TAG, "DEVICE_RENDERING_TIMEOUT");
        else if("2000".equals(status))  Log.e(TAG, "DEVICE_SETTING_ERROR");
        else if("3000".equals(status))  Log.e(TAG, "DEVICE_AD_INTERVAL");
        else if("5000".equals(status))  Log.e(TAG, "APP_LIFECYCLE_BACK");
    }

    /**
     * Maps the negative error codes -1 to -15 to log names. Any other value logs nothing.
     */
    private void printAdErrorCode(int errorCode) {
        switch(errorCode) {
            case -15: Log.e(TAG, "ERROR_TOO_MANY_REQUESTS"); break;
            case -14: Log.e(TAG, "ERROR_FILE_NOT_FOUND"); break;
            case -13: Log.e(TAG, "ERROR_FILE"); break;
            case -12: Log.e(TAG, "ERROR_BAD_URL"); break;
            case -11: Log.e(TAG, "ERROR_FAILED_SSL_HANDSHAKE"); break;
            case -10: Log.e(TAG, "ERROR_UNSUPPORTED_SCHEME"); break;
            case  -9: Log.e(TAG, "ERROR_REDIRECT_LOOP"); break;
            case  -8: Log.e(TAG, "ERROR_TIMEOUT"); break;
            case  -7: Log.e(TAG, "ERROR_IO"); break;
            case  -6: Log.e(TAG, "ERROR_CONNECT"); break;
            case  -5: Log.e(TAG, "ERROR_PROXY_AUTHENTICATION"); break;
            case  -4: Log.e(TAG, "APP_LIFECYCLE_BACK"); break;
            case  -3: Log.e(TAG, "ERROR_UNSUPPORTED_AUTH_SCHEME"); break;
            case  -2: Log.e(TAG, "ERROR_HOST_LOOKUP"); break;
            case  -1: Log.e(TAG, "ERROR_UNKNOWN"); break;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // Enables the AdManager mediation tracker, where the interstitial and reward adapters
        // disable it.
        AdManager.enableMediationTracker(true);
    }
}
