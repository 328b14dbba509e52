/*
 * Shows banner ads from an external ad SDK inside a BaseAdView and reports each outcome through
 * the base class's notify methods. The static onInit sets up the SDK once per process from
 * AdContext extras. The first load builds the ad spot and request, and every load then asks the
 * spot for an ad. A successful response wires event callbacks, swaps in a fresh container, binds
 * the ad to it and reports loaded. onDestroy unbinds the container and destroys the spot, so the
 * next load rebuilds everything.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
     * Built once from the "id" extra and reused by every later load.
     */
    InneractiveAdRequest dtAdRequest ;
    /**
     * Null until the first load and again after onDestroy; load uses this to decide whether to
     * call initView.
     */
    InneractiveAdSpot dtAdSpot ;
    /**
     * The container the ad is currently bound to, or null if nothing is bound.
     */
    ViewGroup dtView ;

    public DigitalTurbineAdView(Context context) {
        super(context);

    }
    /**
     * Creates a spot with a single banner unit controller and registers the request listener once
     * for that spot's lifetime.
     */
    public void initView(AdContext adctx){
        String adspotId = adctx.getExtraValue("id");
        dtAdRequest = new InneractiveAdRequest(adspotId);
        dtAdSpot = InneractiveAdSpotManager.get().createSpot();
        InneractiveAdViewUnitController unitController = new InneractiveAdViewUnitController();
        dtAdSpot.addUnitController(unitController);
        dtAdSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                // Ignores results for any spot other than the current one, for example a spot
                // replaced after onDestroy and a new load.
                if (inneractiveAdSpot != dtAdSpot) {
                    notifyFailed("Wrong Banner Stop received");
                    return;
                }
                Log.v(TAG,"is ready= " + dtAdSpot.isReady());
                if (!dtAdSpot.isReady()) {
                    notifyFailed();
                    return;
                }
                // The cast holds because the only unit controller added in initView is an
                // InneractiveAdViewUnitController.
                InneractiveAdViewUnitController mAdViewUnitController = (InneractiveAdViewUnitController) inneractiveAdSpot.getSelectedUnitController()	;
                // Register for ad events:
                mAdViewUnitController.setEventsListener(new InneractiveAdViewEventsListener() {
                    @Override
                    public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {

                    }

                    @Override
                    public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                        Log.v(TAG,"onAdClicked");
                        notifyClicked();
                    }

                    @Override
                    public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

                    }

                    @Override
                    public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

                    }

                    @Override
                    public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot,
                                                      InneractiveUnitController.AdDisplayError adDisplayError) {
                       Log.v(TAG,"onAdEnteredErrorState : " + adDisplayError);
                        // Only loss of the WebView renderer process is reported as a failure;
                        // other display errors are just logged.
                        if (adDisplayError instanceof WebViewRendererProcessHasGoneError) {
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
                // On a reload the old container is unbound and removed first, so the view keeps
                // exactly one ad child.
                if(dtView != null){
                     mAdViewUnitController.unbindView(dtView);
                     removeAllViews();
                }
                dtView = new RelativeLayout(getContext());
                addView(dtView);
                mAdViewUnitController.bindView(dtView);
                notifyLoaded();
            }
            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, final InneractiveErrorCode inneractiveErrorCode) {
                Log.v(TAG,"onInneractiveFailedAdRequest : " + inneractiveErrorCode);
                notifyFailed();
            }
        });
    }
    @Override
    public void load(AdContext adContext) {
        // Lazy setup happens only on the first call, so extras in AdContexts passed to later loads
        // are ignored.
        if(dtAdSpot== null){
            initView(adContext);
        }
        dtAdSpot.requestAd(dtAdRequest);
        // Fires as soon as the request is issued; loaded or failed arrives later through the
        // listener.
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        // Clearing dtAdSpot makes the next load call initView again with a new spot.
        if(dtAdSpot!=null){
            if(dtView!=null) {
                InneractiveAdViewUnitController mAdViewUnitController = (InneractiveAdViewUnitController) dtAdSpot.getSelectedUnitController();
                mAdViewUnitController.unbindView(dtView);
                removeAllViews();
                dtView = null;
            }
           dtAdSpot.destroy();
           dtAdSpot = null;
        }
    }

    public static void onInit(Context context, AdContext adCtx){
        // Repeat calls do nothing, so pub.id and the test flag take effect only on the first
        // initialization.
        if (!InneractiveAdManager.wasInitialized()) {
            String appId = adCtx.getExtraValue("app.id");
            InneractiveAdManager.initialize(context.getApplicationContext(),  appId, new OnFyberMarketplaceInitializedListener() {
                @Override
                public void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus status) {
                    Log.v(TAG,"initialized status : " + status);
                }
            });
            String pubId = adCtx.getExtraValue("pub.id");
            if(!TextUtils.isEmpty(pubId)){
                InneractiveAdManager.setUserId(pubId);
            }
            // Boolean.valueOf returns true only for "true" in any letter case; a missing or other
            // value selects ERROR logging.
            boolean testMode = Boolean.valueOf(adCtx.getExtraValue("app.test"));
            if(testMode){
                InneractiveAdManager.setLogLevel(Log.VERBOSE);
            }else{
                InneractiveAdManager.setLogLevel(Log.ERROR);

            }

        }
    }

}
