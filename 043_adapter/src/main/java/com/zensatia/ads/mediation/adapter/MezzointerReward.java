/*
 * Plays a reward placement through an AdManView hosted in a full-screen dialog, reporting to the
 * BaseReward callbacks. requestReward parses the numeric extras, builds an AdData with the reward
 * type plus movie settings, and starts the request on a main-looper handler. A 200 success, of any
 * type, wraps the view in a back-key-proof dialog and reports it loaded. show() displays that
 * dialog. The close event, an outside dismissal or onDestroy ends it through destroyDialog, which
 * clears the shared m_dialog field first.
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

public class MezzointerReward extends BaseReward {

    private static final String TAG = "MezzointerReward";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on each requestReward and released only by onDestroy.
     */
    private AdManView reward;
    /**
     * Holds the dialog built on a 200 success. show() checks it, so calls before a load or after
     * teardown do nothing.
     */
    private Dialog m_dialog;

    /**
     * The back key does nothing in this dialog. It closes through the ad's close event or a
     * dismiss call.
     */
    private class BackButtonDisabledDialog extends Dialog {
        public BackButtonDisabledDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        public void onBackPressed() {
        }
    }


    /**
     * m_dialog is set to null before dismiss. The dismiss listener's null check then skips
     * notifyDismissed, which prevents a second dismissal report from the close event or from
     * onDestroy. Dismiss exceptions are ignored.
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
    public void requestReward(Context context, AdContext adctx) {

        // A missing or non-numeric extra throws NumberFormatException out of requestReward before
        // any request is made or callback is sent.
        int publisherCode = Integer.parseInt(adctx.getExtraValue("pub.id"));
        int mediaCode = Integer.parseInt(adctx.getExtraValue("app.id"));
        int sectionCode = Integer.parseInt(adctx.getExtraValue("id"));

        String packageName = context.getPackageName();
        String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;

        AdData adData = new AdData();
        // The reward type and the codes parsed above are passed as the SDK's main placement data.
        adData.major("reward", "4", publisherCode, mediaCode, sectionCode, storeUrl, packageName, appName, 960, 540);
        // Video settings passed only by this reward adapter. The other Mezzo adapters here do not
        // call movie().
        adData.movie("1", "0", "1", "1", "1", "1", "0");
        adData.setIsInLayout("1");
        adData.setPopup("0");
        adData.setUserAgeLevel(1);
        adData.isPermission("0");
        adData.setApiModule("0", "0");

        reward = new AdManView(context);
        reward.setData(adData, new AdListener() {

            @Override
            public void onAdSuccessCode(Object obj, String section, String success_type, String code, String value) {
                Log.d(TAG, "onAdSuccessCode() type:" + success_type + ",status:" + code);
                // Unlike the interstitial adapters, any success type is accepted, including
                // "house". Only status "200" leads to a load.
                if ("200".equals(code)) {
                    final AdManView m = reward;
                    // The view is wrapped only if it has no parent yet. Otherwise no callback is
                    // sent.
                    if (m != null && null == m.getParent()) {
                        m_dialog = new BackButtonDisabledDialog(context, android.R.style.Theme_Light);

                        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Reached with a non-null field only when the dismissal came from
                                // outside destroyDialog. The dialog is then cleared and dismissal
                                // is reported.
                                if (m_dialog != null) {
                                    destroyDialog();
                                    notifyDismissed();
                                }
                            }
                        });
                        // If addContentView throws, the stack trace and a message are logged, but
                        // the ad is still reported loaded.
                        try {
                            m_dialog.addContentView(m, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e(TAG, "Already has parent !??");
                        }
                        notifyLoaded();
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

                // Clicks are forwarded, and "close" tears the dialog down and reports dismissal.
                // "imp" and "ended" trigger no callback here.
                if ("adclick".equals(type)) {
                    notifyClicked();
                } else if ("close".equals(type)) {
                    destroyDialog();
                    notifyDismissed();
                } else if ("imp".equals(type)) {
                } else if ("ended".equals(type)) {
                }
            }

            @Override
            public void onPermissionSetting(Object obj, String code) {
                Log.d(TAG, "onPermissionSetting() id:" + code);
            }
        });

        reward.request(handler);
        // The request callback follows the hand-off of the request to the view.
        notifyRequest();
    }

    @Override
    public void show() {
        Log.i(TAG, "show()");
        if (m_dialog != null) {
            m_dialog.show();
            // Shown is reported as soon as the dialog is displayed.
            notifyShown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because destroyDialog nulls the field before dismissing, destroying here does not fire
        // notifyDismissed.
        destroyDialog();

        if (reward != null) {
            reward.onDestroy();
            reward = null;
        }
    }

    /**
     * Turns the AdManager mediation tracker off, as the interstitial adapters also do.
     */
    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(false);
    }
}
