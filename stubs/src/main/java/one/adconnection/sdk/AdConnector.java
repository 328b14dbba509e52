/* Stand-in for the AdConnection SDK (one.adconnection.sdk): only the members the AdConnection adapter calls. */
package one.adconnection.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A request answers on a later main-looper turn. Without an id it fails. With a bound platform,
 * the connector builds that platform's sub view by class name into the banner and passes on its
 * answer; otherwise it reports its own ad as received.
 */
public class AdConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String id;
    private String platform;
    private String subViewClassName;
    private AdBanner banner;

    public AdConnector(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public void bindPlatform(String platform, String className) {
        this.platform = platform;
        this.subViewClassName = className;
    }

    public void bindAdBannerView(AdBanner banner) {
        this.banner = banner;
    }

    public void requestBanner(int size, final AdConnectorListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onFailedToReceiveAd("missing id");
                return;
            }
            if (subViewClassName == null) {
                listener.onReceiveAd("ADCONNECTION");
                return;
            }
            SubAdViewCore subView;
            try {
                subView = (SubAdViewCore) Class.forName(subViewClassName).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                listener.onFailedToReceiveAd("no sub view " + subViewClassName);
                return;
            }
            subView.listener = listener;
            subView.platform = platform;
            if (banner != null) {
                banner.removeAllViews();
                banner.addView(subView);
            }
            subView.query();
        });
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
