/* Stand-in for the AdConnection SDK (one.adconnection.sdk): only the members the AdConnection adapter calls. */
package one.adconnection.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain view the connector shows its ad, or a platform's sub view, in. */
public class AdBanner extends FrameLayout {
    public AdBanner(Context context) {
        super(context);
    }
}
