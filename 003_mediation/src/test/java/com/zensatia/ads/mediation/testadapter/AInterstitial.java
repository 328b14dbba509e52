/*
 * Interstitial adapter "A"; its behaviour comes entirely from FakeInterstitial.
 */
package com.zensatia.ads.mediation.testadapter;

public class AInterstitial extends FakeInterstitial {
}
