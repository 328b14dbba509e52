/* Stand-in for the Adpopcorn SSP SDK (com.igaworks.ssp): only the members the Adpopcorn adapter calls. */
package com.igaworks.ssp;

public enum BannerAnimType { NONE }
