package com.zensatia.ads.mediation;

import java.util.Map;

public class AdContext {
    private Map<String, String> mLocalExtras = null;
    private String mTags = null;

    public AdContext(Map<String, String> localExtras, String tags) {
        mLocalExtras = localExtras;
        mTags = tags;
    }

    public String getLocalExtraValue(String key) {
        if (mLocalExtras == null) {
            return null;
        }

        // Returns null when no extras map was supplied, as well as when the key is absent.
        return mLocalExtras.get(key);
    }

    public String getTags() {
        return mTags;
    }
}
