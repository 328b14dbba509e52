/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package ad.helper.openbidding.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adop.sdk.BMAdError;
import com.adop.sdk.interstitial.InterstitialListener;

/**
 * load reports loaded on a later main-looper turn when a zone id was given, failed otherwise.
 * show reports shown, then closed on a later turn.
 */
public class BidmadInterstitialAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private InterstitialListener listener;
    private boolean loaded;

    public BidmadInterstitialAd(Activity activity, String zoneId) {
        this.zoneId = zoneId;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean valid = !TextUtils.isEmpty(zoneId);
        handler.post(() -> {
            loaded = valid;
            if (valid) {
                listener.onLoadAd();
            } else {
                listener.onLoadFailAd(new BMAdError("missing zone id"));
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            listener.onShowFailAd(new BMAdError("no ad loaded"));
            return;
        }
        loaded = false;
        listener.onShowAd();
        handler.post(listener::onCloseAd);
    }
}
