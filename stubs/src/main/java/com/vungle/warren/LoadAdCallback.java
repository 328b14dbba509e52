/* Stand-in for the Vungle SDK (com.vungle.warren): only the members the Vungle adapter calls. */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
