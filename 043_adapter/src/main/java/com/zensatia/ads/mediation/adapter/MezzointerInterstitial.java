/*
 * Shows an AdManView interstitial inside a full-screen dialog and reports its life through the
 * BaseInterstitial callbacks. requestInterstitial builds the AdData from the numeric extras and
 * the app's package details, then starts the request on a main-looper handler. The listener
 * reports failure, or, on a 200 success that is not of type house, puts the view into a new dialog
 * and reports it loaded. show() only displays that dialog. The close event, an outside dismissal
 * or onDestroy tears the dialog down through destroyDialog, which clears the shared m_dialog field
 * first.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class MezzointerInterstitial extends BaseInterstitial {

    private static final String TAG = "MezzointerInterstitial";

    /**
     * Handler on the main looper, handed to every request call on the ad view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on each requestInterstitial and released only by onDestroy.
     */
    private AdManView interstitial;
    /**
     * Non-null only from a successful load until teardown, so show() before a load, or after a
     * dismissal, does nothing.
     */
    private Dialog m_dialog;

    /**
     * Dialog whose back-press handler is empty, so the back key does not close the ad. It closes
     * only through the ad's close event or a dismiss call.
     */
    private class BackButtonDisabledDialog extends Dialog {
        public BackButtonDisabledDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        public void onBackPressed() {
        }
    }

    /**
     * Clears m_dialog before calling dismiss, so the dismiss listener sees null and skips its own
     * notifyDismissed. A close event or onDestroy therefore never reports a second dismissal
     * through the listener. Exceptions from dismiss are swallowed.
     */
    private void destroyDialog() {
        try {
            if (m_dialog != null) {
                Dialog dialog = m_dialog;
                m_dialog = null;
                dialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {

        // Each extra must parse as a decimal int. A missing value or text such as "12a" throws
        // NumberFormatException out of this method before any request is made or any callback is
        // sent.
        int publisherCode = Integer.parseInt(adctx.getExtraValue("pub.id"));
        int mediaCode = Integer.parseInt(adctx.getExtraValue("app.id"));
        int sectionCode = Integer.parseInt(adctx.getExtraValue("id"));

        String packageName = context.getPackageName();
        // The application label is read from the package manager and passed to the SDK as the app
        // name.
        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        AdData adData = new AdData();
        adData.major("inter", "2", publisherCode, mediaCode, sectionCode, storeUrl, packageName, appName, 960, 540);
        adData.setIsInLayout("1");
        adData.setPopup("0");
        adData.setUserAgeLevel(1);
        adData.isPermission("0");
        adData.setApiModule("0", "0");

        // The view is stored in the field before setData, so the listener can read it back when a
        // success code arrives.
        interstitial = new AdManView(context);
        interstitial.setData(adData, new AdListener() {

            @Override
            public void onAdSuccessCode(Object obj, String section, String success_type, String code, String value) {
                Log.d(TAG, "onAdSuccessCode() type:" + success_type + ",status:" + code);
                // Only status "200" is acted on. Any other success status produces no callback at
                // all.
                if ("200".equals(code)) {
                    // A success of type "house" is reported as a failure, so no dialog is built
                    // for it.
                    if ("house".equals(success_type)) {
                        notifyFailed();
                    } else {
                        final AdManView m = interstitial;
                        // A view that already has a parent is not wrapped again, and no callback
                        // is sent in that case.
                        if (m != null && null == m.getParent()) {
                            // Theme_Light dialog, with the title feature removed below so the ad
                            // view can fill the whole window.
                            m_dialog = new BackButtonDisabledDialog(context, android.R.style.Theme_Light);

                            m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // m_dialog is non-null here only when something other than
                                    // destroyDialog dismissed the dialog. In that case the dialog
                                    // is torn down and the dismissal is reported once.
                                    if (m_dialog != null) {
                                        destroyDialog();
                                        notifyDismissed();
                                    }
                                }
                            });
                            // addContentView throws if the view gained a parent in the meantime.
                            // The error is logged and notifyLoaded still runs.
                            try {
                                m_dialog.addContentView(m, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            } catch (Exception ex) {
                                Log.e(TAG, "Already has parent !??");
                            }
                            notifyLoaded();
                        }
                    }
                }
            }

            @Override
            public void onAdFailCode(Object obj, String section, String ad_type, String code, String value) {
                Log.d(TAG, "onAdFailCode() type: " + ad_type + " , status:" + code);
                notifyFailed();
            }

            @Override
            public void onAdErrorCode(Object obj, String section, String type, String code, String value) {
                Log.d(TAG, "onAdErrorCode() type: " + type + " , status:" + code);
                notifyFailed();
            }

            @Override
            public void onAdEvent(Object obj, String section, String type, String data, String value) {
                Log.d(TAG, "onAdEvent() type:" + type);

                // A click is forwarded, and "close" tears the dialog down before reporting
                // dismissal. "imp" sends nothing, because shown is reported from show().
                if ("adclick".equals(type)) {
                    notifyClicked();
                } else if ("close".equals(type)) {
                    destroyDialog();
                    notifyDismissed();
                } else if ("imp".equals(type)) {
                }
            }

            @Override
            public void onPermissionSetting(Object obj, String code) {
                Log.d(TAG, "onPermissionSetting() id:" + code);
            }
        });

        interstitial.request(handler);
        // notifyRequest is sent after the request has been handed to the view.
        notifyRequest();
    }

    @Override
    public void show() {
        if (m_dialog != null) {
            m_dialog.show();
            // Shown is reported when the dialog is displayed, not on the SDK's impression event.
            notifyShown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroyDialog clears the field first, so destroying while the ad is on screen reports no
        // dismissal.
        destroyDialog();

        if (interstitial != null) {
            interstitial.onDestroy();
            interstitial = null;
        }
    }

    /**
     * Disables the AdManager mediation tracker. MezzomediaAdView.onInit passes true instead.
     */
    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(false);
    }
}
