/* Stand-in for the Bidmad (ADOP) ad SDK (ad.helper.openbidding, com.adop.sdk): only the members the Bidmad adapters call. */
package ad.helper.openbidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ad.helper.openbidding.initialize.BidmadInitializeListener;

public class BidmadCommon {

    /** Reports initialised on a later main-looper turn. */
    public static void initializeSdk(Context context, final BidmadInitializeListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(true));
    }
}
