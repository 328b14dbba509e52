/*
 * Carries one ad request's inputs to an adapter: the app-wide local extras, the line item's own
 * extras, its tag and its ad type. Each lookup returns null when its map was never supplied.
 */
package com.zensatia.ads.mediation;

import java.util.Map;

public class AdContext {
    private Map<String, String> mLocalExtras = null;
    private String mTags = null;
    private Map<String, String> mExtras = null;
    private AdType mAdType = null;

    /**
     * This constructor leaves the line item's extras and the ad type null, so getExtraValue and
     * getAdType then return null for every key.
     */
    public AdContext(Map<String, String> localExtras, String tags) {
        mLocalExtras = localExtras;
        mTags = tags;
    }

    public AdContext(Map<String, String> localExtras, Map<String, String> extras, String tags, AdType adType) {
        this(localExtras, tags);
        mExtras = extras;
        mAdType = adType;
    }

    /**
     * A parameter of this line item, as given in its schedule entry, or null.
     */
    public String getExtraValue(String key) {
        if (mExtras == null) {
            return null;
        }
        return mExtras.get(key);
    }

    public AdType getAdType() {
        return mAdType;
    }

    public boolean isInActiveActionState() {
        return false;
    }

    /**
     * Reads the app-wide map that both ad managers take from Config.getExtras().
     */
    public String getLocalExtraValue(String key) {
        if (mLocalExtras == null) {
            return null;
        }

        return mLocalExtras.get(key);
    }

    public String getTags() {
        return mTags;
    }
}
