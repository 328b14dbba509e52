/*
 * Maps each native ad asset to a view id inside an app layout and derives which assets to request.
 * The Builder keeps every id as a nullable Integer, so an unset id stays null. build copies the
 * set ids into a new binder and then calls loadAssets, which turns them into the asset list
 * NativeAd sends with each request. NativeAdView later reads the same ids to find its child views.
 */
package com.zensatia.ads.sdk.nativeAd;

import android.content.Context;

import com.zensatia.ads.sdk.common.type.AssetType;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewBinder {
    /**
     * Null means the asset has no view in the layout. The getters unbox these values, so calling
     * one for an unset id throws NullPointerException, which NativeAdView's lookups catch.
     */
    private Integer m_layoutResId;
    private Integer m_mainImageResId;
    private Integer m_iconImageResId;
    private Integer m_titleResId;
    private Integer m_descResId;
    private Integer m_ctaResId;
    private Integer m_sponsoredResId;
    private Integer m_optoutResId;
    /**
     * Filled by loadAssets during build. A binder created any other way keeps it null until
     * setDesiredAssets is called.
     */
    private List<AssetType> m_assets;

    public static class Builder {
        private Integer m_layoutResId;
        private Integer m_mainImageResId;
        private Integer m_iconImageResId;
        private Integer m_titleResId;
        private Integer m_descResId;
        private Integer m_ctaResId;
        private Integer m_sponsoredResId;
        private Integer m_optoutResId;

        /**
         * The layout id is the only value the builder needs up front; every view id is optional.
         */
        public Builder(int layoutResId) {
            this.m_layoutResId = layoutResId;
        }

        public NativeAdViewBinder.Builder mainImageResId(int mainImageResId) {
            this.m_mainImageResId = mainImageResId;
            return this;
        }

        public NativeAdViewBinder.Builder iconImageResId(int iconImageResId) {
            this.m_iconImageResId = iconImageResId;
            return this;
        }

        public NativeAdViewBinder.Builder titleResId(int titleResId) {
            this.m_titleResId = titleResId;
            return this;
        }

        public NativeAdViewBinder.Builder descResId(int descResId) {
            this.m_descResId = descResId;
            return this;
        }

        public NativeAdViewBinder.Builder ctaResId(int ctaResId) {
            this.m_ctaResId = ctaResId;
            return this;
        }

        public NativeAdViewBinder.Builder sponsoredResId(int sponsoredResId) {
            this.m_sponsoredResId = sponsoredResId;
            return this;
        }

        public NativeAdViewBinder.Builder optoutResId(int optoutResId) {
            this.m_optoutResId = optoutResId;
            return this;
        }

        /**
         * All set ids are copied before loadAssets runs, because the asset list depends on which
         * ids are non-null. Example: Builder(layout).titleResId(t).ctaResId(c).build() yields the
         * assets [TITLE, CTA].
         */
        public NativeAdViewBinder build() {
            NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder();
            if (this.m_iconImageResId != null) {
                nativeAdViewBinder.setIconImageResId(this.m_iconImageResId);
            }

            if (this.m_mainImageResId != null) {
                nativeAdViewBinder.setMainImageResId(this.m_mainImageResId);
            }

            if (this.m_titleResId != null) {
                nativeAdViewBinder.setTitleResId(this.m_titleResId);
            }

            if (this.m_ctaResId != null) {
                nativeAdViewBinder.setCtaResId(this.m_ctaResId);
            }

            if (this.m_sponsoredResId != null) {
                nativeAdViewBinder.setSponsoredResId(this.m_sponsoredResId);
            }

            if (this.m_optoutResId != null) {
                nativeAdViewBinder.setOptoutResId(this.m_optoutResId);
            }

            if (this.m_descResId != null) {
                nativeAdViewBinder.setDescResId(this.m_descResId);
            }


            if (this.m_layoutResId != null) {
                nativeAdViewBinder.setLayoutResId(this.m_layoutResId);
            }

            nativeAdViewBinder.loadAssets();
            return nativeAdViewBinder;
        }
    }


    /**
     * Assets are added in a fixed order, TITLE, ICON_IMAGE, MAIN_IMAGE, DESC, SPONSORED, CTA,
     * whatever order the builder methods were called in. The opt-out id never adds an asset,
     * because NativeAdView handles opt-out from the payload instead.
     */
    private void loadAssets() {
        this.m_assets = new ArrayList<>();

        List<AssetType> assets = this.m_assets;
        assets.clear();

        if (this.m_titleResId != null) {
            assets.add(AssetType.TITLE);
        }

        if (this.m_iconImageResId != null) {
            assets.add(AssetType.ICON_IMAGE);
        }

        if (this.m_mainImageResId != null) {
            assets.add(AssetType.MAIN_IMAGE);
        }

        if (this.m_descResId != null) {
            assets.add(AssetType.DESC);
        }

        if (this.m_sponsoredResId != null) {
            assets.add(AssetType.SPONSORED);
        }

        if (this.m_ctaResId != null) {
            assets.add(AssetType.CTA);
        }
    }

    /**
     * Setters change only the id; the asset list is not recomputed. Setting a new asset id after
     * build therefore leaves that asset out of requests until setDesiredAssets is called.
     */
    public void setLayoutResId(int layoutResId) {
        this.m_layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return this.m_layoutResId;
    }

    public void setIconImageResId(int iconImageResId) {
        this.m_iconImageResId = iconImageResId;
    }

    public int getIconImageResId() {
        return this.m_iconImageResId;
    }

    public void setMainImageResId(int mainImageResId) {
        this.m_mainImageResId = mainImageResId;
    }

    public int getMainImageResId() {
        return this.m_mainImageResId;
    }

    public void setTitleResId(int titleResId) {
        this.m_titleResId = titleResId;
    }

    public int getTitleResId() {
        return this.m_titleResId;
    }

    public void setDescResId(int descResId) {
        this.m_descResId = descResId;
    }

    public int getDescResId() {
        return this.m_descResId;
    }

    public void setCtaResId(int ctaResId) {
        this.m_ctaResId = ctaResId;
    }

    public int getCtaResId() {
        return this.m_ctaResId;
    }

    public void setSponsoredResId(int sponsoredResId) {
        this.m_sponsoredResId = sponsoredResId;
    }

    public int getSponsoredResId() {
        return this.m_sponsoredResId;
    }

    public void setOptoutResId(int optoutResId) {
        this.m_optoutResId = optoutResId;
    }

    public int getOptoutResId() {
        return this.m_optoutResId;
    }

    /**
     * An instance method, so it needs an existing binder; new Builder(layoutResId) gives the same
     * result.
     */
    public Builder builder(int layoutResId) {
        return new Builder(layoutResId);
    }

    /**
     * Each call makes a new NativeAdView, which inflates the layout and registers a screen-state
     * receiver. NativeAd calls this once per successful load.
     */
    NativeAdView createView(Context context, NativeAd nad) {
        return new NativeAdView(context, nad);
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also change this
     * binder's list.
     */
    public List<AssetType> getDesiredAssets() {
        return this.m_assets;
    }

    public void setDesiredAssets(List<AssetType> assets) {
        this.m_assets = assets;
    }
}
