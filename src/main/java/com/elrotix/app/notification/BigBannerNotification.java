/*
 * Shows a push notification with one large image and falls back to a plain notification when that
 * image could not be loaded. The image is fetched in loadImages on the task's background thread,
 * and showNotification runs afterwards on the UI thread.
 */
package com.elrotix.app.notification;

import android.graphics.Bitmap;
import android.util.Log;

import com.elrotix.app.processmsg.NotificationHelper;

public class BigBannerNotification extends PushNotificationTask {

    private Bitmap image;

    @Override
    protected void loadImages() {
        image = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getPub_img_1());
    }

    @Override
    protected boolean showNotification() {
        // Returning false here also skips the analytics report in the base task.
        if (!isBitmapValid(getIcon())) {
            Log.e("notification_normal", "alert icon is null");
            return false;
        } else {
            if (isBitmapValid(image)) {
                NotificationHelper.showBigTextNotice(getContext(), createPendingIntent(getContext()),
                        getPushMsgData().getContent().getPushMsgNotification().getTitle(),
                        getPushMsgData().getContent().getPushMsgNotification().getSubTitle(),
                        getIconRes(), image, getIcon());

                Log.e("notify", "big banner type");
            } else {
                // A missing image still shows the title and subtitle, and the notification still
                // counts as shown.
                NotificationHelper.showDefaultNotice(getContext(), createPendingIntent(getContext()),
                        getPushMsgData().getContent().getPushMsgNotification().getTitle(),
                        getPushMsgData().getContent().getPushMsgNotification().getSubTitle(),
                        getIcon(), getIconRes());

            }
        }
        return true;
    }

    @Override
    public void recycle() {
        recycleBitmap(image);
    }
}
