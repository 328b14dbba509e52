/*
 * Connects the Vungle SDK to the BaseReward contract, in the same shape as the interstitial
 * adapter. requestReward checks that the context is an Activity, reads the placement id from the
 * AdContext extras and asks Vungle to load it, with the outcome reported through notifyLoaded or
 * notifyFailed. show plays that placement only when Vungle says it can, and forwards start, click,
 * reward and playback-error events. The reward event wraps this class's name and the placement in
 * a RewardSession. The static onInit starts the SDK with the "app.id" extra and turns the
 * mediation tracker off.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.RewardSession;

public class VungleReward extends BaseReward {

	private static final String TAG = VungleReward.class.getSimpleName();
	private Activity m_activity;	
	private String m_placementId;
	@Override
	public void requestReward(Context context, AdContext adctx) {
		// A non-Activity context fails the request at once, so no load is attempted and no
		// notifyRequest is sent.
		if (context instanceof Activity == false) {
			this.notifyFailed("context must be set as activity");
			return;
		}		
		m_activity = (Activity) context;
		
		// The "id" extra is the placement; it is kept in a field because show plays the same
		// placement later.
		m_placementId = adctx.getExtraValue("id");
		Vungle.loadAd(m_placementId, new LoadAdCallback() {
			@Override
			public void onAdLoad(String placementId) {
				VungleReward.this.notifyLoaded();
			}
			
			@Override
			 public void onError(String placementId, VungleException e) {
				// A null exception is reported with the fixed text "UNKNOWN_ERROR" in place of a
				// message.
				VungleReward.this.notifyFailed(e != null ? e.getLocalizedMessage() : "UNKNOWN_ERROR");
			}
	      });
		// Sent once the load call has been issued; the load's own result arrives separately
		// through the callback above.
		this.notifyRequest();		
	}

	@Override
	public void show() {
		// When Vungle reports the placement as not ready, show returns without sending any
		// notification.
		if (Vungle.canPlayAd(m_placementId)) {
	          AdConfig adConfig=new AdConfig();
	          adConfig.setAdOrientation(2);	          
	          // The ad plays muted, and the back button starts out disabled.
	          adConfig.setMuted(true);
	          adConfig.setBackButtonImmediatelyEnabled(false);
	        
	          Vungle.playAd(m_placementId, adConfig, new PlayAdCallback() {
	        		public void creativeId(String creativeId) { }

	        	    // Shown is reported when playback starts, not when it ends.
	        	    @Override
	        	    public void onAdStart(String placementId) {
	        	      // Called before playing an ad.
	              VungleReward.this.notifyShown();
	        	    }

	        	    public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
	        	      // Called when ad playback completes.
	        	    }
	        	    
	        	    public void onAdEnd(String placementId) { }

	        	    @Override
	        	    public void onAdClick(String placementId) {
	        	      // Called when the viewer clicks the ad.
	              VungleReward.this.notifyClicked();
	        	    }

	        	    // The reward is reported only when Vungle signals it, apart from shown and
	        	    // clicked, and each signal builds a new RewardSession.
	        	    @Override
	        	    public void onAdRewarded(String placementId) {
	        	      // Called when the user should be rewarded for watching the ad.
	              RewardSession rs = new RewardSession();
		          // The session id is this class's simple name, and adKey is the placement that
		          // granted the reward.
		          rs.id = TAG;
		          rs.adKey = placementId;
	              VungleReward.this.notifyRewarded(rs);
	        	    }

	        	    public void onAdLeftApplication(String placementId) {
	        	    }

	        	    // Playback errors use the no-argument notifyFailed, so the Vungle exception's
	        	    // message is not passed on.
	        	    @Override
	        	    public void onError(final String placementId, VungleException e) {
	        	      // Called when there's an error during ad playback.
                VungleReward.this.notifyFailed();
	        	    }

	        	    public void onAdViewed(String placementId) { }
	        	 });     
	         }
	    
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_placementId != null) {
			m_placementId = null;
		}
	}


	public static void onInit(Context context, AdContext adctx) {
			   // Any exception thrown while reading the extra or starting init is caught and
			   // dropped, so the tracker switch below still runs.
			   try {

			   	   // The init result is only logged and is not passed on to any listener.
			   	   String appId = adctx.getExtraValue("app.id");        
	           Vungle.init(appId, context.getApplicationContext(), new InitCallback() {
	               @Override
	               public void onSuccess() {
	                       // Initialization has succeeded and SDK is ready to load an ad or play one if there
	                       // is one pre-cached already
		               Log.v(TAG, "onInit Success!");
	               }

	               @Override
	               public void onError(VungleException exception) {
	                       // Initialization error
	                 Log.e(TAG, "onInit failed e=" + exception);
	               }

	               @Override
	               public void onAutoCacheAdAvailable(String placementId) {
	                       // Callback to notify when an ad becomes available for the auto-cached placement
	               }
	           });
		         } catch (Exception e) {
		         }
		   		
		     // Runs on every onInit call, whatever the outcome of init.
		     AdManager.enableMediationTracker(false);
	}
	
}
