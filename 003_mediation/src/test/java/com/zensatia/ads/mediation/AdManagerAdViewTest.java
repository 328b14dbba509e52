/*
 * Drives AdManagerAdView slot schedules under Robolectric with fake adapters. activityWithSchedule
 * supplies a slot's JSON, and a line item with fill "1" loads while one without it fails. Listener
 * calls are recorded as "loaded" or "failed" plus the line item's key. FakeAdView's static lists
 * hold the AdContexts, init calls and requests it saw. Each test starts a view with onResume, lets
 * time run, then pauses the view before asserting.
 */
package com.zensatia.ads.mediation;

import static com.zensatia.ads.mediation.AdManagerTestSupport.CONTAINER_ID;
import static com.zensatia.ads.mediation.AdManagerTestSupport.activityWithSchedule;
import static com.zensatia.ads.mediation.AdManagerTestSupport.runFor;
import static com.zensatia.ads.mediation.AdManagerTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zensatia.ads.mediation.testadapter.FakeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerAdViewTest {
    private final List<String> events = new ArrayList<String>();

    private AdManagerAdView start(Activity activity, String slotId) {
        AdManagerAdView adView = new AdManagerAdView(activity, slotId, CONTAINER_ID);
        adView.setAdListener(new AdManagerAdView.AdListener() {
            @Override
            public void onAdLoaded(String adName) {
                events.add("loaded " + adName);
            }

            @Override
            public void onAdFailedToLoad(String adName) {
                events.add("failed " + adName);
            }
        });
        // Loading begins only after onResume.
        adView.onResume();
        return adView;
    }

    @Test
    public void rotationShowsEachLineItemForItsDurationAndHandsItsFieldsOn() throws Exception {
        Activity activity = activityWithSchedule("{\"iid\":\"top\",\"type\":1,\"policy\":1,\"lineitem\":["
                + "{\"key\":\"A\",\"duration\":1,\"fill\":\"1\",\"id\":\"unit-a\",\"app.id\":\"app-a\",\"type\":\"MEDIUM_RECTANGLE\"},"
                + "{\"key\":\"B\",\"duration\":1,\"fill\":\"1\",\"id\":\"unit-b\"}]}");
        AdManagerAdView adView = start(activity, "top");
        // Each line item is shown for its one-second duration before the next one loads, so the
        // turns go A, B, A.
        runUntil(events, 3, 6000);
        // Pausing first keeps the rotation from adding events while the assertions run.
        adView.onPause();

        assertEquals(Arrays.asList("loaded A", "loaded B", "loaded A"), events.subList(0, 3));
        AdContext first = FakeAdView.contexts.get(0);
        // A line item's extra fields reach its adapter through AdContext; A's type
        // MEDIUM_RECTANGLE makes it a BANNER_MRECT, while B, which has no type, is a BANNER.
        assertEquals("unit-a", first.getExtraValue("id"));
        assertEquals(AdType.BANNER_MRECT, first.getAdType());
        assertEquals("unit-b", FakeAdView.contexts.get(1).getExtraValue("id"));
        assertEquals(AdType.BANNER, FakeAdView.contexts.get(1).getAdType());
        // onInit runs once per adapter class, with the line item's own fields.
        assertEquals(1, FakeAdView.inits.stream().filter(i -> i.startsWith("A:")).count());

        // A is shown again after B: it must be visible, not left hidden from its last turn.
        AdViewContainer container = activity.findViewById(CONTAINER_ID);
        // Looks for the container child whose class is AAdView; if several exist, the last one
        // found is checked.
        View shown = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getClass().getSimpleName().equals("AAdView")) {
                shown = container.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, shown.getVisibility());
    }

    @Test
    public void priorityFallsBackOnFailureAndRestartsFromTheTopAfterASuccess() throws Exception {
        Activity activity = activityWithSchedule("{\"iid\":\"top\",\"type\":1,\"policy\":2,\"lineitem\":["
                + "{\"key\":\"A\",\"duration\":1},"
                + "{\"key\":\"B\",\"duration\":1,\"fill\":\"1\"}]}");
        AdManagerAdView adView = start(activity, "top");
        // A has no fill and fails, so B loads; after B's success the next turn starts again from A
        // instead of continuing down the list.
        runUntil(events, 4, 8000);
        adView.onPause();

        assertEquals(Arrays.asList("failed A", "loaded B", "failed A", "loaded B"), events.subList(0, 4));
    }

    @Test
    public void priorityWaitsAfterTheWholeListFailed() throws Exception {
        Activity activity = activityWithSchedule("{\"iid\":\"top\",\"type\":1,\"policy\":2,\"lineitem\":["
                + "{\"key\":\"A\",\"duration\":1},{\"key\":\"B\",\"duration\":1}]}");
        AdManagerAdView adView = start(activity, "top");
        // 3500 ms leaves room for more attempts, yet only the two failures appear, so after a
        // fully failed pass the view waits instead of retrying at once.
        runFor(3500);
        adView.onPause();

        assertEquals(Arrays.asList("failed A", "failed B"), events);
    }

    @Test
    public void aSlotThatIsMissingOrOfTheOtherTypeLoadsNothing() throws Exception {
        Activity activity = activityWithSchedule("{\"iid\":\"inters\",\"type\":2,\"lineitem\":["
                + "{\"key\":\"A\",\"duration\":1,\"fill\":\"1\"}]}");
        // Slot inters has type 2, which this banner view does not load, and nowhere has no slot at
        // all.
        AdManagerAdView wrongType = start(activity, "inters");
        AdManagerAdView missing = start(activity, "nowhere");
        runFor(1200);
        wrongType.onPause();
        missing.onPause();

        assertTrue(events.isEmpty());
        // An empty FakeAdView.requests shows that neither view reached an adapter.
        assertTrue(FakeAdView.requests.isEmpty());
    }
}
