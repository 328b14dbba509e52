/*
 * Requests native ad data through the SDK and draws the first returned ad in a layout inflated
 * here, placing that layout inside the SDK's custom ad view. The constructor wires the SDK
 * listener, and loadAd starts a request. The listener's onLoadedAd then turns the first data item
 * into an AdItem, getView builds the page from it, and the result is reported as loaded or failed.
 * Size comes from the extras of the AdContext given to the constructor, and destroy detaches the
 * page and clears the listener.
 */
package com.zensatia.ads.mediation.adapter.cauly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyCustomAdListener;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Cauly native ad drawn in its own layout: the first ad's image URL loads in a WebView, with an
 * opt-out icon and link handling. Unlike the banner, pause and resume do nothing here.
 */
public class CaulyCustomAd extends CaulyAd {

    private static final String TAG = "CaulyCustomAd";

    /**
     * SDK view that holds the drawn page; it is what getView() returns, and it stays hidden until
     * a page is attached.
     */
    private com.fsn.cauly.CaulyCustomAd mAdView;
    private AdContext mAdContext;

    /**
     * Default ad size in dp, used when the "size" extra gives no point.
     */
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 100;

    /**
     * Typed snapshot of one data item, read from the map by fixed keys. Each field is null when
     * its key is absent, and a value that is not a String makes its cast throw.
     */
    private class AdItem {
        public final String id;
        public final String image;
        public final String linkUrl;
        public final String contentType;
        public final boolean isChargeable;
        public final String optoutImgUrl;
        public final String optoutUrl;
        public final String imageL;
        public final String imageR;
        public final String bgColor;

        AdItem(HashMap<String, Object> ad) {
            id = (String) ad.get("id");
            image = (String) ad.get("image");
            linkUrl = (String) ad.get("linkUrl");
            contentType = (String) ad.get("image_content_type");
            // True only when the value is the String "0". Any other value or a missing key counts
            // as not chargeable, and getView then refuses the ad.
            isChargeable = "0".equals(ad.get("ad_charge_type"));
            optoutImgUrl = (String) ad.get("optout_img_url");
            optoutUrl = (String) ad.get("optout_url");
            imageL = (String) ad.get("image_l");
            imageR = (String) ad.get("image_r");
            bgColor = (String) ad.get("bg_color");
        }
    }

    /**
     * Constructor
     * @param context
     */
    public CaulyCustomAd(Context context, AdContext adContext) {
        super(context);

        mAdContext = adContext;

        String appcode = adContext.getExtraValue("id");
        // The layout and main image IDs given here are the same ones that getView inflates and
        // looks up.
        CaulyAdInfo caulyAdInfo = new CaulyNativeAdInfoBuilder(appcode)
                .layoutID(R.layout.cauly_custom_ad)
                .mainImageID(R.id.cauly_custom_webview)
                .adDim("640x200")
                .build();

        mAdView = new com.fsn.cauly.CaulyCustomAd(getContext());
        mAdView.setAdInfo(caulyAdInfo);
        // Hidden until onLoadedAd attaches a page.
        mAdView.setVisibility(View.GONE);
        mAdView.setCustomAdListener(new CaulyCustomAdListener() {
            public void onLoadedAd(boolean isChargeableAd) {
                Log.d(TAG, "onLoadedAd isChargeableAd:" + isChargeableAd);
                // Marks the ad available for any result delivered here, before checking whether it
                // is chargeable.
                mIsAdAvailable = true;
                if (isChargeableAd) {
                    try {
                        if (mAdView != null) {
                            // Only the first item of the list is drawn; later items are ignored.
                            List<HashMap<String, Object>> list = mAdView.getAdsList();
                            if (list != null && list.size() > 0) {
                                Log.d(TAG, "onLoadedAd ads size:" + list.size());
                                HashMap<String, Object> data = list.get(0);
                                if (data != null) {
                                    AdItem ad = new AdItem(data);
                                    Log.d(TAG, "onLoadedAd id:" + ad.id);
                                    Log.d(TAG, "onLoadedAd image:" + ad.image);
                                    Log.d(TAG, "onLoadedAd url:" + ad.linkUrl);
                                    Log.d(TAG, "onLoadedAd type:" + ad.contentType);
                                    Log.d(TAG, "onLoadedAd chargeable:" + ad.isChargeable);
                                    Log.d(TAG, "onLoadedAd id:" + ad.id);
                                    Log.d(TAG, "onLoadedAd optout image url:" + ad.optoutImgUrl);
                                    Log.d(TAG, "onLoadedAd optout url:" + ad.optoutUrl);
                                    Log.d(TAG, "onLoadedAd image l:" + ad.imageL);
                                    Log.d(TAG, "onLoadedAd image r:" + ad.imageR);
                                    Log.d(TAG, "onLoadedAd bg color:" + ad.bgColor);

                                    // getView returns null for an item whose own charge flag is
                                    // not "0". That ends in the failure below even though the SDK
                                    // called the ad chargeable.
                                    View view = getView(ad);
                                    if (view != null) {
                                        // Old children are removed first, so a reload replaces the
                                        // previous page instead of stacking a second one.
                                        mAdView.removeAllViews();
                                        mAdView.addView(view);
                                        mAdView.setVisibility(View.VISIBLE);
                                        // The impression is sent with the item id only after the
                                        // page is in place.
                                        mAdView.sendImpressInform(ad.id);
                                        notifyAdLoaded();
                                        // The return skips the failure notification that every
                                        // other path in this block reaches.
                                        return;
                                    }
                                }
                            }
                        }
                        notifyAdFailed("view or data is null");
                    } catch (Exception e) {
                        // Errors while building the page are reported as a failure with the
                        // exception's message. One example is Color.parseColor throwing
                        // IllegalArgumentException on an unknown colour string.
                        Log.d(TAG, "onLoadedAd error:" + e.getMessage());
                        notifyAdFailed(e.getMessage());
                    }
                } else {
                    notifyAdFailed("not chargeable AD");
                }
            }

            public void onFailedAd(int errCode, String errMsg) {
                Log.d(TAG, "onFailedAd code:" + errCode + ",msg:" + errMsg);
                notifyAdFailed(errMsg);
            }

            // The only place a click is reported; the touch and click handlers in getView open
            // URLs without notifying.
            public void onClikedAd() {
                Log.d(TAG, "onClikedAd");
                notifyAdClicked();
            }

            public void onShowedAd() {

            }
        });
    }

