/* Stand-in for the FreakOut RFP ad SDK (jp.fout.rfp.android.sdk): only the members the FreakOut adapters call. */
package jp.fout.rfp.android.sdk;

import android.content.Context;

import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacer;

public class RFP {

    /** The stand-in's ads do not depend on the media id. */
    public static void init(Context context, String mediaId) {
    }

    public static RFPInstreamAdPlacer createInstreamAdPlacer(Context context, String adSpotId) {
        return new RFPInstreamAdPlacer(adSpotId);
    }
}
