/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

public class CaulyAdInfoBuilder {
    private final String appCode;
    private boolean lock;
    private String effect;
    private boolean dynamicReloadInterval;
    private String bannerHeight;
    private int bannerWidth;
    private int bannerSizeHeight;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfoBuilder enableLock(boolean lock) {
        this.lock = lock;
        return this;
    }

    public CaulyAdInfoBuilder effect(String effect) {
        this.effect = effect;
        return this;
    }

    public CaulyAdInfoBuilder dynamicReloadInterval(boolean dynamicReloadInterval) {
        this.dynamicReloadInterval = dynamicReloadInterval;
        return this;
    }

    public CaulyAdInfoBuilder bannerHeight(String bannerHeight) {
        this.bannerHeight = bannerHeight;
        return this;
    }

    public CaulyAdInfoBuilder setBannerSize(int width, int height) {
        this.bannerWidth = width;
        this.bannerSizeHeight = height;
        return this;
    }

    /**
     * This stub keeps only the app code and drops every other setting, unlike the Cauly SDK, whose
     * ad info carries them.
     */
    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
