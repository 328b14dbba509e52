/*
 * Renders a Cauly native ad in a layout of its own: a WebView shows the ad's image URL, with an
 * opt-out icon beside it. The constructor sets up the SDK view and hides it. loadAd asks for ad
 * data. When a chargeable ad loads, the first entry from getAdsList becomes an AdItem, which
 * getView(AdItem) turns into a view. That view replaces the SDK view's children, an impression is
 * sent for the item's id, and the listener is told the ad loaded. Any gap along that path is
 * reported as a failure. destroy tears down the WebView and children, and pause and resume do
 * nothing.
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
import com.zensatia.ads.mediation.adapter.R;
import com.zensatia.ads.mediation.common.Utils;

import java.util.HashMap;
import java.util.List;

public class CaulyCustomAd extends CaulyAd {

    private static final String TAG = "CaulyCustomAd";
    /**
     * Width and height in dp, used when the "size" extra gives no size.
     */
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 100;

    private com.fsn.cauly.CaulyCustomAd mAdView;
    /**
     * Kept so that getView can read the "size" extra when an ad loads, not only at construction.
     */
    private AdContext mAdContext;

    public CaulyCustomAd(Context context, AdContext adContext) {
        super(context);
        mAdContext = adContext;

        String appCode = adContext.getExtraValue("id");

        // The layout and main image IDs refer to the same layout and WebView that getView later
        // inflates and fills.
        CaulyAdInfo adBuilder = new CaulyNativeAdInfoBuilder(appCode)
                .layoutID(R.layout.cauly_custom_ad)
                .mainImageID(R.id.cauly_custom_webview)
                .adDim("640x200")
                .build();


        mAdView = new com.fsn.cauly.CaulyCustomAd(getContext());
        mAdView.setAdInfo(adBuilder);
        // Made visible only after a built view has been added.
        mAdView.setVisibility(View.GONE);
        mAdView.setCustomAdListener(
                new CaulyCustomAdListener() {
                    @Override
                    public void onLoadedAd(boolean isChargeableAd) {
                        Log.d(TAG, "onLoadedAd isChargeableAd:" + isChargeableAd);
                        // Set before any data checks, so it is true even when the load ends in
                        // failure.
                        mIsAdAvailable = true;
                        if (isChargeableAd) {
                            try {

                                if (mAdView != null) {
                                    List<HashMap<String, Object>> ads = mAdView.getAdsList();
                                    // Only the first entry is used. A null or empty list falls
                                    // through to the generic failure.
                                    if (ads != null && ads.size() > 0) {
                                        Log.d(TAG, "onLoadedAd ads size:" + ads.size());


                                        HashMap<String, Object> dataMap = ads.get(0);
                                        if (dataMap != null) {
                                            // Building the item can throw ClassCastException for a
                                            // non-String value. The catch below reports that as a
                                            // failure.
                                            AdItem adItem = new AdItem(dataMap);
                                            Log.d(TAG, "onLoadedAd id:" + adItem.id);
                                            Log.d(TAG, "onLoadedAd image:" + adItem.image);
                                            Log.d(TAG, "onLoadedAd url:" + adItem.linkUrl);
                                            Log.d(TAG, "onLoadedAd type:" + adItem.contentType);
                                            Log.d(TAG, "onLoadedAd chargeable:" + adItem.isChargeable);
                                            Log.d(TAG, "onLoadedAd id:" + adItem.id);
                                            Log.d(TAG, "onLoadedAd optout image url:" + adItem.optoutImgUrl);
                                            Log.d(TAG, "onLoadedAd optout url:" + adItem.optoutUrl);
                                            Log.d(TAG, "onLoadedAd image l:" + adItem.imageL);
                                            Log.d(TAG, "onLoadedAd image r:" + adItem.imageR);
                                            Log.d(TAG, "onLoadedAd bg color:" + adItem.bgColor);


                                            // getView returns null unless AdItem's own charge flag
                                            // is set, and that flag is separate from the
                                            // isChargeableAd argument.
                                            View view = getView(adItem);
                                            if (view != null) {

                                                // Removing earlier children makes a later load
                                                // replace the previous ad view.
                                                mAdView.removeAllViews();
                                                mAdView.addView(view);
                                                mAdView.setVisibility(View.VISIBLE);
                                                // The impression is sent only once the view is
                                                // attached and visible.
                                                mAdView.sendImpressInform(adItem.id);

                                                notifyAdLoaded();
                                                // Returning here skips the generic failure below, so
                                                // a successful load gives exactly one loaded
                                                // notification.
                                                return;

                                                
                                            }
                                            
                                        }
                                    }
                                }

                                // Reached when the SDK view is null, the list is null or empty,
                                // the first entry is null, or getView returns null.
                                notifyAdFailed("view or data is null");

                            } catch (Exception e) {
                                Log.d(TAG, "onLoadedAd error:" + e.getMessage());
                                // Anything thrown while building or showing the view ends as a
                                // failure carrying the exception's message.
                                notifyAdFailed(e.getMessage());
                            }
                        } else {
                            notifyAdFailed("not chargeable AD");
                        }
                    }

                    @Override
                    public void onFailedAd(int errorCode, String errorMsg) {
                        Log.d(TAG, "onFailedAd code:" + errorCode + ",msg:" + errorMsg);
                        notifyAdFailed(errorMsg);
                    }

                    @Override
                    public void onShowedAd() {
                    }

                    @Override
                    public void onClikedAd() {
                        // The method name follows the SDK listener interface.
                        Log.d(TAG, "onClikedAd");
                        notifyAdClicked();
                    }

                });
    }

    /**
     * Builds a new view tree for each loaded item, sizing the WebView area from the "size" extra.
     * Returns null when the item is null or not chargeable.
     */
    private View getView(final AdItem adItem) {

        if(adItem != null && adItem.isChargeable)  {
            final Context context = getContext();
            LayoutInflater li = LayoutInflater.from(context);

            // Inflated with no parent, so its layout params come from the caller that adds it. The
            // WebView area's params are set explicitly below.
            RelativeLayout relativeLayout = (RelativeLayout)li.inflate(R.layout.cauly_custom_ad, null,false);
            RelativeLayout webViewLayout = relativeLayout.findViewById(R.id.cauly_custom_webview_layout);
            WebView webView = relativeLayout.findViewById(R.id.cauly_custom_webview);
            ImageView optoutImg = relativeLayout.findViewById(R.id.cauly_custom_optout_img);

            Point size = Utils.parseSize(getContext(), mAdContext.getExtraValue("size"),0);


            // Converts dp to pixels. At density 2.0 the defaults become 640 by 200 pixels.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size != null ? size.x : DEFAULT_WIDTH, getContext().getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size != null ? size.y : DEFAULT_HEIGHT, getContext().getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams llp = null;
            // Image content gets the fixed width. Any other content type fills the parent's width
            // at the same height.
            if("img".equals(adItem.contentType)) {
                llp = new RelativeLayout.LayoutParams(width, height);
            } else {
                llp  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            }
            // RelativeLayout.TRUE turns horizontal centering on.
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            webViewLayout.setLayoutParams(llp);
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
            // A null or empty colour leaves the background transparent. A string Color.parseColor
            // cannot read throws IllegalArgumentException, which onLoadedAd reports as a failure.
            if (TextUtils.isEmpty(adItem.bgColor)) {
                relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                int color = Color.parseColor(adItem.bgColor);
                webView.setBackgroundColor(color);
                relativeLayout.setBackgroundColor(color);
            }
            // The item's image field is loaded as a URL into the WebView.
            webView.loadUrl(adItem.image);
            webView.setVisibility(View.VISIBLE);
            optoutImg.setVisibility(View.VISIBLE);

            // Glide fetches the opt-out icon asynchronously into the ImageView.
            Glide.with(getContext())
                    .load(adItem.optoutImgUrl)
                    .into(optoutImg);

            optoutImg.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Utils.openUrl(context, adItem.optoutUrl);
                }
            });
            // Returning true consumes every touch, so the WebView gets none of its own scrolling
            // or clicks. Each finger lift opens the link URL.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View view, MotionEvent motionEvent) {

                    if(motionEvent.getAction() ==MotionEvent.ACTION_UP) {
                        Utils.openUrl(context, adItem.linkUrl);
                    }
                    return true;
                }
            });
            // Covers taps on the container outside the WebView, which also open the link URL.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.openUrl(context, adItem.linkUrl);
                }
            });

            return relativeLayout;
        }


        return null;
    }

    @Override
    public View getView() {
        return mAdView;
    }


    @Override
    public void loadAd() {
        mAdView.requestAdData(4, 1);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Looks the WebView up among the current children. If no ad view has been attached, the
        // lookup gives null and only the removal runs.
        WebView webView = mAdView.findViewById(R.id.cauly_custom_webview);
        if (webView != null) {
            webView.destroy();
        }
        mAdView.removeAllViews();
    }

    /**
     * Typed view of one SDK ad entry. Every field is read once from the map in the constructor.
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


        AdItem(HashMap<String, Object> dataMap) {
            // Each value is cast to String. A missing key gives null, and a value of another type
            // throws ClassCastException.
            id = (String) dataMap.get("id");
            image = (String) dataMap.get("image");
            linkUrl = (String) dataMap.get("linkUrl");
            contentType = (String) dataMap.get("image_content_type");
            // Chargeable only when the value equals the String "0". An Integer 0 or a missing key
            // gives false.
            isChargeable = "0".equals(dataMap.get("ad_charge_type"));
            optoutImgUrl = (String) dataMap.get("optout_img_url");
            optoutUrl = (String) dataMap.get("optout_url");
            imageL = (String) dataMap.get("image_l");
            imageR = (String) dataMap.get("image_r");
            bgColor = (String) dataMap.get("bg_color");
        }
    }
}
