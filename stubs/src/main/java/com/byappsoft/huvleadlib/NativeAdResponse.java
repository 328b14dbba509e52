/* Stand-in for the Adnova ad SDK (com.byappsoft.huvleadlib): only the members the Adnova adapters call. */
package com.byappsoft.huvleadlib;

/** A native answer; the stand-in serves no native ads, so it never hands one out. */
public class NativeAdResponse {
}
