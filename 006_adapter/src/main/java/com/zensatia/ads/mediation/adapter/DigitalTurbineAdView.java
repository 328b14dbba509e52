/*
 * Shows banner ads from the Inneractive (Fyber) SDK inside this view and reports their lifecycle
 * through the base class's notify methods. The static onInit sets up the SDK once per process from
 * the context extras "app.id", "pub.id" and "app.test". load builds the ad spot on its first call
 * through initView, requests an ad and reports the request. The request listener binds a ready ad
 * into this view and wires clicks and renderer failures to the notify methods. onDestroy releases
 * the spot, so the next load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.fyber.inneractive.sdk.external.WebViewRendererProcessHasGoneError;
import com.zensatia.ads.mediation.AdContext;

public class DigitalTurbineAdView extends BaseAdView {
    private static final String TAG = "DigitalTurbineAdView";
    /**
     * Null until the first load, and again after onDestroy; load uses null to decide whether
     * initView must run.
     */
    InneractiveAdSpot dtAdSpot;
    InneractiveAdRequest dtAdRequest;

    public DigitalTurbineAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        Log.v(TAG, "initView");

        String unitId = adctx.getExtraValue("id");
        Log.v(TAG, "initView : unitId - " + unitId);

        dtAdRequest = new InneractiveAdRequest(unitId);
        // The unit id read from the "id" extra is held in the request, so every later load on this
        // spot asks for the same unit.
        dtAdSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        dtAdSpot.addUnitController(controller);

        dtAdSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // Callbacks are matched by object identity, so a success for any spot other than
                // the current one is reported as a failure and is never bound.
                if (inneractiveAdSpot != dtAdSpot) {
                    notifyFailed("Wrong Banner Stop received");
                    return;
                }
                Log.v(TAG, "is ready= " + dtAdSpot.isReady());

                if (dtAdSpot.isReady()) {
                    // This cast relies on the only unit controller added to the spot being the
                    // InneractiveAdViewUnitController attached in initView.
                    InneractiveAdViewUnitController adViewUnitController = (InneractiveAdViewUnitController) dtAdSpot.getSelectedUnitController();
                    adViewUnitController.setEventsListener(new InneractiveAdViewEventsListener() {
                        @Override
                        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                        }

                        @Override
                        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                            Log.v(TAG, "onAdClicked");
                            notifyClicked();
                        }

                        @Override
                        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

                        }

                        @Override
                        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

                        }

                        @Override
                        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
                            Log.v(TAG, "onAdEnteredErrorState : " + adDisplayError);
                            // Only a lost WebView renderer process is turned into a failure; every
                            // other display error is just logged.
                            if(adDisplayError instanceof WebViewRendererProcessHasGoneError){
                                notifyFailed("Render Process Error");
                            }
                        }

                        @Override
                        public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

                        }

                        @Override
                        public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

                        }

                        @Override
                        public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

                        }
                    });

                    // remove any previously shown ad view
                    removeAllViews();

                    // This runs after removeAllViews, so the newly bound ad is the only child and
                    // an earlier ad never stacks under it.
                    adViewUnitController.bindView(DigitalTurbineAdView.this);

                    notifyLoaded();
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                Log.v(TAG, "onInneractiveFailedAdRequest : " + inneractiveErrorCode);
                // A mismatched spot is only logged here; the failure below is still reported
                // either way.
                if (inneractiveAdSpot != dtAdSpot) {
                    Log.v(TAG, "wrong banner response");
                }
                notifyFailed();
            }
        });
    }

    public void load(AdContext adContext) {
        Log.v(TAG, "load()");
        // adContext is read only when there is no spot yet, so a later call with different extras
        // keeps the old unit id until onDestroy clears the spot.
        if (dtAdSpot == null){
            initView(adContext);
        }
        dtAdSpot.requestAd(dtAdRequest);
        notifyRequest();
    }

    @Override
    public void onClear() {
        super.onClear();
        Log.v(TAG, "onClear()");
    }

    public void onDestroy() {
        Log.v(TAG, "onDestroy() -dtAdSpot : " + dtAdSpot);
        if (dtAdSpot != null) {
            // The spot is destroyed before the field is cleared, and its view is removed after
            // that, so a later load starts again from initView.
            dtAdSpot.destroy();
            dtAdSpot = null;
            removeAllViews();
        }
    }


    public static void onInit(Context ctx, AdContext adctx) {

        // wasInitialized guards the whole block, so the app id, user id and log level are applied
        // only by the first call that finds the SDK not yet set up.
        if (!InneractiveAdManager.wasInitialized()) {
            String appId = adctx.getExtraValue("app.id");

            // The application context is passed rather than the caller's context; the listener
            // only logs the status, so nothing here waits for setup to finish.
            InneractiveAdManager.initialize(ctx.getApplicationContext(), appId,
                    new OnFyberMarketplaceInitializedListener() {
                        @Override
                        public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
                            Log.v(TAG, "initialized status : " + fyberInitStatus);
                        }
                    });

            // user id

            String pubId = adctx.getExtraValue("pub.id");

            if (!TextUtils.isEmpty(pubId)) {
                InneractiveAdManager.setUserId(pubId);
            }

            // Boolean.valueOf yields true only for "true" in any letter case; a missing or other
            // value gives false and the ERROR log level.
            Boolean appTest = Boolean.valueOf(adctx.getExtraValue("app.test"));
            if (appTest) {
                InneractiveAdManager.setLogLevel(Log.VERBOSE);
            } else {
                InneractiveAdManager.setLogLevel(Log.ERROR);
            }
        }
    }
}
