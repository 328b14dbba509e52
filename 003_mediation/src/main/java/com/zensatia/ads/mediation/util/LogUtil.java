/*
 * Writes debug messages and errors to the Android log under Constants.LOG_TAG_NAME, only while
 * Constants.IS_DEBUG is true; otherwise both calls do nothing.
 */
package com.zensatia.ads.mediation.util;

import android.util.Log;

import com.zensatia.ads.mediation.common.Constants;

public class LogUtil {
    private static final LogUtil ourInstance = new LogUtil();

    public static LogUtil getInstance() {
        return ourInstance;
    }

    public void print(String message) {
        if (Constants.IS_DEBUG) {
            Log.d(Constants.LOG_TAG_NAME, message);
        }
    }

    public void printError(Throwable e) {
        if (Constants.IS_DEBUG) {
            Log.e(Constants.LOG_TAG_NAME, String.valueOf(e), e);
        }
    }
}
