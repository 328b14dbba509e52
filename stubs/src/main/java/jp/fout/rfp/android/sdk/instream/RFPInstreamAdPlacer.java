/* Stand-in for the FreakOut RFP ad SDK (jp.fout.rfp.android.sdk): only the members the FreakOut adapters call. */
package jp.fout.rfp.android.sdk.instream;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;

import jp.fout.rfp.android.sdk.model.RFPInstreamInfoModel;

/**
 * loadAd reports, on a later main-looper turn, one ad whose title and text are made from the ad
 * spot id (no image, no CTA text) when that id is non-empty, and a failure otherwise, unless the
 * listener was removed by then. sendClickEvent reports a click.
 */
public class RFPInstreamAdPlacer {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String adSpotId;
    private RFPInstreamAdPlacerListener listener;

    public RFPInstreamAdPlacer(String adSpotId) {
        this.adSpotId = adSpotId;
    }

    public void setAdListener(RFPInstreamAdPlacerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(adSpotId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onAdsLoaded(Collections.singletonList(
                        new RFPInstreamInfoModel("Ad of " + adSpotId, "Text of " + adSpotId, null, null)));
            } else {
                listener.onAdsLoadedFail("missing ad spot id");
            }
        });
    }

    /**
     * This stub's empty body reports nothing, whereas the RFP SDK sends the ad's impression
     * measurement here.
     */
    public void measureImp(RFPInstreamInfoModel model) {
    }

    public void sendClickEvent(RFPInstreamInfoModel model) {
        listener.onAdClicked("click of " + adSpotId);
    }
}
