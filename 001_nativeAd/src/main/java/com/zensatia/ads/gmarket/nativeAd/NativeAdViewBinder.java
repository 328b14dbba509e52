/*
 * Holds the layout resource id and optional child view ids that NativeAdView uses to inflate and
 * fill an ad. It also derives the list of asset types those ids cover. Ids are kept as nullable
 * Integers so an unset id can be told apart from any int value. Builder collects them, copies the
 * set ones into a new binder and computes the asset list.
 */
package com.zensatia.ads.gmarket.nativeAd;

import android.content.Context;

import com.zensatia.ads.gmarket.type.AssetType;

import java.util.ArrayList;
import java.util.List;

public class NativeAdViewBinder {
    /**
     * Each id stays null until set. The int getters unbox them, so reading an unset id throws
     * NullPointerException.
     */
    private Integer m_layoutResId;
    private Integer m_imageResId;
    private Integer m_titleResId;
    private Integer m_priceResId;
    private Integer m_ctaResId;
    private Integer m_logoResId;

    /**
     * Stays null for a binder made with the no-argument constructor until setDesiredAssets is
     * called, because only Builder.build fills it.
     */
    private List<AssetType> m_assets;

    public static class Builder {
        private Integer m_layoutResId;
        private Integer m_imageResId;
        private Integer m_titleResId;
        private Integer m_priceResId;
        private Integer m_ctaResId;
        private Integer m_logoResId;

        /**
         * The layout id is the one required value; every other id is optional.
         */
        public Builder(int layoutResId)
        {
            m_layoutResId = layoutResId;
        }

        public Builder imageResId(int imageId) {
            m_imageResId = imageId;
            return this;
        }
        public Builder titleResId(int titleId) {
            m_titleResId = titleId;
            return this;
        }
        public Builder priceResId(int priceId) {
            m_priceResId = priceId;
            return this;
        }
        public Builder ctaResId(int ctaId) {
            m_ctaResId = ctaId;
            return this;
        }
        public Builder logoResId(int logoId) {
            m_logoResId = logoId;
            return this;
        }
        /**
         * Only ids that were set are copied, and the asset list is computed last so it matches
         * them. For example, Builder(layout).titleResId(a).ctaResId(b).build() yields [TITLE,
         * CTA], and its getImageResId() throws.
         */
        public NativeAdViewBinder build() {
            NativeAdViewBinder v = new NativeAdViewBinder();
            if (m_imageResId != null) {
                v.setImageResId(m_imageResId);
            }
            if (m_titleResId != null) {
                v.setTitleResId(m_titleResId);
            }
            if (m_priceResId != null) {
                v.setPriceResId(m_priceResId);
            }
            if (m_ctaResId != null) {
                v.setCtaResId(m_ctaResId);
            }
            if (m_layoutResId != null) {
                v.setLayoutResId(m_layoutResId);
            }
            if (m_logoResId != null) {
                v.setLogoResId(m_logoResId);
            }
            v.loadAssets();
            return v;
        }
    }

    /**
     * Asset order is fixed as TITLE, IMAGE, PRICE, CTA, LOGO, regardless of the order the builder
     * methods were called.
     */
    private void loadAssets() {
        m_assets = new ArrayList<>();
        List<AssetType> l = m_assets;
        l.clear();
        if (m_titleResId != null) {
            l.add(AssetType.TITLE);
        }
        if (m_imageResId != null) {
            l.add(AssetType.IMAGE);
        }
        if (m_priceResId != null) {
            l.add(AssetType.PRICE);
        }
        if (m_ctaResId != null) {
            l.add(AssetType.CTA);
        }
        if (m_logoResId != null) {
            l.add(AssetType.LOGO);
        }
    }

    public void setLayoutResId(int id) {
        m_layoutResId = id;
    }
    public int getLayoutResId() { return m_layoutResId; }
    public void setImageResId(int id) {
        this.m_imageResId = id;
    }
    public int getImageResId() {
        return this.m_imageResId;
    }

    public void setTitleResId(int id) {
        this.m_titleResId = id;
    }
    public int getTitleResId() {
        return this.m_titleResId;
    }

    public void setPriceResId(int id) {
        this.m_priceResId = id;
    }
    public int getPriceResId() {
        return this.m_priceResId;
    }

    public void setCtaResId(int id) {
        this.m_ctaResId = id;
    }
    public int getCtaResId() {
        return this.m_ctaResId;
    }

    public void setLogoResId(int id) {
        this.m_logoResId = id;
    }
    public int getLogoResId() {
        return this.m_logoResId;
    }

    /**
     * An instance method, so a binder must already exist to reach a Builder this way; new
     * NativeAdViewBinder.Builder(id) does the same without one.
     */
    public NativeAdViewBinder.Builder builder(int layoutId) { return new NativeAdViewBinder.Builder(layoutId); }

    /**
     * Package-private; NativeAd calls this after each successful load to get a fresh view.
     */
    NativeAdView createView(Context context, NativeAd nad) {
        return new NativeAdView(context, nad);
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this binder.
     */
    public List<AssetType> getDesiredAssets() { return m_assets; }
    /**
     * Replaces the derived list without checking it against the ids that are set.
     */
    public void setDesiredAssets(List<AssetType> assets) { this.m_assets = assets; }
}
