package com.zensatia.ads.mediation.adapter.buzzvil;

/**
 * Whether the ad behind a call-to-action view still offers its reward.
 */
public enum CtaState {
    /**
     * Chosen by CustomCtaView from whether the view is enabled.
     */
    REWARD_AVAILABLE,
    REWARD_NOT_AVAILABLE
}
