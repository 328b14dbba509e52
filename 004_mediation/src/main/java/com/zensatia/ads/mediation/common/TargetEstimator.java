/*
 * Derives a gender and an age for the device from its Android ID and caches each value in
 * preferences, so later calls return the stored value instead of recomputing it.
 */
package com.zensatia.ads.mediation.common;

import android.content.Context;

import java.math.BigInteger;

public class TargetEstimator {

    public enum Gender{
        MALE, FEMALE
    };

    /**
     * Holds a score and a hit count, and is extended by the gender and age result types below.
     */
    private static class MatchResult{
        int score = 0;
        int hitCount = 0;
    }

    private static class  GenderMatchResult extends MatchResult{
        Gender gender = Gender.MALE;

        GenderMatchResult(Gender gender){
            this.gender = gender;
        }
    }

    private static class AgeMatchResult extends MatchResult{
        int age = 0;
        AgeMatchResult(int age){
            this.age = age;
        }
    }

    public static Gender getGender(Context context){
        long tgender = PfUtil.getInt(context,  "TARGET_GENDER", 0);

        // Zero means nothing is cached yet; a stored 2 maps to FEMALE and any other nonzero value
        // maps to MALE.
        if( tgender != 0 ){
            return tgender == 2 ? Gender.FEMALE : Gender.MALE;
        }

        String anid = Utils.getAndroidId(context);
        // gender is guessed from the parity of the first hex digit of the android id
        anid = anid.substring(0, 1);

        BigInteger bi = new BigInteger( anid, 16);
        long v = bi.longValue();

        // Example: a first digit of 'a' is 10, which is even, so the result is MALE and 1 is
        // stored.
        Gender r = v  % 2 == 0 ? Gender.MALE: Gender.FEMALE;

        PfUtil.putInt(context, "TARGET_GENDER", r == Gender.FEMALE ? 2: 1);
        return r;
    }


    public static long getAge(Context context){
        long tage = PfUtil.getLong(context,  "TARGET_AGE", 0);

        // Only a positive cached age is returned; zero or less falls through to recomputation.
        if( tage > 0 ){
            return tage;
        }

        String anid = Utils.getAndroidId(context);

        // age in the range 15..69 derived from the middle of the android id
        anid = anid.substring(2, anid.length() - 1);
        BigInteger bi = new BigInteger( anid, 16);
        long v = bi.longValue();

        // Example: if the middle digits parse to 100, then 100 % 55 is 45, which gives an age of
        // 60.
        tage = v % 55 + 15;
        PfUtil.putLong(context, "TARGET_AGE", tage);
        return tage;
    }
}
