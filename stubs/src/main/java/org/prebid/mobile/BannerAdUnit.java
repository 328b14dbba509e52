/* Stand-in for the Prebid Mobile SDK (org.prebid.mobile): only the members the Prebid adapter calls. */
package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** fetchDemand reports, on a later main-looper turn, SUCCESS for a non-empty config id and INVALID_CONFIG_ID otherwise. */
public class BannerAdUnit {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String configId;

    public BannerAdUnit(String configId, int width, int height) {
        this.configId = configId;
    }

    /**
     * Unlike Prebid, no server auction runs here.
     */
    public void fetchDemand(Object adObject, final OnCompleteListener listener) {
        final boolean valid = !TextUtils.isEmpty(configId);
        handler.post(() -> listener.onComplete(valid ? ResultCode.SUCCESS : ResultCode.INVALID_CONFIG_ID));
    }
}
