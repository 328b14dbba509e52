/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): only the members the Pangle adapters call. */
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        default void onRefuse() {
        }
    }

    private DislikeInteractionCallback callback;

    TTAdDislike() {
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    /** Shows no dialog: the user is taken to have cancelled it. */
    public void showDislikeDialog() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
