package com.elrotix.app.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.elrotix.app.Analytics;
import com.elrotix.app.models.PushMsgContentElroTixList;
import com.elrotix.app.processmsg.OpenUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PushDialogBase extends Dialog {
	private SoftReference<Activity> activityRef;
	private PushMsgContentElroTixList pushMsg;

	public PushDialogBase(Context context, int theme) {
		super(context, theme);
	}

	public void bind(Activity activity, PushMsgContentElroTixList model) {
		activityRef = new SoftReference<>(activity);
		pushMsg = model;
	}

	protected void handleOpenType(Context context, PushMsgContentElroTixList model) {
		if (model != null) {
			switch (model.getOpen_type()) {
				case 1:
					Log.i("PushDialog", "OPEN_TYPE_MARKET");
					OpenUtils.openMarket(context, model.getPkgname(), model.getReferrer(), "");
					reportClick(model);
					break;
				case 2:
					Log.e("PushDialog", model.getH5_url());
					Pattern p = Pattern.compile("\\& *jump *= *1");
					Matcher matcher = p.matcher(model.getH5_url());
					if (matcher.find()) {
						String url = model.getH5_url().replace(matcher.group(), "");
						OpenUtils.openWebPage(context, url);
					} else {
						OpenUtils.openBrowser(context, model.getH5_url());
					}
					reportClick(model);
					break;
				default:
					Toast.makeText(context, "OPEN_TYPE_DEFAULT", Toast.LENGTH_LONG).show();
					break;
			}
		}

	}


	private void reportClick(PushMsgContentElroTixList model) {
		Map<String, String> data = new HashMap<>();
		if (model != null) {
			data.put("push_id", String.valueOf(model.getSmart_cross_id()));
			data.put("app", String.valueOf(model.getTitle()));
			Analytics.logEvent(getActivityContext(), "push", "click", "tech", data);
		}
	}

	public Animation createShowAnimation() {
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		animation.setInterpolator(new DecelerateInterpolator());
		return animation;
	}

	public Animation createDismissAnimation() {
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	protected PushMsgContentElroTixList getPushMsg() {
		return pushMsg;
	}

	protected Context getActivityContext() {
		return activityRef != null ? activityRef.get() : null;
	}

	protected void reportShow() {
		Map<String, String> data = new HashMap<>();
		data.put("push_id", String.valueOf(getPushMsg().getSmart_cross_id()));
		Analytics.logEvent(getActivityContext(), "push", "show", "tech", data);
	}
}