    private View getView(final AdItem ad) {
        if (ad == null || !ad.isChargeable) {
            return null;
        }

        final Context context = getContext();
        LayoutInflater layoutInflater  = LayoutInflater.from(context);
        // Inflated with no parent, so the XML root's layout params are dropped; the page is placed
        // by adding it to the SDK view.
        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.cauly_custom_ad, null, false);

        RelativeLayout webViewLayout = view.findViewById(R.id.cauly_custom_webview_layout);
        final WebView webView = view.findViewById(R.id.cauly_custom_webview);
        ImageView optoutImg = view.findViewById(R.id.cauly_custom_optout_img);

        // ad size
        Point point = DeviceUtil.parseSize(getContext(), mAdContext.getExtraValue("size"), 0);
        // The size in dp is converted to pixels with the screen density. For example, the default
        // 320 x 100 dp becomes 640 x 200 px at density 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, point != null ? point.x : DEFAULT_WIDTH, getContext().getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, point != null ? point.y : DEFAULT_HEIGHT, getContext().getResources().getDisplayMetrics());

        // layout
        RelativeLayout.LayoutParams params = null;
        // An "img" item gets the exact width; any other content type spans the parent width at the
        // same height.
        if ("img".equals(ad.contentType)) {
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        webViewLayout.setLayoutParams(params);

        // webview
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // With no colour, only the root is made transparent; with one, the WebView and the root
        // both take it.
        if (TextUtils.isEmpty(ad.bgColor)) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            int bgColor = Color.parseColor(ad.bgColor);
            webView.setBackgroundColor(bgColor);
            view.setBackgroundColor(bgColor);
        }
        webView.loadUrl(ad.image);
        webView.setVisibility(View.VISIBLE);

        optoutImg.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(ad.optoutImgUrl).into(optoutImg);

        // click event
        optoutImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DeviceUtil.openUrl(context, ad.optoutUrl);
            }
        });

        // Returning true consumes every touch, so the page itself never scrolls or follows links.
        // A tap that reaches ACTION_UP opens the item's link instead.
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DeviceUtil.openUrl(context, ad.linkUrl);
                }
                return true;
            }
        });

        // Catches taps on the root outside the WebView and opens the same link.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DeviceUtil.openUrl(context, ad.linkUrl);
            }
        });

        return view;
    }

    @Override
    public View getView() {
        return mAdView;
    }

    @Override
    public void loadAd() {
        mAdView.requestAdData(4, 1);
    }

    /**
     * Nothing is paused or resumed for this ad type; destroy releases the page and the listener.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // The WebView is looked up before removeAllViews, because once detached it can no longer
        // be found from mAdView.
        WebView webView = mAdView.findViewById(R.id.cauly_custom_webview);
        // The page is taken out of the view tree before its WebView is destroyed.
        mAdView.removeAllViews();
        if (webView != null) {
            webView.destroy();
        }
        // The listener set in the constructor is cleared. mAdView itself is kept, so getView still
        // returns it.
        mAdView.setCustomAdListener(null);
    }
}
