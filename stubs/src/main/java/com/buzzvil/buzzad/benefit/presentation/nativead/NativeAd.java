/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.nativead;

import com.buzzvil.buzzad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded ad whose assets are made from the unit id it was requested for. Its first click is a
 * participation that earns the reward; later clicks are only clicks.
 */
public class NativeAd {
    private static long nextId = 1;

    private final long id;
    private final String title;
    private final String description;
    private final List<NativeAdEventListener> listeners = new ArrayList<NativeAdEventListener>();
    private boolean impressed;
    private boolean rewarded;

    NativeAd(String unitId) {
        synchronized (NativeAd.class) {
            id = nextId++;
        }
        title = "Ad of " + unitId;
        description = "Description of " + unitId;
    }

    public void addNativeAdEventListener(NativeAdEventListener listener) {
        listeners.add(listener);
    }

    public long getId() {
        return id;
    }

    String title() {
        return title;
    }

    String description() {
        return description;
    }

    boolean isRewarded() {
        return rewarded;
    }

    void impress() {
        if (impressed) {
            return;
        }
        impressed = true;
        for (NativeAdEventListener l : new ArrayList<NativeAdEventListener>(listeners)) {
            l.onImpressed(this);
        }
    }

    void click() {
        for (NativeAdEventListener l : new ArrayList<NativeAdEventListener>(listeners)) {
            l.onClicked(this);
        }
        if (rewarded) {
            return;
        }
        rewarded = true;
        for (NativeAdEventListener l : new ArrayList<NativeAdEventListener>(listeners)) {
            l.onRewardRequested(this);
            l.onRewarded(this, RewardResult.SUCCESS);
            l.onParticipated(this);
        }
    }
}
