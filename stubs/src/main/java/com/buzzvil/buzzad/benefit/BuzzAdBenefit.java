/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit;

import android.content.Context;

import com.buzzvil.buzzad.benefit.core.models.UserProfile;

public class BuzzAdBenefit {
    private static BuzzAdBenefitConfig config;
    private static UserProfile userProfile;

    public static boolean isInitialized() {
        return config != null;
    }

    public static void init(Context context, BuzzAdBenefitConfig config) {
        BuzzAdBenefit.config = config;
    }

    /** The profile last set, or null before any. */
    public static UserProfile getUserProfile() {
        return userProfile;
    }

    public static void setUserProfile(UserProfile profile) {
        userProfile = profile;
    }
}
