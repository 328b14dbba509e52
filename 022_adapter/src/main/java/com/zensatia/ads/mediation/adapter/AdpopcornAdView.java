/*
 * Wraps an SSP banner in this mediation view. The constructor initialises the SDK. load() saves
 * the AdContext, builds a fresh banner through initBanner() and starts a request. The banner's
 * callbacks report back through notifyLoaded and notifyFailed. The isAdAvailable flag is set only
 * by the success callback and is shared with onResume(), which rebuilds and reloads the banner
 * from the saved context while no ad has arrived. A rebuild can only happen after load(), because
 * load() is what first creates the banner and sets adctx.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.LinearLayout;

import com.igaworks.ssp.AdSize;
import com.igaworks.ssp.BannerAnimType;
import com.igaworks.ssp.IgawSSP;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdpopcornAdView extends BaseAdView {
    private static final String LOGTAG = "AdpopcornAdView";

    /**
     * Kept so that initBanner() can build the banner with the same context the view was created
     * with.
     */
    protected Context context;

    protected IgawBannerAd igawBannerAd;
    /**
     * Context from the latest load(); onResume() reuses it so a rebuilt banner gets the same
     * placement and size extras.
     */
    private AdContext adctx;
    // 광고 수신 성공 광고 수신 실패 여부를 판별하기 위한 변수 (CallBack 관련)
    protected boolean isAdAvailable = false;

    // Instantiate AdpopcornAdView
    public AdpopcornAdView(Context context) {
        super(context);
        this.context = context;

        Log.d(LOGTAG, "AdpopcornAdView Constructor()");

        // SSP SDK 초기화
        IgawSSP.init(context);
    }

    /**
     * 				Life Cycle 연동
     **/
    /** 	Activity Life Cycle과 연동 (CallBack 관련)	**/

    @Override
    public void onResume() {

        Log.d(LOGTAG, "AdpopcornAdView onResume()");

        if (igawBannerAd != null) {

            // 광고 재수신 로직 추가
            if (!isAdAvailable) {
                // The old banner is detached and stopped before a new one is made, so only one
                // banner stays in the layout and only one request is running.
                removeView(igawBannerAd);
                igawBannerAd.stopAd();
                igawBannerAd = null;
                initBanner(adctx);
                addView(igawBannerAd);
                igawBannerAd.loadAd();
            }
            // SSP SDK Origin Call Flow
            igawBannerAd.onResume();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (igawBannerAd != null) {
            igawBannerAd.onPause();
        }

        super.onPause();
    }

    public void onClear() {
    }

    @Override
    public void onDestroy() {

        if (igawBannerAd != null) {
            removeView(igawBannerAd);
            igawBannerAd.stopAd();
            igawBannerAd = null;
        }

        // Runs on every destroy, even when no banner was ever built.
        IgawSSP.destroy();

        super.onDestroy();
    }

    public void load(AdContext adctx) {

        this.adctx = adctx;
        Log.d(LOGTAG, "AdpopcornAdView load()");

        // The previous banner is stopped before it is dropped; removeAllViews() below then
        // detaches it from the layout.
        if (igawBannerAd != null) {
            igawBannerAd.stopAd();
            igawBannerAd = null;
        }

        removeAllViews();
        initBanner(adctx);
        addView(igawBannerAd);
        igawBannerAd.loadAd();
        notifyRequest();
    }

    public void initBanner(AdContext adctx) {
        Log.d(LOGTAG, "AdpopcornAdView initBanner()");

        igawBannerAd = new IgawBannerAd(context);

        // When parseSize gives null, no layout params are set and the request falls back to
        // 320x50.
        Point size = DeviceUtil.parseSize(adctx.getLocalExtraValue("adpopcorn.banner.size") ) ;

        if( size != null ) {
            // The layout always uses the parsed dp size, even when it matches none of the SDK
            // sizes below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int)DeviceUtil.pxFromDP(getContext(), size.x ), (int)DeviceUtil.pxFromDP( getContext(), size.y ));
            igawBannerAd.setLayoutParams(params);
            // Only three pairs map to their own SDK size. Any other pair, such as 300x50, keeps
            // its parsed layout size but requests BANNER_320x50.
            if( size.x == 320 && size.y == 50 ) {
                igawBannerAd.setAdSize(AdSize.BANNER_320x50 ) ;
            } else if( size.x == 320 && size.y == 100 ) {
                igawBannerAd.setAdSize(AdSize.BANNER_320x100 ) ;
            } else if( size.x == 300 && size.y == 250 ) {
                igawBannerAd.setAdSize(AdSize.BANNER_300x250 ) ;
            } else {
                igawBannerAd.setAdSize(AdSize.BANNER_320x50 ) ;
            }
        } else {
            igawBannerAd.setAdSize(AdSize.BANNER_320x50 ) ;
        }

        // 발급 받은 매체코드를 설정해 주세요
        igawBannerAd.setPlacementId(adctx.getLocalExtraValue("adpopcorn.app.placementId"));

        // Banner Animation 효과가 필요할 경우 아래 메소드로 설정을 변경할 수 있습니다. 기본값은 None 입니다.
        igawBannerAd.setBannerAnimType(BannerAnimType.NONE);

        // The listener is attached to the banner instance it was created with, so a rebuilt banner
        // gets its own listener.
        igawBannerAd.setBannerEventCallbackListener(new IBannerEventCallbackListener() {

            @Override
            public void OnBannerAdReceiveSuccess() {

                // 광고 수신 성공 알림
                isAdAvailable = true;

                notifyLoaded();

                Log.v(LOGTAG, "OnBannerAdReceiveSuccess : " + igawBannerAd.getCurrentNetwork());
            }

            @Override
            public void OnBannerAdReceiveFailed(SSPErrorCode errors) {

                // isAdAvailable is left as it is here, so after a first success a later failure
                // does not trigger the rebuild in onResume().
                notifyFailed();

                Log.v(LOGTAG, "OnBannerAdReceiveFailed, e=" + errors);
            }
        });
    }
}
