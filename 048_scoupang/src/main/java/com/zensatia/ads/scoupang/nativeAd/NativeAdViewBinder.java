/*
 * Holds the layout resource id for a native ad and optional ids for its title, image, price,
 * call-to-action and rocket child views, which NativeAdView reads to find and fill them. Builder
 * collects the ids and copies only those that were set into a new binder. It then derives the
 * desired asset list from whichever ids are present. Unset ids stay null, and their int getters
 * throw when unboxing them, which NativeAdView catches view by view. createView is how NativeAd
 * obtains its NativeAdView.
 */
package com.zensatia.ads.scoupang.nativeAd;

import android.content.Context;

import com.zensatia.ads.scoupang.type.AssetType;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad view binder class
 */
public class NativeAdViewBinder {
    /**
     * Boxed so that an unset id stays null; the int getters below throw NullPointerException when
     * reading one that was never set.
     */
    private Integer m_layoutResId;
    private Integer m_imageResId;
    private Integer m_titleResId;
    private Integer m_priceResId;
    private Integer m_ctaResId;
    private Integer m_rocketResId;
    /**
     * Filled by loadAssets in a fixed order: title, image, price, CTA, rocket, each only if its id
     * was set at build time. Setters called later do not update it.
     */
    private List<AssetType> m_assets;

    /**
     * A builder for NativeAdViewBinder
     */
    public static class Builder {
        /**
         * Boxed like the binder's fields, so build can tell a set id from an unset one and copy
         * only the set ones.
         */
        private Integer m_layoutResId;
        private Integer m_imageResId;
        private Integer m_titleResId;
        private Integer m_priceResId;
        private Integer m_ctaResId;
        private Integer m_rocketResId;

        /**
         * Constructs a new Builder with the desired layout resource id for the ad.
         */
        public Builder(int layoutResId) {
            // The constructor takes the layout id, so every built binder has one.
            m_layoutResId = layoutResId;
        }

        public Builder imageResId(int imageResId) {
            m_imageResId = imageResId;
            return this;
        }

        public Builder titleResId(int titleResId) {
            m_titleResId = titleResId;
            return this;
        }

        public Builder priceResId(int priceResId) {
            m_priceResId = priceResId;
            return this;
        }

        public Builder ctaResId(int ctaResId) {
            m_ctaResId = ctaResId;
            return this;
        }

        public Builder rocketResId(int rocketResId) {
            m_rocketResId = rocketResId;
            return this;
        }

        /**
         * Returns an instance of the ad view binder.
         */
        public NativeAdViewBinder build() {
            // Ids are copied one by one through the setters; the copy order has no effect, because
            // loadAssets fixes the asset order itself.
            NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder();
            if (m_imageResId != null) {
                nativeAdViewBinder.setImageResId(m_imageResId);
            }

            if (m_titleResId != null) {
                nativeAdViewBinder.setTitleResId(m_titleResId);
            }

            if (m_priceResId != null) {
                nativeAdViewBinder.setPriceResId(m_priceResId);
            }

            if (m_rocketResId != null){
                nativeAdViewBinder.setRocketResId(m_rocketResId);
            }

            if (m_ctaResId != null) {
                nativeAdViewBinder.setCtaResId(m_ctaResId);
            }

            // Always true, because the Builder constructor sets the layout id.
            if (m_layoutResId != null) {
                nativeAdViewBinder.setLayoutResId(m_layoutResId);
            }

            // Must run after the ids are copied, since it reads them. For example, a builder given
            // only title and cta ids yields [TITLE, CTA].
            nativeAdViewBinder.loadAssets();

            return nativeAdViewBinder;
        }
    }

    private void loadAssets() {
        // A fresh list is made on every call, so the clear below works on an empty list and any
        // previous list is not touched.
        m_assets = new ArrayList<AssetType>();
        List<AssetType> la = m_assets;
        la.clear();
        if (this.m_titleResId != null) {
            la.add(AssetType.TITLE);
        }

        if (this.m_imageResId != null) {
            la.add(AssetType.IMAGE);
        }

        if (this.m_priceResId != null) {
            la.add(AssetType.PRICE);
        }

        if (this.m_ctaResId != null) {
            la.add(AssetType.CTA);
        }

        if (this.m_rocketResId != null) {
            la.add(AssetType.ROCKET);
        }

        return;
    }

    /**
     * Sets the desired layout resource id.
     */
    public void setLayoutResId(int layoutResId) {
        this.m_layoutResId = layoutResId;
    }
    public int getLayoutResId() { return  this.m_layoutResId; }

    /**
     * Sets the desired image resource id.
     */
    public void setImageResId(int imageResId) {
        this.m_imageResId = imageResId;
    }
    public int getImageResId() { return  this.m_imageResId; }

    /**
     * Sets the desired title resource id.
     */
    public void setTitleResId(int titleResId) {
        this.m_titleResId = titleResId;
    }
    public int getTitleResId() { return  this.m_titleResId; }

    /**
     * Sets the desired price resource id.
     */
    public void setPriceResId(int priceResId) {
        this.m_priceResId = priceResId;
    }
    public int getPriceResId() { return  this.m_priceResId; }

    /**
     * Sets the desired cta resource id.
     */
    public void setCtaResId(int ctaResId) {
        this.m_ctaResId = ctaResId;
    }
    public int getCtaResId() { return  this.m_ctaResId; }

    /**
     * Sets the desired rocket resource id.
     */
    public void setRocketResId(int rocketResId) {
        this.m_rocketResId = rocketResId;
    }
    public int getRocketResId() { return  this.m_rocketResId; }

    /**
     * Creates a new Builder with the desired layout resource id.
     */
    public NativeAdViewBinder.Builder builder (int layoutResId) {
        // An instance method, so a binder is needed to call it. The new Builder starts empty and
        // ignores this binder's own ids.
        return new NativeAdViewBinder.Builder(layoutResId);
    }

    /**
     * Create NativeAdView instance.
     */
    NativeAdView createView(Context context, NativeAd nativeAd) { return new NativeAdView(context, nativeAd);}

    /**
     * Returns list of AssetType which should be rendered by the ad view binder.
     */
    public List<AssetType> getDesiredAssets() { return m_assets; }

    /**
     * Replaces the list outright; the stored ids are not changed to match it.
     */
    public void setDesiredAssets(List<AssetType> assets) { m_assets = assets; }
}
