/*
 * Shows a Display.io banner inside this LinearLayout-based ad view and reports request, load and
 * failure events to the base class. onCreated must run first: it stores the placement id from the
 * ad context and initializes the SDK controller if that has not happened yet. load then builds an
 * ad request for that placement, and the nested listeners load the ad and add its banner view. The
 * request id saved on a successful load is the shared state that lets onPause, onResume and
 * onDestroy reach the same ad to pause, resume or close it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.brandio.ads.AdProvider;
import com.brandio.ads.AdRequest;
import com.brandio.ads.BannerPlacement;
import com.brandio.ads.Controller;
import com.brandio.ads.Placement;
import com.brandio.ads.ads.Ad;
import com.brandio.ads.ads.Banner;
import com.brandio.ads.exceptions.DIOError;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.listeners.AdLoadListener;
import com.brandio.ads.listeners.AdRequestListener;
import com.brandio.ads.listeners.SdkInitListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class DisplayIOAdView extends BaseAdView {
    private static final String TAG = "DisplayIOAdView";

    private String m_placementId;
    private String m_requestId;

    public DisplayIOAdView(Context context) {
        super(context);
    }

    public void load(AdContext adctx) {
        Placement placement = null;
        try {
            placement = Controller.getInstance().getPlacement(m_placementId);
        } catch (DioSdkException e) {
            Log.e(TAG, "load()" + e.getLocalizedMessage());
            // notifyRequest is called before notifyFailed so the same request-then-outcome order
            // holds as on the normal path.
            notifyRequest();
            notifyFailed();
            return;
        }

        final AdRequest adRequest = placement.newAdRequest();

        adRequest.setPosition(Banner.Position.BELOW_THE_FOLD);
        adRequest.setAdRequestListener(new AdRequestListener() {
            @Override
            public void onAdReceived(AdProvider adProvider) {
                // Set listener for Ad loading callback
                adProvider.setAdLoadListener(new AdLoadListener() {
                    @Override
                    public void onLoaded(Ad ad) {
                        try {
                            // The placement is fetched again by id and used as a banner placement,
                            // whose getBanner returns the view for this request id.
                            BannerPlacement bp = (BannerPlacement) Controller.getInstance().getPlacement(m_placementId);
                            // The request id is stored only here, on a successful load, and its
                            // presence is what enables the pause, resume and destroy handlers;
                            // before this they do nothing.
                            m_requestId = adRequest.getId();
                            View view = bp.getBanner(getContext(), m_requestId);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                            String sizeStr = adctx.getExtraValue("size");
                            // The optional "size" extra, parsed with a last argument of 1,
                            // replaces the full-width, wrap-content default with fixed dimensions;
                            // a null result keeps the default.
                            Point size = DeviceUtil.parseSize(getContext(), sizeStr, 1);
                            if(size != null) {
                                layoutParams = new LinearLayout.LayoutParams(size.x, size.y);
                            }
                            addView(view, layoutParams);

                            notifyLoaded();
                        } catch (DioSdkException e) {
                            Log.d(TAG, "onLoaded() " + e.getLocalizedMessage());
                            notifyFailed();
                        }
                    }

                    @Override
                    public void onFailedToLoad(DIOError dioError) {
                        Log.d(TAG, "onFailedToLoad() " + dioError.getLocalizedMessage());
                        notifyFailed();
                    }
                });

                try {
                    adProvider.loadAd();
                } catch (DioSdkException e) {
                    Log.d(TAG, "onAdReceived() " + e.getLocalizedMessage());
                    notifyFailed();
                }
            }

            @Override
            public void onNoAds(DIOError dioError) {
                Log.d(TAG, "onNoAds() " + dioError.getLocalizedMessage());
                notifyFailed();
            }
        });

        // The listener is attached before requestAd, so callbacks from this request find it in
        // place; the request is reported to the base class once requestAd returns.
        adRequest.requestAd();
        notifyRequest();
    }


    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
        m_placementId = adctx.getExtraValue("id");
        // The SDK app id comes from the "app.id" extra.
        onInit(getContext(), adctx);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no recorded request id there is no loaded ad to pause; SDK errors here are only
        // printed.
        if(m_requestId != null) {
            try {
                Controller.getInstance().getPlacement(m_placementId).getAdRequestById(m_requestId).getAdProvider().getAd().activityPaused();
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(m_requestId != null) {
            try {
                Controller.getInstance().getPlacement(m_placementId).getAdRequestById(m_requestId).getAdProvider().getAd().activityResumed();
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(m_requestId != null) {
            try {
                Controller.getInstance().getPlacement(m_placementId).getAdRequestById(m_requestId).getAdProvider().getAd().close();
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
            // Clearing the id after close keeps later pause or resume calls from reaching the
            // closed ad.
            m_requestId = null;
        }
        // Views are removed whether or not an ad was ever loaded.
        removeAllViews();
    }

    /**
     * Static, so it can run without a view instance; init is skipped when the controller is
     * already initialized, and the listener only logs the result, so nothing waits for init to
     * finish.
     */
    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        Controller ctrl = Controller.getInstance();
        if(!ctrl.isInitialized()) {
            Controller.getInstance().init(context, null, adctx.getExtraValue("app.id"), new SdkInitListener() {
                @Override
                public void onInit() {
                    Log.d(TAG, "onInit()");
                }

                @Override
                public void onInitError(DIOError dioError) {
                    Log.d(TAG, "onInitError() " + dioError.getLocalizedMessage());
                }
            });
        }
    }
}
