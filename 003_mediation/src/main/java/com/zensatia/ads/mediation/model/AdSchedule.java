package com.zensatia.ads.mediation.model;

import java.util.Map;

/**
 * One line item of a slot: the adapter key, its display time in seconds, its tag, its own
 * network parameters and when it last failed.
 */
public class AdSchedule {
    public String name;
    public int sec;
    public String tag;
    public Map<String, String> extras;
    public long failedTime;
}
