/*
 * Drives an ad manager that delivers banner views through Handler messages instead of holding one
 * fixed view. onCreated builds the manager from the "app.id" extra, and resume, pause and destroy
 * are forwarded to it. Each load() reports the request first, empties this container and asks the
 * manager for a banner; the handler then adds the delivered view and reports loaded, or reports
 * failure or a click. onClear and onDestroy detach the current banner, and onDestroy also releases
 * the manager.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.rentanix.adlib.AdlibManager;
import com.zensatia.ads.mediation.AdContext;

public class AdlibAdView extends BaseAdView {
	
    private View adView = null;
    
    private static final String LOGTAG = "AdlibAdView";

    /**
     * Created in onCreated; load() calls it before any null check, so onCreated must run before
     * load().
     */
    private AdlibManager adlibManager;

	public AdlibAdView(Context context) {
		super(context);
	}

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);

        String appid = adctx.getExtraValue("app.id");
        adlibManager = new AdlibManager(appid);
        adlibManager.onCreate(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adlibManager != null){
            adlibManager.onResume(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adlibManager != null){
            adlibManager.onPause(getContext());
        }
    }

    public void onClear() {
        if(adView != null){
            removeView(adView);
            adView = null;
        }
    }

	@Override
	public void onDestroy() {
		if(adView != null){
            removeView(adView);
            adView = null;
		}
        if(adlibManager != null){
            adlibManager.onDestroy(getContext());
            adlibManager = null;
        }
        // The superclass runs last, after the banner and manager are released.
        super.onDestroy();
	}

	@Override
	public void load(AdContext adctx) {
		notifyRequest();
        // Captured so the anonymous handler can add the delivered banner to this container.
        ViewGroup container = this;
        if (adView != null) {
            adView = null;
        }
        // Clears the previous banner before requesting, so one banner at most is shown.
        removeAllViews();
        adlibManager.setAdlibTestMode(false);
        
        // Message codes: 1 carries the banner View in obj, -1 carries an error string, 2 marks a
        // click; any other code is ignored.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message m) {
                try{
                    switch(m.what){
                        case 1:
                            adView = (View) m.obj;
                            // A code-1 message with a null obj adds nothing and sends no
                            // notification.
                            if(adView != null){
                                container.addView(adView);
                                notifyLoaded();
                            }
                            break;
                        case -1:
                            String errmsg = (String)m.obj;
                            Log.d(LOGTAG, "onFailedToReceiveAd " + errmsg);
                            notifyFailed();
                            break;
                        case 2:
                            notifyClicked();
                            break;
                        default:
                            break;
                    }
                }catch(Exception e){

                }
            }
        };
        if(adlibManager != null){
            // Asks for a 320 by 100 banner; the result arrives later as a message on the handler.
            adlibManager.requestDynamicBannerView(320, 100, handler);
        }
	}
}
