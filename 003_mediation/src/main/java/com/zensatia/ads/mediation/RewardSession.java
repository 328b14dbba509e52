package com.zensatia.ads.mediation;

/**
 * The reward an adapter reports through notifyRewarded.
 */
public class RewardSession {
    /**
     * Without explicit defaults, amount starts at 0.0 and the strings start as null.
     */
    public String id;
    public String adKey;
    public double amount;
}
