/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

/**
 * The settings a builder was given; the stand-in views answer from its app code.
 */
public class CaulyAdInfo {
    final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
