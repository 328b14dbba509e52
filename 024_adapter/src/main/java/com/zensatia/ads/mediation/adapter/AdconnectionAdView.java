/*
 * Shows one banner from the ad connection SDK inside a mediation view and reports the outcome to
 * the base view. load rebuilds the connector from the context's extras, picks a size code,
 * attaches a reused AdBanner child and sends the request. The request's listener calls
 * notifyLoaded or notifyFailed. onPause, onResume and onDestroy share the connector and skip it
 * while it is null, which is before the first load and after destroy.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.util.DeviceUtil;

import one.adconnection.sdk.AdBanner;
import one.adconnection.sdk.AdConnector;
import one.adconnection.sdk.AdConnectorListener;

public class AdconnectionAdView extends BaseAdView {
    private static final String TAG = AdconnectionAdView.class.getSimpleName();

    /**
     * Each view has its own connector, so creating or destroying it in one view leaves the
     * others' connectors alone.
     */
    private AdConnector m_adconnector;
    private AdBanner m_adBanner;

    public AdconnectionAdView(Context context) {
        super(context);
    }

    /**
     * Any previous connector is destroyed first, so a repeated load replaces the old connector
     * instead of leaving it running.
     */
    private void initConnector(AdContext adctx) {
        if (m_adconnector != null) {
            m_adconnector.destroy(getContext());
            m_adconnector = null;
        }

        String id = adctx.getExtraValue("id");
        m_adconnector = new AdConnector(getContext(), id);

        String usePlatformCoupang = adctx.getExtraValue("coupang");
        // Only the exact strings "1" or "true" bind the extra platform. A missing extra, "TRUE" or
        // any other value leaves it unbound.
        if ("1".equals(usePlatformCoupang) || "true".equals(usePlatformCoupang)) {
            // the SDK instantiates the sub view by its class name
            m_adconnector.bindPlatform("COUPANG", "com.zensatia.ads.mediation.adapter.adconnection.subview.SubAdViewCoupang");
        }
    }

    public void load(AdContext adctx) {
        initConnector(adctx);
        // The size code is 1 by default and 2 when the parsed height is 100. BANNER_MRECT gives 3,
        // and because it is checked last it overrides a 2.
        int acSize = 1;
        LinearLayout.LayoutParams adlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17.0F);
        Point bannerSize = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        // Without a parsable size the banner keeps the WRAP_CONTENT parameters. With one, the
        // second parse supplies the pixel width and height.
        if (bannerSize != null) {
            Point pxBannerSize = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
            adlp = new LinearLayout.LayoutParams(pxBannerSize.x, pxBannerSize.y, 17.0F);
            if (bannerSize.y == 100) {
                acSize = 2;
            }
        }

        if (adctx.getAdType() == AdType.BANNER_MRECT) {
            acSize = 3;
        }

        // ad banner
        if (m_adBanner == null) {
            // The banner is created and added only once, then reused by later loads, so its layout
            // parameters come from the first load.
            m_adBanner = new AdBanner(getContext());
            addView(m_adBanner, adlp);
        }

        // bind view
        m_adconnector.bindAdBannerView(m_adBanner);

        // request with listener
        m_adconnector.requestBanner(acSize, new AdConnectorListener() {
            @Override
            public void onReceiveAd(String s) {
                notifyLoaded();
            }

            @Override
            public void onFailedToReceiveAd(String s) {
                notifyFailed(s);
            }
        });

        notifyRequest();
    }


    @Override
    public void onDestroy() {
        if (m_adconnector != null) {
            m_adconnector.destroy(getContext());
            m_adconnector = null;
        }

        // Clearing the banner makes the next load create and add a new one.
        if (m_adBanner != null) {
            removeView(m_adBanner);
            m_adBanner = null;
        }
    }

    @Override
    public void onPause() {
        if (m_adconnector != null) {
            m_adconnector.pause(getContext());
        }
    }

    @Override
    public void onResume() {
        if (m_adconnector != null) {
            m_adconnector.resume(getContext());
        }
    }

    /**
     * Only turns off the mediation tracker. The context and ad context are unused.
     */
    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(false);
    }
}
