/*
 * Shows a Smaato banner and reports its result. The adspace id comes from id, or from activeId
 * while the context is in the active action state. load tracks that state across calls and
 * rebuilds the banner whenever it flips, so the view uses the id for the current state. Each load
 * attaches the banner at 320x50 dp or at a parsed size, then starts an asynchronous banner load.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class SmaatoAdView extends BaseAdView {
	protected BannerView adView;
	/**
	 * Active state seen at the last rebuild; it starts as false.
	 */
	private boolean m_lastActiveState = false;

	public SmaatoAdView(Context context) {
		super(context);
	}
	
	private void initView(final AdContext adctx) {
		String pid = adctx.getExtraValue("app.id");
		String adspaceId = adctx.getExtraValue("id");
		String aid = adctx.getExtraValue("activeId");
		// An empty or missing activeId keeps the id value even in the active state.
		if (!TextUtils.isEmpty(aid) && adctx.isInActiveActionState()) {
			adspaceId = aid;
		}
		adView = new BannerView(getContext());
		// app.id and the chosen adspace id must be decimal longs, or Long.parseLong throws
		// NumberFormatException.
		adView.getAdSettings().setPublisherId(Long.parseLong(pid));
		adView.getAdSettings().setAdspaceId(Long.parseLong(adspaceId));

		adView.addAdListener(new AdListenerInterface() {
			@Override
			public void onReceiveAd(AdDownloaderInterface adDownloader, ReceivedBannerInterface banner) {
				// Statuses other than ERROR and SUCCESS produce no notification.
				if (banner.getStatus() == BannerStatus.ERROR) {
					notifyFailed();
				} else if (banner.getStatus() == BannerStatus.SUCCESS) {
					notifyLoaded();
				}
			}
		});
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			removeView(adView);
			adView = null;
		}
	}

	public void load(final AdContext adctx) {
		String aid = adctx.getExtraValue("activeId");
		//변한 적이 있다면
		if (!TextUtils.isEmpty(aid) && adctx.isInActiveActionState() != m_lastActiveState) {
			m_lastActiveState = adctx.isInActiveActionState();
			if (adView != null) {
				adView.destroy();
				removeView(adView);
				adView = null;
			}
		}
		
		if (adView == null)
			initView(adctx);
		
		removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)Utils.pxFromDP(getContext(), 320), (int)Utils.pxFromDP(getContext(), 50));
		Point p = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
		if (p != null) {
			// A parsed size replaces the 320x50 dp default and is used directly as the layout
			// width and height.
			lp = new LinearLayout.LayoutParams(p.x, p.y);
		}
		addView(adView, lp);
		setGravity(Gravity.CENTER);
		adView.asyncLoadNewBanner();
		notifyRequest();
	}
}
