/*
 * Runs a Mezzo interstitial through AdManPage, which draws the ad itself instead of this adapter
 * building a dialog. requestInterstitial parses the numeric extras, builds the AdData, creates the
 * page and starts the request on a main-looper handler. show() asks the page to draw. Load, click,
 * dismissal and impression are all relayed from the page's listener, and onDestroy releases the
 * page.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManPage;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class MezzomediaInterstitial extends BaseInterstitial {

    private static final String TAG = "MezzomediaInterstitial";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on each request and cleared by onDestroy.
     */
    private  AdManPage interstitial;

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {

        // Non-numeric or missing extras throw NumberFormatException before the page is created.
        int publisherCode = Integer.parseInt(adctx.getExtraValue("pub.id"));
        int mediaCode = Integer.parseInt(adctx.getExtraValue("app.id"));
        int sectionCode = Integer.parseInt(adctx.getExtraValue("id"));

        String packageName = context.getPackageName();
        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        String storeUrl = "https://play.google.com/store/apps/details?id="+packageName;

        AdData adData = new AdData();
        // Passes 0 and 0 as the size, unlike the dialog-based adapters.
        adData.major("inter", "2", publisherCode, mediaCode, sectionCode, storeUrl, packageName, appName, 0, 0);
        adData.setIsInLayout("0");
        adData.setPopup("0");
        adData.setUserAgeLevel(1);

        interstitial = new AdManPage(context);
        interstitial.setAutoFinish("1");

        interstitial.setData(adData, new AdListener() {

            @Override
            public void onAdSuccessCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdSuccessCode() type:"+type+",status:"+status);
                // A 200 success reports a load unless its type is "house", which is reported as a
                // failure.
                if ("200".equals(status)) {
                    if ("house".equals(type)) {
                        notifyFailed();
                    } else {
                        notifyLoaded();
                    }
                }
            }

            @Override
            public void onAdFailCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdFailCode() status:" + status);
                // Fail and error callbacks both report a plain failure without inspecting the
                // status.
                notifyFailed();
            }

            @Override
            public void onAdErrorCode(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdErrorCode() type:"+type);
                notifyFailed();
            }

            @Override
            public void onAdEvent(Object obj, String section, String type, String status, String value) {
                Log.d(TAG, "onAdEvent() type:"+type);
                // Shown is reported on the SDK's "imp" event rather than in show(), and "close"
                // reports dismissal.
                if ("adclick".equals(type)) {
                    notifyClicked();
                } else if ("close".equals(type)) {
                    notifyDismissed();
                } else if ("imp".equals(type)) {
                    notifyShown();
                }
            }

            @Override
            public void onPermissionSetting(Object obj, String code) {
                Log.d(TAG, "onPermissionSetting() id:"+code);
            }
        });

        interstitial.request(handler);
        notifyRequest();
    }

    @Override
    public void show() {
        // The page exists from the moment a request starts, so drawAd can be called even before a
        // load has been reported.
        if (interstitial != null) interstitial.drawAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroys the page and drops it, so a later show() does nothing.
        if (interstitial != null) {
            interstitial.onDestroy();
            interstitial = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // Disables the mediation tracker, matching the dialog-based adapters.
        AdManager.enableMediationTracker(false);
    }
}
