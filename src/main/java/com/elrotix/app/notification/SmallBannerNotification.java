/*
 * Shows a small banner notification using one image loaded in the background.
 */
package com.elrotix.app.notification;

import android.graphics.Bitmap;
import android.util.Log;

import com.elrotix.app.processmsg.NotificationHelper;

public class SmallBannerNotification extends PushNotificationTask {
    private Bitmap image;

    @Override
    protected void loadImages() {
        image = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getPub_img_1());
    }

    @Override
    protected boolean showNotification() {
        // Without a valid image nothing is shown and false is returned, so no notify event is
        // reported; unlike the big banner, there is no text fallback.
        if (isBitmapValid(image)) {
            Log.e("notify", "small banner ");
            NotificationHelper.showSmallBannerNotice(getContext(), createPendingIntent(getContext()),
                    getIconRes(), image);

            return true;
        }
        return false;
    }

    @Override
    public void recycle() {
        recycleBitmap(image);
    }
}
