/*
 * Interstitial adapter "B"; its behaviour comes entirely from FakeInterstitial.
 */
package com.zensatia.ads.mediation.testadapter;

public class BInterstitial extends FakeInterstitial {
}
