/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package ad.helper.openbidding.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.adop.sdk.BMAdError;
import com.adop.sdk.nativead.NativeListener;

/**
 * load reports loaded on a later main-looper turn when a zone id was given, failed otherwise. A
 * loaded ad inflates the layout given to setViewForInteraction and fills its headline, body and
 * call-to-action views with assets made from the zone id; a click on that layout reports a click.
 */
public class BidmadNativeAd {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String zoneId;
    private NativeListener listener;
    private int layoutId;
    private int bodyId;
    private int headlineId;
    private int callToActionId;
    private View nativeLayout;

    public BidmadNativeAd(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;
    }

    public void setViewForInteraction(int layoutId, int mediaId, int iconId, int bodyId, int headlineId, int callToActionId) {
        this.layoutId = layoutId;
        this.bodyId = bodyId;
        this.headlineId = headlineId;
        this.callToActionId = callToActionId;
    }

    public void setNativeListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean valid = !TextUtils.isEmpty(zoneId);
        handler.post(() -> {
            if (!valid) {
                listener.onLoadFailAd(new BMAdError("missing zone id"));
                return;
            }
            nativeLayout = LayoutInflater.from(context).inflate(layoutId, null, false);
            ((TextView) nativeLayout.findViewById(headlineId)).setText("Headline of " + zoneId);
            ((TextView) nativeLayout.findViewById(bodyId)).setText("Body of " + zoneId);
            ((TextView) nativeLayout.findViewById(callToActionId)).setText("Open");
            nativeLayout.setOnClickListener(v -> listener.onClickAd());
            listener.onLoadAd();
        });
    }

    public View getNativeLayout() {
        return nativeLayout;
    }
}
