/*
 * Shows a push notification built from five images whose URLs come from the message. All five are
 * loaded in the background, and the notification is shown only if every one is valid. Otherwise
 * nothing is shown, false is returned and no notify event is reported.
 */
package com.elrotix.app.notification;

import android.graphics.Bitmap;
import android.util.Log;

import com.elrotix.app.processmsg.NotificationHelper;

public class FiveImageNotification extends PushNotificationTask {

    private Bitmap img1;
    private Bitmap img2;
    private Bitmap img3;
    private Bitmap img4;
    private Bitmap img5;

    @Override
    protected void loadImages() {
        img1 = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getPub_img_1());
        img2 = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getImg2());
        img3 = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getImg3());
        img4 = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getImg4());
        img5 = loadBitmap(getPushMsgData().getContent().getPushMsgNotification().getImg5());

    }

    @Override
    protected boolean showNotification() {
        // One failed or empty URL leaves that bitmap null, which fails this check for the whole
        // notification.
        if (isBitmapValid(img1) && isBitmapValid(img2) && isBitmapValid(img3) && isBitmapValid(img4) && isBitmapValid(img5)) {
            NotificationHelper.showFiveImgNotice(getContext(), createPendingIntent(getContext()),
                    getPushMsgData().getContent().getPushMsgNotification().getTitle(), getIconRes(), getIcon(), img1, img2, img3, img4, img5);
            return true;
        } else {
            Log.e("NotificationFiveImage", "bit map check invalid");
        }
        return false;
    }

    @Override
    public void recycle() {
        // recycleBitmap ignores null and already-recycled bitmaps, so images that never loaded
        // need no extra check here.
        recycleBitmap(img1);
        recycleBitmap(img2);
        recycleBitmap(img3);
        recycleBitmap(img4);
        recycleBitmap(img5);
    }
}
