/*
 * Shows an HTML interstitial ad full screen in its own activity and reports its lifecycle as
 * broadcasts keyed by a broadcast identifier. A caller may first run preRenderHtml, which builds a
 * web view and stores it in the shared LruCache from ResponseBodyInterstitial under that
 * identifier. It then calls start, which launches the activity with the identifier, the serialized
 * AdResponse and the orientation as extras. getAdView takes the cached web view, or builds one
 * wired to BroadcastingInterstitialListener, and loads the ad markup behind a full-size
 * stylesheet, with OMSDK scripts added for OM ads. onCreate locks orientation and broadcasts show,
 * onResume and onPause resume and pause the web view, and onDestroy destroys it and broadcasts
 * dismiss.
 */
package com.zensatia.ads.sdk.interstitial;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.common.BaseBroadcastReceiver;
import com.zensatia.ads.sdk.common.BaseWebView;
import com.zensatia.ads.sdk.common.CreativeOrientation;
import com.zensatia.ads.sdk.common.type.AdResponse;
import com.zensatia.ads.sdk.common.type.ApiType;
import com.zensatia.ads.sdk.common.util.DeviceUtils;
import com.zensatia.ads.sdk.omsdk.util.AdLoader;

import java.io.Serializable;

public class WInterstialActivity extends BaseInterstitialActivity {
    private static final String TAG = "WInterstitialActivity";

    @Nullable private HtmlInterstitialWebView mHtmlInterstitialWebView;

