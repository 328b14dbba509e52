/* Stand-in for the Digital Turbine (Fyber Marketplace) SDK (com.fyber.inneractive.sdk.external): only the members the DigitalTurbine adapter calls. */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A request answers on a later main-looper turn: successful (and ready) for a non-empty spot id,
 * failed otherwise.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InneractiveUnitController unitController;
    private RequestListener listener;
    private boolean ready;
    private boolean destroyed;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        if (controller instanceof InneractiveAdViewUnitController) {
            ((InneractiveAdViewUnitController) controller).spot = this;
        }
    }

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    public void requestAd(InneractiveAdRequest request) {
        // Unlike the real SDK, no ad is fetched: any non-empty spot id succeeds and marks the spot
        // ready, while an empty one fails with INVALID_INPUT.
        final boolean valid = request != null && !TextUtils.isEmpty(request.spotId);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            ready = valid;
            if (valid) {
                listener.onInneractiveSuccessfulAdRequest(this);
            } else {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
