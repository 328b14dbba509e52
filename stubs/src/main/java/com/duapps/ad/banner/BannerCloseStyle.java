/* Stand-in for the DU Ad Platform SDK (com.duapps.ad): only the members the Du adapter calls. */
package com.duapps.ad.banner;

public enum BannerCloseStyle { STYLE_BOTTOM }
