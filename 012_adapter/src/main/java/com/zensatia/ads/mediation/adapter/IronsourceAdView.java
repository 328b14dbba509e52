/*
 * Wraps an ironSource banner in a view. load() initializes the SDK once through onInit, builds the
 * banner on first use through initView, then loads it with the "id" extra and reports the request.
 * The listener forwards loaded, failed and clicked events to the base class notifications. The
 * Activity that the constructor requires is what createBanner and the SDK pause and resume calls
 * receive. onDestroy tears the banner down so that the next load builds a fresh one.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class IronsourceAdView extends BaseAdView {
    private static final String TAG = IronsourceAdView.class.getSimpleName();


    /**
     * Shared by every instance of this class. It is set once onInit's try block finishes, even
     * when no app id was given, and it stays false if init throws, so the next load tries again.
     */
    private static boolean s_isInitialized = false;

    /**
     * banner
     */
    private IronSourceBannerLayout m_banner;


    public IronsourceAdView(Context context) {
        super(context);

        // Checked up front because initView casts getContext() to Activity for createBanner.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("The given context is not Activity");
        }


    }

    @Override
    public void onCreated(AdContext adInfo) {

    }

    private void initView(AdContext adInfo) {
        LinearLayout.LayoutParams layoutParams = null;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a "size" extra, the SDK gets the one-argument parse and the layout gets the
        // context-taking parse of the same string. Without one, the layout stays full width with
        // wrap-content height.
        Point sizeInDp = DeviceUtil.parseSize(adInfo.getExtraValue("size"));
        if (sizeInDp != null) {
            Point size = DeviceUtil.parseSize(getContext(), adInfo.getExtraValue("size"), 1);
            layoutParams = new LinearLayout.LayoutParams(size.x, size.y);
            m_banner = IronSource.createBanner((Activity)getContext(), new ISBannerSize(sizeInDp.x, sizeInDp.y));
        } else if (adInfo.getAdType() != AdType.BANNER_MRECT) {
            m_banner = IronSource.createBanner((Activity)getContext(), ISBannerSize.BANNER);
        } else if(adInfo.getAdType() == AdType.BANNER_MRECT) {
            m_banner = IronSource.createBanner((Activity)getContext(), new ISBannerSize(300, 250));
        }

        // Without a size extra, any type other than BANNER_MRECT (or none) gets the standard banner.
        m_banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                // A null error still reports a failure, with "UNKNOWN_ERROR" as the message.
                notifyFailed((ironSourceError != null) ? ironSourceError.getErrorMessage() : "UNKNOWN_ERROR");
            }

            @Override
            public void onBannerAdClicked() {
                notifyClicked();
            }

            @Override
            public void onBannerAdScreenPresented(){

            }

            @Override
            public void onBannerAdScreenDismissed(){

            }
            /**
             * Invoked when an ad leaves the application context (clicks on the banner)
             */
            @Override
            public void onBannerAdLeftApplication(){

            }
        });
        addView(m_banner, layoutParams);
    }

    @Override
    public void load(AdContext adInfo) {
        if (!s_isInitialized) {
            onInit(getContext(), adInfo);
        }

        // The banner is built once and reused until onDestroy, so a later "size" or ad type change
        // doesn't resize it before then.
        if (m_banner == null) {
            initView(adInfo);
        }
        String id = adInfo.getExtraValue("id");

        // The "id" extra is passed as the placement argument. notifyRequest follows the load call,
        // and the outcome arrives later through the banner listener.
        IronSource.loadBanner(m_banner, id);
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if (m_banner != null) {
            // The banner is removed from the view hierarchy before the SDK destroys it. Clearing
            // the field makes the next load rebuild it from the current extras.
            removeView(m_banner);
            IronSource.destroyBanner(m_banner);
            m_banner = null;
        }
    }

    @Override
    public void onPause() {
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            IronSource.onPause((Activity)ctx);
        }
    }

    @Override
    public void onResume() {
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            IronSource.onResume((Activity)ctx);
        }
    }


    /**
     * Only the BANNER unit is initialized, and only for a non-empty "app.id"; exceptions are
     * printed and swallowed. The mediation tracker is disabled on every call, whether or not init
     * succeeded.
     */
    public static void onInit(Context context, AdContext adInfo) {
        try {
            String appId = adInfo.getExtraValue("app.id");
            if (!TextUtils.isEmpty(appId)) {
                IronSource.init((Activity)context, appId, new IronSource.AD_UNIT[]{IronSource.AD_UNIT.BANNER});
            }
            s_isInitialized = true;
        } catch(Exception e) {
            e.printStackTrace();
        }

        AdManager.enableMediationTracker(false);
    }
}
