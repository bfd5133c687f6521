package com.elrotix.app.push;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrotix.app.AppResources;
import com.elrotix.app.ads.AdSdkChecker;
import com.elrotix.app.ads.FacebookAdView;
import com.elrotix.app.ads.NativeAdHolder;
import com.elrotix.app.view.RatioImageView;

public class NormalPushDialog extends PushDialogBase {
	private View dialogView;
	private NativeAdHolder adHolder;

	public NormalPushDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void show() {
		setupDialog();
		dialogView.startAnimation(createShowAnimation());
		reportShow();
		super.show();
	}


	public View setupDialog() {
		if (getActivityContext() != null && getPushMsg() != null) {
			dialogView = LayoutInflater.from(getActivityContext()).inflate(AppResources.Layout.smart_alert_pupop_window, null);
			bindViews();
			setContentView(dialogView);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					if (dialogView != null && getActivityContext() != null) {
						dismiss();
					}
				}
			}, getPushMsg().getDuration() * 1000);

			setCanceledOnTouchOutside(false);
		}
		setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				hideWithAnimation();
			}
		});
		return null;
	}

	private void hideWithAnimation() {
		Animation animation = createDismissAnimation();
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (adHolder != null) {
					adHolder.release();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		dialogView.startAnimation(animation);
	}

	private void bindViews() {
		float w = 616;
		float h = 452;
		if (getPushMsg().getImpression_url_width() > 0 && getPushMsg().getImpression_url_height() > 0) {
			w = getPushMsg().getImpression_url_width();
			h = getPushMsg().getImpression_url_height();
			Log.i("PushDialogNormal", "use custom w&h:" + w + "&" + h);

		}
		RatioImageView imageView = dialogView.findViewById(AppResources.Id.alert_background);
		TextView adTitle = dialogView.findViewById(AppResources.Id.ad_title);
		TextView adDescription = dialogView.findViewById(AppResources.Id.ad_description);
		FrameLayout adViewLayout = dialogView.findViewById(AppResources.Id.ad_view_layout);
		View download = dialogView.findViewById(AppResources.Id.download);
		View jump = dialogView.findViewById(AppResources.Id.jump);

		if (getActivityContext() != null) {
			Glide.with(getActivityContext()).load(getPushMsg().getImpression_url()).into(imageView);
		}
		Log.e("PushDialogNormal", "title:" + getPushMsg().getTitle() + "content:" + getPushMsg().getDescription());
		Log.e("PushDialogNormal", "title is empty:" + TextUtils.isEmpty(getPushMsg().getTitle()));
		Log.e("PushDialogNormal", "des is empty:" + TextUtils.isEmpty(getPushMsg().getDescription()));
		if (!TextUtils.isEmpty(getPushMsg().getTitle()) && !TextUtils.isEmpty(getPushMsg().getDescription())) {
			adTitle.setText(getPushMsg().getTitle());
			adDescription.setText(getPushMsg().getDescription());
			adViewLayout.setVisibility(View.GONE);
		} else {
			if (AdSdkChecker.isFacebookAdAvailable()) {
				adHolder = new FacebookAdView(getActivityContext(), getPushMsg().getSmart_cross_id());
				adHolder.attach(adViewLayout);
			}
			adTitle.setVisibility(View.GONE);
			adDescription.setVisibility(View.GONE);
		}

		// open type 1 opens the market
		if (getPushMsg().getOpen_type() == 1) {
			download.setVisibility(View.VISIBLE);
			jump.setVisibility(View.GONE);
		} else {
			download.setVisibility(View.GONE);
			jump.setVisibility(View.VISIBLE);
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleOpenType(getActivityContext(), getPushMsg());
				dismiss();
			}
		};
		imageView.setOnClickListener(listener);
		adTitle.setOnClickListener(listener);
		adDescription.setOnClickListener(listener);
		download.setOnClickListener(listener);
		jump.setOnClickListener(listener);
		dialogView.findViewById(AppResources.Id.alert_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		imageView.setRatio(w / h);
	}
}
