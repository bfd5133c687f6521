package com.elrotix.app.pushmsg;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elrotix.app.Analytics;
import com.elrotix.app.models.PushMsgData;
import com.elrotix.app.models.PushMsgTargetInfo;
import com.elrotix.app.processmsg.AppSettings;
import com.elrotix.app.processmsg.NotificationHelper;
import com.elrotix.app.processmsg.OpenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a tap on a push notification: cancels the notice and opens its target, 1 the market
 * page, 2 the link, any other type the app's main activity.
 */
public class PushMsgService extends IntentService {

    public PushMsgService() {
        super("PushMsgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"action_notify".equals(intent.getAction())) {
            return;
        }
        NotificationHelper.cancelNotice(this, intent.getIntExtra("NOTICE_ID", NotificationHelper.notificationId));
        PushMsgData msg = null;
        try {
            msg = PushMsgData.fromString(intent.getStringExtra("push_msg_data"));
        } catch (Exception e) {
            Log.e("PushMsgService", "bad push_msg_data", e);
        }
        PushMsgTargetInfo target = msg == null ? null : msg.getContent().getPushMsgNotification().getTargetInfo();
        int targetType = target == null ? 0 : intent.getIntExtra("target_type", 0);
        if (targetType == 1) {
            OpenUtils.openMarket(this, target.getPkgname(), target.getReferrer(), "");
        } else if (targetType == 2) {
            OpenUtils.openBrowser(this, target.getUrl());
        } else {
            openApp();
        }
        if (msg != null) {
            Map<String, String> data = new HashMap<>();
            data.put("push_id", String.valueOf(msg.getPubId()));
            Analytics.logEvent(this, "push", "click", "tech", data);
        }
    }

    private void openApp() {
        String main = AppSettings.getInstance(this).getMainActivity();
        Intent it = TextUtils.isEmpty(main) ? getPackageManager().getLaunchIntentForPackage(getPackageName())
                : new Intent().setClassName(this, main);
        if (it != null) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }
}
