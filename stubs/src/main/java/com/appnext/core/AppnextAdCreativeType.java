/* Stand-in for the Appnext SDK (com.appnext): only the members the Appnext adapter calls. */
package com.appnext.core;

public enum AppnextAdCreativeType { STATIC }
