/* Stand-in for the AdConnection SDK (one.adconnection.sdk): only the members the AdConnection adapter calls. */
package one.adconnection.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A platform's own view, built by the connector from its class name; query asks it for an ad,
 * and it answers with gotAd or failed.
 */
public abstract class SubAdViewCore extends FrameLayout {
    AdConnectorListener listener;
    String platform;

    public SubAdViewCore(Context context) {
        super(context);
    }

    public SubAdViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void query();

    protected void gotAd() {
        if (listener != null) {
            listener.onReceiveAd(platform);
        }
    }

    protected void failed() {
        if (listener != null) {
            listener.onFailedToReceiveAd(platform + " failed");
        }
    }
}
