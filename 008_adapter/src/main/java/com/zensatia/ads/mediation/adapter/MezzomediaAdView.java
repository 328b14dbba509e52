/*
 * Shows a banner from the imported AdView class, configured with publisher, media and section
 * codes taken from the AdContext extras. The first load builds the view, attaches the listener,
 * adds the view and calls StartService; later loads only report a new request and do not touch the
 * view. Listener callbacks act only when the view they report on is still m_adView, so events from
 * a view dropped by onDestroy are ignored. Pause and resume stop and restart the service, and
 * failure codes are logged by name through printErrorCode.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorretec.android.view.AdView;
import com.mz.common.listener.AdListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class MezzomediaAdView extends BaseAdView {
    private static final String TAG = "MezzomediaAdView";

    private AdView m_adView ;

    public MezzomediaAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        String publisherCode = adctx.getExtraValue("app.publisherCode");
        String mediaCode = adctx.getExtraValue("mediaCode");
        String sectionCode = adctx.getExtraValue("sectionCode");

        m_adView = new AdView(getContext(), 1, 0, 1);
        m_adView.setAdViewCode( publisherCode, mediaCode, sectionCode);

        m_adView.isAnimateImageBanner(false);

        m_adView.setAdListener(new AdListener() {

            @Override
            public void onInterClose(View arg0) {
            }

            @Override
            public void onFailedToReceive(View view, int b_no_ad) {
                Log.d(TAG, "onFailedToReceive() error:"+b_no_ad);
                // A failure counts only when the code is non-zero and comes from the current view.
                // A zero code is logged but reported neither as a failure nor as a load.
                if( m_adView == view ) {
                    if (b_no_ad != 0) {
                        printErrorCode(b_no_ad);
                        notifyFailed();
                    }
                }
            }


            @Override
            public void onChargeableBannerType(View view, boolean bcharge) {
                Log.d(TAG, "onChargeableBannerType() b:"+bcharge);
                // Load success is reported from this callback, again only for the current view.
                if( m_adView == view ) {
                    notifyLoaded();
                }
            }

            @Override
            public void onAdClick(View view) {
                if( m_adView == view ) {
                    notifyClicked();
                }
            }
        });


        // Default params fill the width with wrapped height. A parsed "size" extra replaces them
        // with its exact x and y.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if( size != null ){
            params = new LinearLayout.LayoutParams(size.x, size.y);
        }

        addView(m_adView, params);

        // The service is started only after the listener is set and the view is in the hierarchy.
        m_adView.StartService();

    }

    public void load(AdContext adctx) {
        if( m_adView == null ) {
            // Any exception while building the view is logged and swallowed, so m_adView may stay
            // null and the next load tries again. A request is still reported either way.
            try {
                initView(adctx);
            } catch (Exception e) {
                Log.d(TAG, "load ex:"+e.getMessage());
            }
        }
        notifyRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        if( m_adView != null ) {
            m_adView.StartService();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if( m_adView != null ) {
            m_adView.StopService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the views are removed and the field is cleared, the identity checks in the listener
        // drop any late callbacks, and the next load builds a new view.
        removeAllViews();
        m_adView = null;
    }

    /**
     * Maps result codes to readable log labels. Codes not listed log nothing.
     */
    private void printErrorCode(int errorCode) {
        switch (errorCode) {
            case -700:
                Log.e(TAG, "AD_ID_NO_AD");
                break;
            case -600:
                Log.e(TAG, "AD_ID_BAD");
                break;
            case 3:
                Log.e(TAG, "AD_ADCLICK");
                break;
            case -100:
                Log.e(TAG, "NETWORK_ERROR");
                break;
            case -200:
                Log.e(TAG, "SERVER_ERROR");
                break;
            case -300:
                Log.e(TAG, "API_TYPE_ERROR");
                break;
            case -400:
                Log.e(TAG, "APP_ID_ERROR");
                break;
            case -500:
                Log.e(TAG, "WINDOW_ID_ERROR");
                break;
            case -900:
                Log.e(TAG, "CREATIVE_ERROR");
                break;
            case -800:
                Log.e(TAG, "AD_ETC_ERROR");
               break;
            case -1000:
                Log.e(TAG, "AD_INTERVAL");
               break;
            case 0:
                Log.e(TAG, "-------> Code="+errorCode);
                break;
            default:
                break;
        }

    }
}
