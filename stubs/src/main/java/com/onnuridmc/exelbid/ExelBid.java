/* Stand-in for the ExelBid (Onnuri) ad SDK (com.onnuridmc.exelbid): only the members the Onnuri adapters call. */
package com.onnuridmc.exelbid;

import android.content.Context;

import java.util.ArrayList;

/** App-wide settings; the stand-in's ads do not depend on them. */
public class ExelBid {

    public static void setAppKey(Context context, String key) {
    }

    public static void setTargetBrowserList(Context context, ArrayList<String> browsers) {
    }
}
