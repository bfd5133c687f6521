package com.elrotix.app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.elrotix.app.Analytics;
import com.elrotix.app.AppResources;
import com.elrotix.app.processmsg.AppSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FacebookAdView implements NativeAdHolder {
	private long pushId;
	private Context context;
	private ViewGroup adContainer = null;
	private NativeAd nativeAd;
	private AdChoicesView adChoicesView;
	private int state = 0;
	private static final int STATE_INIT = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_SHOWING = 2;
	private long lastShownTime = 0;
	private WeakReference<ViewGroup> containerRef = null;

	public FacebookAdView(Context context, long pushId) {
		this.context = context;
		this.pushId = pushId;
	}

	@Override
	public void attach(ViewGroup container) {
		containerRef = new WeakReference<>(container);
		switch (state) {
			case STATE_INIT:
				state = STATE_LOADING;
				lastShownTime = System.currentTimeMillis();
				loadAd();
				break;
			case STATE_LOADING:
				break;
			case STATE_SHOWING:
				// reuse the ad shown within the last 12 hours
				if (lastShownTime > (System.currentTimeMillis() - 12 * 60 * 60 * 1000)) {
					showAd();
				} else {
					state = STATE_LOADING;
					loadAd();
				}
				break;
		}
	}

	private void loadAd() {
		AppSettings settings = AppSettings.getInstance(context);
		int resId = settings.getAdRes();
		if (resId == 0) {
			release();
			return;
		}
		String adId = context.getString(resId);
		nativeAd = new NativeAd(context, adId);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				nativeAd = (NativeAd) ad;
				if (containerRef.get() != null) containerRef.get().setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				showAd();
			}

			@Override
			public void onAdClicked(Ad ad) {
				reportClick();
			}
		});
		nativeAd.loadAd();

	}

	private void showAd() {
		ViewGroup container = containerRef.get();
		renderAd(nativeAd);
		if (container != null && adContainer != null) {
			ViewParent parent = adContainer.getParent();
			if (parent != container) {
				if (parent instanceof ViewManager) {
					((ViewManager) parent).removeView(adContainer);
				}
				container.addView(adContainer, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			container.setVisibility(View.VISIBLE);
		}
	}

	private void renderAd(NativeAd nativeAd) {
		adContainer = (LinearLayout) LayoutInflater.from(context).inflate(AppResources.Layout.facebook_ad_unit, null);
		ImageView nativeAdIcon = adContainer.findViewById(AppResources.Id.nativeAdIcon);
		TextView nativeAdTitle = adContainer.findViewById(AppResources.Id.nativeAdTitle);
		TextView nativeAdCallToAction = adContainer.findViewById(AppResources.Id.nativeAdCallToAction);

		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
		nativeAd.registerViewForInteraction(adContainer);
		// Add the AdChoices icon
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(context, nativeAd, true);
			adContainer.addView(adChoicesView, 0);
		}

	}

	@Override
	public void release() {
		if (adContainer != null) {
			ViewParent parent = adContainer.getParent();
			if (parent instanceof ViewManager) {
				((ViewManager) parent).removeView(adContainer);
			}
			destroyAd();
		}
		adContainer = null;
		state = STATE_INIT;
	}

	private void destroyAd() {
		if (nativeAd != null) {
			nativeAd.unregisterView();
			nativeAd.destroy();
			nativeAd = null;
		}
	}

	public void reportClick() {
		Map<String, String> data = new HashMap<>();
		data.put("push_id", String.valueOf(pushId));
		Analytics.logEvent(context, "push", "ad_show", "tech", data);
	}

}
