/* Stand-in for the Yeahmobi (GrowsTarry) ad SDK (com.growstarry.kern): only the members the Yeahmobi adapters call. */
package com.growstarry.kern.enums;

public enum AdSize {
    AD_SIZE_320X50, AD_SIZE_320X100, AD_SIZE_300X250
}
