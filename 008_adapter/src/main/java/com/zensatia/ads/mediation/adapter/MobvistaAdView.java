/*
 * Shows a Mintegral banner. The static onInit initialises the SDK with the app id and key, and
 * onCreated preloads one ad for the "id" unit. Each load releases the old MTGBannerView and
 * builds, configures and loads a new one. The banner is added to this container only when its
 * listener reports success; after that, loaded, failed and clicked events go to the base class
 * notify methods.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class MobvistaAdView extends BaseAdView {

    private static final String TAG = MobvistaAdView.class.getSimpleName();

    private MTGBannerView m_banner;

    public MobvistaAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        String unitId = adctx.getExtraValue("id");

        m_banner = new MTGBannerView(getContext());
        m_banner.init(new BannerSize(4, 320, 100), unitId);
        m_banner.setAllowShowCloseBtn(false);
        m_banner.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(String e) {
                Log.e(TAG, "onLoadFailed e="+e);
                notifyFailed();
            }

            @Override
            public void onLoadSuccessed() {
                Log.e(TAG, "onLoadSUccessed");
                // m_banner is null only after onDestroy, so a success arriving then still reports
                // loaded but adds no view.
                if( m_banner != null ) {
                    // The banner fills the width at a fixed height of 100 dp, converted to pixels.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DeviceUtil.pxFromDP(getContext(), 100));
                    addView(m_banner, params);
                }
                notifyLoaded();
            }

            @Override
            public void onLogImpression() {

            }

            @Override
            public void onClick() {
                notifyClicked();
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void showFullScreen() {

            }

            @Override
            public void closeFullScreen() {

            }

            @Override
            public void onCloseBanner() {

            }
        });

        setGravity(Gravity.CENTER);
        m_banner.load();
    }

    /**
     * Clears old views, releases the previous banner so its listener answers no more, and starts
     * a new banner on each call.
     */
    public void load(AdContext adctx) {
        removeAllViews();
        if( m_banner != null ) {
            m_banner.release();
        }
        initView(adctx);
        notifyRequest();
    }


    @Override public void onCreated(AdContext adctx) {
        super.onCreated(adctx);

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        String unitId = adctx.getExtraValue("id");
        Map<String, Object> preloadMap = new HashMap<>();
        // The preload is keyed on the same "id" extra that initView later uses as the banner unit,
        // and asks for a single ad.
        preloadMap.put("layout_type", 1);
        preloadMap.put("unit_id", unitId);
        preloadMap.put("ad_num", 1);
        sdk.preload(preloadMap);

    }

    @Override public void onPause() {
    }

    @Override public void onResume() {
    }

    @Override public void onDestroy() {
        // Views are removed before the banner is released and the field is cleared, so a later
        // load starts from an empty container.
        removeAllViews();
        if( m_banner != null ) {
            m_banner.release();
            m_banner = null;
        }
    }

    /**
     * Static and given its own Context, so it needs no adapter instance. It reads "app.id" and
     * "app.key" from the AdContext to build the SDK configuration map.
     */
    public static void onInit(Context context, AdContext adContext) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();

        String appId = adContext.getExtraValue("app.id");
        String appKey = adContext.getExtraValue("app.key");

        Map<String, String> map = sdk.getMTGConfigurationMap(appId, appKey);
        sdk.init(map, context);
    }

}
