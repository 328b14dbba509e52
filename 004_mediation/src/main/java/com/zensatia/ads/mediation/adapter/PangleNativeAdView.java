/*
 * Shows one Pangle feed ad in a custom native layout, serving ads from a small cache. load creates
 * an inner BannerView on first use and asks it for an ad. BannerView hands out the next cached
 * TTFeedAd, or, once the cache is exhausted, fetches a new batch (requested as three ads) and
 * serves its first ad. show binds the chosen ad into an inflated layout, wiring clicks to
 * notifyClicked and the privacy icon to a dislike dialog, and its boolean result decides between
 * notifyLoaded and notifyFailed. onDestroy drops the BannerView, so a result that arrives later is
 * reported as a failure.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class PangleNativeAdView extends BaseAdView {
    private static final String TAG = "PangleAdView";
    /**
     * Created on the first load and reused after that; it is null after onDestroy, which the load
     * callback checks.
     */
    private BannerView mBanner;

    public PangleNativeAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String id = adctx.getExtraValue("id");
        mBanner = new BannerView(getContext(), id);
    }

    public void load(AdContext adContext) {
        // Only the first load creates and attaches the inner view; later loads keep its ad cache.
        if (mBanner == null) {
            initView(adContext);
            addView(mBanner);
        }

        mBanner.loadAd(new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError code:" + code + ",msg:" + message);
                notifyFailed();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Log.d(TAG, "onFeedAdLoad");
                // mBanner is null here only if onDestroy ran while the request was pending, and
                // that case is reported as a failure.
                if (mBanner != null) {
                    try {
                        // Both the fetch path and the cached path deliver a list holding exactly
                        // one ad, so get(0) picks that ad.
                        boolean result = mBanner.show(list.get(0), new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                Log.d(TAG, "onAdClicked");
                                notifyClicked();
                            }

                            // A general click and a click on the creative button both count as a
                            // click.
                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                Log.d(TAG, "onAdCreativeClick");
                                notifyClicked();
                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                Log.d(TAG, "onAdShow");
                            }
                        });
                        // show returns false only for a null ad, and that becomes a failed load.
                        if (result) {
                            notifyLoaded();
                        }
                        else {
                            notifyFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyFailed();
                    }
                }
                else {
                    notifyFailed();
                }
            }
        });

        notifyRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference drops the cached ads with it, and the final removeAllViews
        // detaches the BannerView.
        if (mBanner != null) {
            mBanner = null;
        }
        removeAllViews();
    }

    /**
     * Removes the shown ad's views but keeps the BannerView and its cache, so the next load serves
     * the next cached ad.
     */
    public void onClear() {
        if (mBanner != null) {
            mBanner.removeAllViews();
        }
    }

    class BannerView extends FrameLayout {
        private final TTAdNative mTTAdNative;
        private final AdSlot mAdSlot;

        /**
         * The batch from the last fetch; mIndex is the position of the ad most recently served
         * from it.
         */
        private final ArrayList<TTFeedAd> mAdList = new ArrayList<>();

        private int mIndex = 0;

        BannerView(Context context, String id) {
            super(context);

            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

            // Requests three feed ads at an accepted image size of 640 by 320, with deep links
            // supported and autoplay off; every fetch reuses this same slot.
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(3)
                    .setIsAutoPlay(false)
                    .build();

            Log.d(TAG, "BannerView code id: " + id);
        }

        /**
         * Wraps the ad at idx in a one-item list. An index past the end, which includes any index
         * on an empty cache, resets mIndex to 0, clears the cache and returns null, and that null
         * tells loadAd to fetch.
         */
        private List<TTFeedAd> getAd(int idx) {
            Log.d(TAG, "getAd index: " + idx);
            try {
                TTFeedAd ad = mAdList.get(idx);
                ArrayList<TTFeedAd> list = new ArrayList<>();
                list.add(ad);
                return list;
            } catch (Exception e) {
                mIndex = 0;
                mAdList.clear();

                Log.d(TAG, "getAd exception: " + e.getMessage());
                return null;
            }
        }

        // Serves the next cached ad; fetches a new batch once the cache runs out.
        public void loadAd(final TTAdNative.FeedAdListener listener) {
            // mIndex is advanced before the lookup. Trace with a batch of three: the first call
            // tries index 1 on the empty cache, gets null, fetches and serves index 0. The next
            // two calls serve 1 and 2, and the fourth tries 3, gets null and fetches a fresh
            // batch.
            List<TTFeedAd> list = getAd(++mIndex);
            Log.d(TAG, "loadAd : " + list);

            if (list == null) {
                mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // A null or empty batch is passed on as an error with code -1, and the
                        // cache stays in the cleared state getAd left it in.
                        if (list != null && !list.isEmpty()) {
                            Log.d(TAG, "loadAd size: " + list.size());
                            // The new batch replaces the cache, and serving restarts at index 0.
                            mAdList.clear();
                            mIndex = 0;
                            mAdList.addAll(list);
                            listener.onFeedAdLoad(getAd(mIndex));
                        } else {
                            listener.onError(-1, "empty list");
                        }
                    }
                });
            } else {
                // A cached ad is delivered through post, so the listener runs on a later pass of
                // the main message queue after loadAd and load have returned; this keeps
                // notifyRequest ahead of the result.
                PangleNativeAdView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFeedAdLoad(list);
                    }
                });
            }
        }

        /**
         * Replaces any earlier content with a freshly inflated layout, fills in the ad's text and
         * images and registers the layout for clicks; it returns true whenever ad is non-null.
         */
        public boolean show(final TTFeedAd ad, TTNativeAd.AdInteractionListener listener) {
            if (ad == null) {
                return false;
            }

            removeAllViews();
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View nativeView = inflater.inflate(R.layout.pangle_native_ad, null);
            // The layout spans the full width, with a height of 100 converted by pxFromDP.
            addView(nativeView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(context, 100)));

            TextView nativeTitle = nativeView.findViewById(R.id.na_title);
            nativeTitle.setText(ad.getTitle());
            nativeTitle.setSelected(true);
            TextView bodyTextView = nativeView.findViewById(R.id.na_desc);
            bodyTextView.setText(ad.getDescription());
            ImageView imgLogo = nativeView.findViewById(R.id.native_privacy_information_icon_image);
            // The privacy icon opens the dislike dialog and is also passed to the SDK as the
            // dislike view below.
            bindDislikeAction(ad, imgLogo);

            // Only the first image of the list is loaded, and only when the SDK marks it valid;
            // otherwise na_image is left unloaded.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    ImageView im = nativeView.findViewById(R.id.na_image);
                    Glide.with(getContext()).load(image.getImageUrl()).into(im);
                }
            }

            TTImage image = ad.getIcon();
            if (image != null && image.isValid()) {
                ImageView im = nativeView.findViewById(R.id.na_icon);
                Glide.with(getContext()).load(image.getImageUrl()).into(im);
            }


            TextView creativeButton = nativeView.findViewById(R.id.install);
            // Types 2 and 3 show the str_view text, 4 shows the str_download text, 5 shows the
            // literal Call, and any other type hides the button.
            switch (ad.getInteractionType()) {
                case 2:
                case 3:
                    creativeButton.setVisibility(VISIBLE);
                    creativeButton.setText(context.getString(R.string.str_view));
                    break;
                case 4:
                    creativeButton.setVisibility(VISIBLE);
                    creativeButton.setText(context.getString(R.string.str_download));
                    break;
                case 5:
                    creativeButton.setVisibility(View.VISIBLE);
                    creativeButton.setText("Call");
                    break;
                default:
                    creativeButton.setVisibility(View.GONE);
                    break;
            }
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(nativeView);

            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(creativeButton);

            // The whole layout is registered as a click view and the button as the creative view,
            // so onAdClicked and onAdCreativeClick both end in notifyClicked.
            ad.registerViewForInteraction((ViewGroup) nativeView, clickViewList, creativeViewList, imgLogo, listener);
            return true;
        }

        private void bindDislikeAction(final TTFeedAd ad, View dislikeView) {
            dislikeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast assumes this view was created with an Activity context; when
                    // getDislikeDialog returns null, the click does nothing.
                    TTAdDislike ttAdDislike = ad.getDislikeDialog((Activity) getContext());
                    if (ttAdDislike != null) {

                        //监听弹窗的几种状态消息，比如是否选中了某个不喜欢的原因，比如弹窗被取消展示或者被点击了
                        ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value) {
                                Log.d(TAG, "dislike onSelected position:" + position + ",value:" + value);
                                // Choosing a reason removes the ad's views from the BannerView,
                                // which stays empty until the next load.
                                removeAllViews();
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "dislike onCancel");
                            }

                            @Override
                            public void onRefuse() {
                            }
                        });
                        //点击需要select dislike,此处弹窗会展示并进行点击等操作的异步回调
                        ttAdDislike.showDislikeDialog();
                    }
                }
            });
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // TTAdSdk is set up only while it does not report a successful init. The config matches
        // the one in PangleBannerAdView, and app.test turns debug on only when it reads true in
        // any letter case.
        if (TTAdSdk.isInitSuccess()) {
            return;
        }
        String appId = adctx.getExtraValue("app.id");
        String name = adctx.getExtraValue("app.name");
        boolean isTesting = Boolean.valueOf(adctx.getExtraValue("app.test"));
        TTAdSdk.init(context.getApplicationContext(),
                new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(name)
                        .useTextureView(false)
                        .allowShowPageWhenScreenLock(true)
                        .debug(isTesting)
                        .supportMultiProcess(false)
                        .setGDPR(0)
                        .coppa(0)
                        .build());

    }
}
