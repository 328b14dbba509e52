/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package ad.helper.openbidding.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.adop.sdk.BMAdError;
import com.adop.sdk.adview.AdViewListener;

/**
 * Holds a plain view. onceload reports loaded on a later main-looper turn when a zone id was given,
 * failed otherwise; a click on the view reports a click.
 */
public class BidmadBannerAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private final FrameLayout view;
    private AdViewListener listener;

    public BidmadBannerAd(Context context, String zoneId) {
        this.zoneId = zoneId;
        view = new FrameLayout(context);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickAd();
            }
        });
    }

    public void setAdViewListener(AdViewListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public void onceload() {
        final boolean valid = !TextUtils.isEmpty(zoneId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (valid) {
                listener.onLoadAd();
            } else {
                listener.onLoadFailAd(new BMAdError("missing zone id"));
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
