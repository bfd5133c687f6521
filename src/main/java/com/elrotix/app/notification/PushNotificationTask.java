/*
 * Base for push notifications that need downloaded images. It is executed with params holding the
 * message data followed by a Context. doInBackground stores both, loads the icon and lets the
 * subclass load its images. onPostExecute then runs on the UI thread: it sets the sound and
 * vibration flags, requires a valid icon, asks the subclass to show the notification and reports
 * an analytics event only when that succeeds.
 */
package com.elrotix.app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.elrotix.app.Analytics;
import com.elrotix.app.models.PushMsgData;
import com.elrotix.app.processmsg.AppSettings;
import com.elrotix.app.processmsg.NotificationHelper;
import com.elrotix.app.pushmsg.PushMsgService;

import java.util.HashMap;
import java.util.Map;

public abstract class PushNotificationTask extends AsyncTask implements Recyclable {

    private PushMsgData pushMsgData;

    private Bitmap icon;

    private Context context;

    @Override
    public Object doInBackground(Object[] params) {
        // Errors are only printed, so a failed load leaves bitmaps null, and the later validity
        // checks reject them.
        try {
            pushMsgData = (PushMsgData) params[0];
            // The context must be stored before any loadBitmap call, because loadBitmap reads it
            // through getContext.
            context = (Context) params[1];

            icon = loadBitmap(pushMsgData.getContent().getPushMsgNotification().getPub_icon());

            loadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);

        setRemindFlags();
        if (!isBitmapValid(getIcon())) {
            Log.e("notification_normal", "alert icon is null");
        } else {
            if (showNotification()) {
                reportNotify();
            }
        }
    }

    public Bitmap loadBitmap(String uri) {
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                // get() blocks until Glide finishes decoding at full size, so this must run off
                // the main thread, as doInBackground does.
                bitmap = Glide.with(getContext()).load(uri).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    public PendingIntent createPendingIntent(Context context) {
        int targetType = getPushMsgData().getContent().getPushMsgNotification().getTargetInfo().getTargetType();
        Intent it = new Intent(context, PushMsgService.class);
        it.setAction("action_notify");
        it.putExtra("target_type", targetType);
        it.putExtra("push_msg_data", getPushMsgData().toString());
        it.putExtra("NOTICE_ID", NotificationHelper.notificationId);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with this message's, so tapping an older notification delivers the newest data.
        return PendingIntent.getService(context, 0,
                it, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    protected boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    protected PushMsgData getPushMsgData() {
        return pushMsgData;
    }

    protected Bitmap getIcon() {
        return icon;
    }

    protected int getIconRes() {
        return AppSettings.getInstance(context).getIconRes();
    }

    protected Context getContext() {
        return context;
    }

    private void setRemindFlags() {
        // A remind value of 1 turns both sound and vibration on, and any other value turns both
        // off. These are shared static fields, set just before the notification is built.
        NotificationHelper.soundEnabled = pushMsgData.getContent().getPushMsgNotification().getRemindRing() == 1;
        NotificationHelper.vibrateEnabled = pushMsgData.getContent().getPushMsgNotification().getRemindRing() == 1;
    }


    private void reportNotify() {
        Map<String, String> kv = new HashMap<>();
        if (pushMsgData != null) {
            kv.put("push_id", String.valueOf(pushMsgData.getPubId()));
        }

        Analytics.trackEvent(getContext(), "push", "notify", "tech", kv);
    }

    protected abstract void loadImages();

    protected abstract boolean showNotification();


}