    /**
     * Launch failures are only logged: when the activity is missing from the manifest,
     * ActivityNotFoundException is caught and the caller gets no error or broadcast back.
     */
    public static void start(Context context, AdResponse ad, CreativeOrientation creativeOrientation, long broadcastIdentifier) {
        Intent intent = createIntent(context, ad, creativeOrientation, broadcastIdentifier);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d("WInterstialActivity", "WInterstialActivity not found - did you declare it in AndroidManifest.xml?");
        }
    }

    /**
     * The extra keys written here are the ones getAdFromIntent and onCreate read back, so renaming
     * a key on one side leaves that value null on the other.
     */
    static Intent createIntent(@NonNull final Context context, @NonNull AdResponse adResponse, @NonNull CreativeOrientation orientation, long broadcastIdentifier) {
        final Intent intent = new Intent(context, WInterstialActivity.class);
        intent.putExtra("broadcastIdentifier", broadcastIdentifier);
        intent.putExtra("adResponse", adResponse);
        intent.putExtra("creativeOrientation", orientation);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a context that is not an Activity, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static String getHtmlText(@NonNull AdResponse ad) {


        // Resets html and body to full width and height with no margin or padding so the creative
        // fills the screen. The block is prepended to the raw markup, so an adm of "<div>ad</div>"
        // becomes the style block followed directly by "<div>ad</div>".
        String additionalStyle = "<style type='text/css'>"
                    + "\nhtml, body {"
                    + "\n    width:100%;"
                    + "\n    height: 100%;"
                    + "\n    margin: 0px;"
                    + "\n    padding: 0px;"
                    + "\n}"
                    + "\n</style>";

        String html = additionalStyle + ad.adm;
        return html;
    }

    /**
     * Only creates and caches the web view; no HTML is loaded here, since getAdView does that when
     * the activity opens. A second view stored under the same identifier replaces the first, and
     * the listener passed in, not this activity, receives the view's events.
     */
    static void preRenderHtml(Context context,
                              AdResponse ad,
                              CustomEventInterstitial.CustomEventInterstitialListener baseJavascriptInterstitialListener,
                              long broadcastIdentifier) {

        Log.v(TAG, "LOAD_ATTEMPTED");
        HtmlInterstitialWebView htmlInterstitialWebView = new HtmlInterstitialWebView(context, baseJavascriptInterstitialListener);

        htmlInterstitialWebView.enableJavascriptCaching();
        LruCache<Long, HtmlInterstitialWebView> htmlInterstitialWebViewLruCache = ResponseBodyInterstitial.getWebViewCache();
        // The cache is shared across instances, so each read and write in this class locks on the
        // cache object itself.
        synchronized (htmlInterstitialWebViewLruCache) {
            htmlInterstitialWebViewLruCache.put(broadcastIdentifier, htmlInterstitialWebView);
        }
    }

    protected AdResponse getAdFromIntent() {
        return (AdResponse) getIntent().getSerializableExtra("adResponse");
    }

    @Override
    public View getAdView() {

        // onResume and onPause both call getAdView, so without this early return each lifecycle
        // step would reload the HTML into the view.
        if (mHtmlInterstitialWebView != null) {
            return mHtmlInterstitialWebView;
        }

        final long broadcastIdentifier = getBroadcastIdentifier();
        final LruCache<Long, HtmlInterstitialWebView> htmlInterstitialWebViewLruCache = ResponseBodyInterstitial.getWebViewCache();
        synchronized (htmlInterstitialWebViewLruCache) {
            mHtmlInterstitialWebView = htmlInterstitialWebViewLruCache.get(broadcastIdentifier);
        }
        // Nothing pre-rendered under this identifier (evicted, or the process was recreated): a new
        // web view reports through this activity's broadcasts.
        if (mHtmlInterstitialWebView == null) {
            mHtmlInterstitialWebView = new HtmlInterstitialWebView(this, new BroadcastingInterstitialListener());
            mHtmlInterstitialWebView.enableJavascriptCaching();
        }

        AdResponse ad = getAdFromIntent();
        String htmlData = getHtmlText(ad);
        // Only OM ads get the extra scripts; the OMSDK script is injected first and the
        // verification script URL is inserted into that result.
        if (ApiType.OM == ad.api) {
            htmlData = AdLoader.injectOmsdkJavascript(this, htmlData);
            htmlData = AdLoader.insertVerficationScriptUrl(htmlData);
        }

        mHtmlInterstitialWebView.setApi(ad.api);
        mHtmlInterstitialWebView.loadHtmlResponse(htmlData);

        // Autoplay is turned on only when both the ad's video flag and the global WSdk setting are
        // true; onResume applies the same check again before resuming the view.
        if (mHtmlInterstitialWebView instanceof BaseWebView) {
            // video인 경우 자동 play 설정
            if (mAd.video && WSdk.isVideoAutoPlayInWebView()) {
                mHtmlInterstitialWebView.setVideoAutoPlayInWebView(true);
            }
        }

        return mHtmlInterstitialWebView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Serializable orientation = getIntent().getSerializableExtra("creativeOrientation");
        CreativeOrientation requestedOrientation;
        // A missing extra, or one of another type, falls back to CreativeOrientation.DEVICE.
        if (orientation != null && orientation instanceof CreativeOrientation) {
            requestedOrientation = (CreativeOrientation) orientation;
        } else {
            requestedOrientation = CreativeOrientation.DEVICE;
        }

        DeviceUtils.lockOrientation(this, requestedOrientation);

        // The show action carries this activity's identifier, so only receivers registered for
        // that identifier react to it.
        BaseBroadcastReceiver.broadcastAction(this, getBroadcastIdentifier(), "com.zensatia.ads.action.interstitial.show");
    }

    @Override
    protected void onResume() {
        super.onResume();
        View v = getAdView();
        if (v instanceof BaseWebView) {
            if (mAd != null && mAd.video && WSdk.isVideoAutoPlayInWebView()) {
                ((BaseWebView) v).setVideoAutoPlayInWebView(true);
            }
            ((BaseWebView) v).resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        View v = getAdView();
        if (v instanceof BaseWebView) {
            ((BaseWebView) v).pause();
        }
    }

    @Override
    public void onVisibilityChanged() {
        super.onVisibilityChanged();
    }


    @Override
    protected void onDestroy() {
        // The field stays null when getAdView never ran. The dismiss broadcast is sent on every
        // destroy, including one that follows a failure.
        if (mHtmlInterstitialWebView != null) {
            mHtmlInterstitialWebView.destroy();
        }
        BaseBroadcastReceiver.broadcastAction(this, getBroadcastIdentifier(), "com.zensatia.ads.action.interstitial.dismiss");
        super.onDestroy();
    }

    /**
     * Used only for a web view built here because none was pre-rendered. Failures and clicks
     * become broadcasts under the same identifier as show and dismiss. A failure also finishes the
     * activity, so onDestroy later sends a dismiss broadcast after the fail one.
     */
    class BroadcastingInterstitialListener implements CustomEventInterstitial.CustomEventInterstitialListener {
        @Override
        public void onInterstitialLoaded() {
            if (mHtmlInterstitialWebView != null) {

            }
        }

        @Override
        public void onInterstitialFailed(WErrorCode errorCode) {
            BaseBroadcastReceiver.broadcastAction(WInterstialActivity.this, getBroadcastIdentifier(), "com.zensatia.ads.action.interstitial.fail");
            WInterstialActivity.this.finish();
        }

        @Override
        public void onInterstitialShown() {
            Log.v(TAG, "SHOW_SUCCESS");
        }

        @Override
        public void onInterstitialClicked() {
            Log.v(TAG, "CLICKED");
            BaseBroadcastReceiver.broadcastAction(WInterstialActivity.this, getBroadcastIdentifier(), "com.zensatia.ads.action.interstitial.click");
        }

        @Override
        public void onInterstitialImpression() {

        }

        @Override
        public void onLeaveApplication() {
            Log.v(TAG, "WILL_LEAVE_APPLICATION");
        }

        @Override
        public void onInterstitialDismissed() {
            Log.v(TAG, "DID_DISAPPEAR");
        }
    }

}
