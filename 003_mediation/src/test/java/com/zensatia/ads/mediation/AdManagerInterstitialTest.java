/*
 * Robolectric tests for AdManagerInterstitial. Each test builds an Activity and a stored schedule
 * through AdManagerTestSupport, requests an interstitial, and runs the main looper for a while
 * with runFor. It then checks the listener events and what reached the test adapters through
 * FakeAdView.requests and FakeAdView.contexts. One test follows an unfilled line item on to the
 * next and then shows the ad; the other shows that a stored schedule wins over the bundled one.
 */
package com.zensatia.ads.mediation;

import static com.zensatia.ads.mediation.AdManagerTestSupport.activityWithSchedule;
import static com.zensatia.ads.mediation.AdManagerTestSupport.runFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zensatia.ads.mediation.testadapter.FakeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerInterstitialTest {
    /**
     * Collects listener callbacks in arrival order. JUnit makes a new instance for each test, so
     * every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void aFailureTriesTheNextLineItemAndTheLoadedOneIsShown() throws Exception {
        // Line item A has no "fill", so FakeInterstitial reports a failure and the manager moves
        // on to B. B has "fill":"1" and loads, and its "id" reaches the adapter as an extra.
        Activity activity = activityWithSchedule("{\"iid\":\"inters\",\"type\":2,\"policy\":2,\"lineitem\":["
                + "{\"key\":\"A\",\"duration\":0},"
                + "{\"key\":\"B\",\"duration\":0,\"fill\":\"1\",\"id\":\"unit-b\"}]}");
        AdManagerInterstitial interstitial = new AdManagerInterstitial(activity, "inters");
        interstitial.setAdListener(new AdManagerInterstitial.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                events.add("loaded " + adName);
                // FakeInterstitial.show reports shown at once and dismissed on a later looper
                // turn, which gives the last two events.
                interstitial.show();
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                events.add("failed " + adName);
            }

            @Override
            public void onAdShown(String adName) {
                events.add("shown " + adName);
            }

            @Override
            public void onAdDismissed(String adName) {
                events.add("dismissed " + adName);
            }
        });
        interstitial.requestInterstitial();
        // A's failure and B's load each arrive on a later main-looper turn, so the looper has to
        // run before the events exist.
        runFor(300);

        assertEquals(Arrays.asList("failed A", "loaded B", "shown B", "dismissed B"), events);
        // Index 1 is B's request, because A's request was recorded first at index 0.
        assertEquals(AdType.INTERSTITIAL, FakeAdView.contexts.get(1).getAdType());
        assertEquals("unit-b", FakeAdView.contexts.get(1).getExtraValue("id"));
    }

    @Test
    public void theStoredScheduleIsPreferredToTheBundledOne() throws Exception {
        // A null inventory stores no schedule, so the bundled one is used; its line item carries
        // the id "bundled".
        Activity bundled = activityWithSchedule(null);
        new AdManagerInterstitial(bundled, "inters").requestInterstitial();
        runFor(100);
        assertEquals("bundled", FakeAdView.contexts.get(0).getExtraValue("id"));

        Activity stored = activityWithSchedule("{\"iid\":\"inters\",\"type\":2,\"lineitem\":["
                + "{\"key\":\"B\",\"duration\":0,\"fill\":\"1\",\"id\":\"stored\"}]}");
        new AdManagerInterstitial(stored, "inters").requestInterstitial();
        runFor(100);
        // activityWithSchedule cleared the lists, so only the request made after the stored
        // schedule is counted.
        assertEquals(Arrays.asList("BInterstitial"), FakeAdView.requests);
        assertEquals("stored", FakeAdView.contexts.get(0).getExtraValue("id"));
    }
}
