/* Stand-in for the Adpopcorn SSP SDK (com.igaworks.ssp): only the members the Adpopcorn adapter calls. */
package com.igaworks.ssp;

public enum AdSize { BANNER_320x50, BANNER_320x100, BANNER_300x250 }
