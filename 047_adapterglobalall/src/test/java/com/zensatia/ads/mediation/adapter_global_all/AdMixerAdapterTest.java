package com.zensatia.ads.mediation.adapter_global_all;

import static com.zensatia.ads.mediation.adapter_global_all.AdapterTestSupport.bannerSlot;
import static org.junit.Assert.assertEquals;

import com.zensatia.ads.mediation.AdManagerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdMixerAdapterTest {

    @Test
    public void bannerLoadsWithAnIdAndFailsWithout() throws Exception {
        AdapterTestSupport app = new AdapterTestSupport(bannerSlot(
                "{\"key\":\"AdMixer\",\"duration\":30,\"id\":\"am-banner\",\"app.key\":\"am-media\",\"size\":\"320x50\"}"));
        AdManagerAdView adView = app.startBanner();
        app.runUntil(1, 3000);

        assertEquals(Arrays.asList("loaded AdMixer"), app.events);
        adView.onDestroy();

        AdapterTestSupport noId = new AdapterTestSupport(bannerSlot("{\"key\":\"AdMixer\",\"duration\":30}"));
        noId.startBanner();
        noId.runUntil(1, 3000);

        assertEquals(Arrays.asList("failed AdMixer"), noId.events);
    }
}
