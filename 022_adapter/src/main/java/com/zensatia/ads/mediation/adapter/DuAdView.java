/*
 * Shows an SDK banner whose numeric placement id comes from the 'du.banner.id' extra. onCreated()
 * sets consent, initialises the SDK with JSON read from the du.json asset and records the time.
 * load() refuses to request until 5 seconds have passed since then and builds the banner on first
 * use. The banner's listener reports loaded or error through notifyLoaded and notifyFailed.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.banner.BannerCloseStyle;
import com.duapps.ad.banner.BannerListener;
import com.duapps.ad.banner.BannerStyle;
import com.duapps.ad.base.DuAdNetwork;
import com.zensatia.ads.mediation.AdContext;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DuAdView extends BaseAdView {
    private static final String TAG = "DuAdView";

    private BannerAdView m_adView;
    /**
     * Set by onCreated(). While it is 0, getElapsed() gives 0, so every load() fails.
     */
    private long m_initializedTime = 0;

    public DuAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {

        final String pid = adctx.getLocalExtraValue("du.banner.id");
        adctx.getLocalExtraValue("du.app.test");

        // Integer.parseInt throws NumberFormatException when the extra is null or not a decimal
        // integer, for example "abc", so initView() stops before any banner is built.
        Log.v(TAG, "du.banner.id : " + Integer.parseInt(pid));

        m_adView = new BannerAdView(getContext(), Integer.parseInt(pid), 1, new BannerListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded");
                notifyLoaded();
            }

            @Override
            public void onError(String s) {
                Log.d(TAG, "onError:" + s);
                notifyFailed();
            }
        });
        m_adView.setBgStyle(BannerStyle.STYLE_BLUE);
        m_adView.setCloseStyle(BannerCloseStyle.STYLE_BOTTOM);
        setGravity(Gravity.CENTER);
    }

    public void load(AdContext adctx) {

        // SDK 초기화 후 5초가 지나기 전에는 요청하지 않음
        if( getElapsed() < 5000 ) {
            // For example, a load 3000 ms after onCreated() fails here with this message, while
            // one at 6000 ms goes on to request.
            notifyFailed("Not initialized yet !");
            return ;
        }

        // The banner is built and added only once; later loads call load() again on the same
        // banner.
        if (m_adView == null) {
            initView(adctx);
            addView(m_adView);
        }

        m_adView.load();
        notifyRequest();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void onClear() {
    }
    @Override
    public void onDestroy() {
        if (m_adView != null) {
            removeView(m_adView);
            // Clearing the field makes the next load() build and add a new banner.
            m_adView = null;
        }
    }

    @Override
    public void onCreated(AdContext adContext) {
        DuAdNetwork.setConsentStatus(getContext(), true);
        DuAdNetwork.getConsentStatus(getContext());

        String json = getConfigJSON(getContext().getApplicationContext());

        Log.v(TAG, "DuAdNetwork.init with json : " + json);

        DuAdNetwork.init(getContext(), json);

        // Recorded after init returns, so the 5 second wait in load() counts from the end of
        // initialisation.
        m_initializedTime = System.currentTimeMillis();
    }

    private long getElapsed() {
        // Returns 0 when onCreated() never ran, so load() treats that case like less than 5
        // seconds.
        if( m_initializedTime <= 0 ) {
            return 0;
        }

        long now = System.currentTimeMillis();
        return now - m_initializedTime;
    }
    /**
     * Reads the whole asset into memory in 4096-byte chunks. On an IOException it logs and returns
     * whatever was read so far, which is an empty string if opening the asset failed.
     */
    private String getConfigJSON(Context context) {

        BufferedInputStream bis = null ;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            bis = new BufferedInputStream(
                    context.getAssets().open("du.json"));

            byte[] buffer = new byte[4096];
            int readLen = -1;

            // read() returns -1 at the end of the stream, which ends the loop.
            while ((readLen = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, readLen);
            }

        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            // bis stays null if open() threw, so close() is only attempted on a stream that was
            // opened.
            if( bis != null ) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bos.toString();
    }

}
