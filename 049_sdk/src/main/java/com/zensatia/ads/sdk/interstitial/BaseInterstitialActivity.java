/*
 * Base ad screen: onCreate reads the ad from the intent, asks the subclass for its view, and
 * stacks that view under a close button.
 */
package com.zensatia.ads.sdk.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zensatia.ads.sdk.common.DataKeys;
import com.zensatia.ads.sdk.common.type.AdResponse;

/**
 * Shows the subclass's ad view full screen with a close button that finishes the activity.
 */
public abstract class BaseInterstitialActivity extends Activity {
    private static final int CLOSE_BUTTON_SIZE_DP = 48;

    /**
     * The ad response from the intent, set before the first getAdView() call.
     */
    protected AdResponse mAd;

    public abstract View getAdView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent lacks the extra, in which case getAdView() sees a null mAd.
        mAd = (AdResponse) getIntent().getSerializableExtra(DataKeys.AD_RESPONSE_KEY);

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        // Added first so that the close button, added after it, is drawn on top; the layout's
        // children are the ad view at index 0 and the button at index 1.
        layout.addView(getAdView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageButton close = new ImageButton(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Converts dp to pixels: at density 2.0 the button is 96 by 96 px, and at 1.5 it is 72 by
        // 72 px.
        int size = (int) (CLOSE_BUTTON_SIZE_DP * getResources().getDisplayMetrics().density);
        layout.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        setContentView(layout);
    }

    protected long getBroadcastIdentifier() {
        // Returns -1 when the intent carries no identifier.
        return getIntent().getLongExtra(DataKeys.BROADCAST_IDENTIFIER_KEY, -1);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onVisibilityChanged() {
    }
}
