/* Stand-in for the AdMixer SDK (com.admixer): only the members the AdMixer adapter calls. */
package com.admixer.ads;

import android.content.Context;

import java.util.ArrayList;

public class AdMixer {
    public static void init(Context context, String mediaKey, ArrayList<String> adSpaceIds) {
    }

    public static void setTagForChildDirectedTreatment(int tag) {
    }
}
