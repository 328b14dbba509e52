/* Stand-in for the Cauly ad SDK (com.fsn.cauly): only the members the adapters call. */
package com.fsn.cauly;

public class CaulyNativeAdInfoBuilder {
    private final String appCode;
    private int layoutId;
    private int mainImageId;
    private String adDim;

    public CaulyNativeAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyNativeAdInfoBuilder layoutID(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CaulyNativeAdInfoBuilder mainImageID(int mainImageId) {
        this.mainImageId = mainImageId;
        return this;
    }

    public CaulyNativeAdInfoBuilder adDim(String adDim) {
        this.adDim = adDim;
        return this;
    }

    /**
     * Unlike Cauly's builder, build here drops the layout, image and dim settings.
     */
    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
