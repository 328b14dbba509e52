/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.listeners.SdkInitListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's one controller: init marks it initialised at once and tells its listener on a later
 * main-looper turn; placements can be looked up only once it is initialised.
 */
public class Controller {
    private static final Controller instance = new Controller();
    private final Map<String, Placement> placements = new HashMap<String, Placement>();
    private boolean initialized;

    public static Controller getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(Context context, Object options, String appId, final SdkInitListener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(listener::onInit);
    }

    /** A banner placement for the id, made on its first lookup. */
    public Placement getPlacement(String placementId) throws DioSdkException {
        if (!initialized) {
            throw new DioSdkException("sdk not initialized");
        }
        Placement placement = placements.get(placementId);
        if (placement == null) {
            placement = new BannerPlacement(placementId);
            placements.put(placementId, placement);
        }
        return placement;
    }
}
