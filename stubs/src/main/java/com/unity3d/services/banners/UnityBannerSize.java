/* Stand-in for the Unity Ads SDK (com.unity3d): only the members the Unity adapters call. */
package com.unity3d.services.banners;

public class UnityBannerSize {
    private final int width;
    private final int height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
