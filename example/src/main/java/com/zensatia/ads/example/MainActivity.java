/*
 * Initialises AdManager in onCreate, then builds one banner bound to the ad_container view and one
 * interstitial, each under a placement name, and asks for the first interstitial at once. Every
 * lifecycle callback is passed on to both ad objects: onResume after super, and onPause and
 * onDestroy before super. The interstitial shows itself from its loaded callback, so any
 * successful load ends in a show.
 */
package com.zensatia.ads.example;

import android.app.Activity;
import android.os.Bundle;

import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdManagerAdView;
import com.zensatia.ads.mediation.AdManagerInterstitial;

/**
 * A host app screen: a rotating banner in its AdViewContainer and an interstitial shown as soon
 * as it loads. Each listener event is printed with its network key.
 */
public class MainActivity extends Activity {
    private AdManagerAdView mAdView;
    private AdManagerInterstitial mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the banner is given the id of a container view inside
        // it.
        setContentView(R.layout.activity_main);
        // The app id comes from the manifest meta-data AdManager.App.Id.
        AdManager.init(AdManager.newConfigBuilder().build());

        mAdView = new AdManagerAdView(this, "main_banner", R.id.ad_container);
        mAdView.setAdListener(new AdManagerAdView.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                System.out.println("banner loaded " + adName);
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                System.out.println("banner failed " + adName);
            }
        });

        mInterstitial = new AdManagerInterstitial(this, "main_inters");
        mInterstitial.setAdListener(new AdManagerInterstitial.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                System.out.println("interstitial loaded " + adName);
                // show runs inside the loaded callback, so a later load, such as the one
                // ExampleRun requests after the refresh, shows again.
                mInterstitial.show();
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                System.out.println("interstitial failed " + adName);
            }

            @Override
            public void onAdShown(String adName) {
                System.out.println("interstitial shown " + adName);
            }

            @Override
            public void onAdDismissed(String adName) {
                System.out.println("interstitial dismissed " + adName);
            }
        });
        requestInterstitial();
    }

    /**
     * This method is public so the runner can request another interstitial after the schedule
     * refresh.
     */
    public void requestInterstitial() {
        mInterstitial.requestInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super here and before super in onPause, so the ad objects are active
        // only while the activity is resumed.
        mAdView.onResume();
        mInterstitial.onResume();
    }

    @Override
    protected void onPause() {
        mAdView.onPause();
        mInterstitial.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still usable.
        mAdView.onDestroy();
        mInterstitial.onDestroy();
        super.onDestroy();
    }
}
