/* Stand-in for the Prebid Mobile SDK (org.prebid.mobile): only the members the Prebid adapter calls. */
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
