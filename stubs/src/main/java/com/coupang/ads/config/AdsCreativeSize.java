/* Stand-in for the Coupang Ads SDK (com.coupang.ads): only the members the AdConnection Coupang sub view calls. */
package com.coupang.ads.config;

public enum AdsCreativeSize {
    _320x100
}
