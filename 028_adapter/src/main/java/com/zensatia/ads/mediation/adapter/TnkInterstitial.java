/*
 * Loads and shows a Tnk interstitial for the mediation layer. requestInterstitial registers the
 * publisher id, creates an ad item for the "id" extra, wires its listener to the base class notify
 * methods and starts loading. The stored item is shared with show, which must come after loading
 * has finished or it reports a dismissal instead.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.InterstitialAdItem;
import com.zensatia.ads.mediation.AdContext;

public class TnkInterstitial extends BaseInterstitial {

    private InterstitialAdItem interstitialAdItem = null;



    /**
     * Each call with a slot id replaces the stored item with a new one; with an empty or missing
     * slot id no item is created and only notifyFailed is reported, with no message.
     */
    public void requestInterstitial(Context context, AdContext adContext) {

        String pubId = adContext.getExtraValue("pub.id");
        if(!TextUtils.isEmpty(pubId)) {
            AdConfiguration.setPublisherId(context, pubId);
        }

        final String slotId = adContext.getExtraValue("id");
        if(!TextUtils.isEmpty(slotId)) {
            interstitialAdItem = new InterstitialAdItem(context, slotId);

            interstitialAdItem.setListener(new AdListener() {
                @Override
                public void onClose(AdItem adItem, int i) {
                    super.onClose(adItem, i);
                    notifyDismissed();
                }

                @Override
                public void onClick(AdItem adItem) {
                    super.onClick(adItem);
                    notifyClicked();
                }

                @Override
                public void onShow(AdItem adItem) {
                    super.onShow(adItem);
                    notifyShown();
                }

                @Override
                public void onError(AdItem adItem, AdError adError) {
                    super.onError(adItem, adError);
                    notifyFailed(adError.getMessage());
                }

                @Override
                public void onLoad(AdItem adItem) {
                    super.onLoad(adItem);
                    notifyLoaded();
                }
            });

            interstitialAdItem.load();
            notifyRequest();
        }
        else {
            notifyFailed();
        }
    }

    /**
     * Calling show before the item reports loaded, or before any request, does not throw; it
     * reports a dismissal right away.
     */
    public void show(){
        if(interstitialAdItem!=null && interstitialAdItem.isLoaded()){
            interstitialAdItem.show();
        }
        else{
            notifyDismissed();
        }
    }


    /**
     * Publisher id setup happens in requestInterstitial, so nothing is added here.
     */
    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);

    }

}
