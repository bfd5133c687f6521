/*
 * Builds and posts the app's push notifications in four layouts: plain title and text, a custom
 * small banner, a big-picture style, and a five-image custom view. Each show method starts from
 * createBuilder, which applies the shared settings and the optional sound and vibration switched
 * by the two static booleans. It then adds its own content, sets auto-cancel on the built
 * Notification and posts it. All of them post under the same notificationId, so each new notice
 * replaces the one shown before, and cancelNotice with that id removes it.
 */
package com.elrotix.app.processmsg;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.elrotix.app.AppResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {
    public final static int notificationId = AppResources.StringRes.app_name;
    /**
     * Read each time createBuilder runs, so changing them affects only notices built afterwards.
     */
    public static boolean vibrateEnabled = false;
    public static boolean soundEnabled = false;

    public static void showDefaultNotice(Context context, PendingIntent contentIntent,String title, String text, Bitmap picture, int smallIcon) {
        NotificationCompat.Builder builder = createBuilder(context, contentIntent);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(picture);
        Notification n = builder.build();
        // Assigning flags replaces every flag the builder set, such as the ongoing flag, leaving
        // only auto-cancel, so the posted notice can be dismissed and a tap clears it.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, n);
        Log.d("send", "sendDefaultNotice:");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showSmallBannerNotice(Context context, PendingIntent contentIntent, int smallIcon, Bitmap banner) {
        NotificationCompat.Builder builder = createBuilder(context, contentIntent);
        RemoteViews smallContent = new RemoteViews(context.getPackageName(), AppResources.Layout.view_notification_type_small_banner);
        smallContent.setImageViewBitmap(AppResources.Id.banner, banner);
        // Routes taps on the custom layout's notice_view to the same contentIntent as the
        // notification itself.
        smallContent.setOnClickPendingIntent(AppResources.Id.notice_view, contentIntent);

        builder.setSmallIcon(smallIcon);
        Notification n = builder.build();
        // bigContentView exists only from Jelly Bean on, so there the banner is also used as the
        // expanded view; contentView is set for every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            n = builder.build();
            n.bigContentView = smallContent;
        }
        n.contentView = smallContent;
        n.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, n);
        Log.d("send", "sendResidentNoticeSmallBanner:");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showBigTextNotice(Context context, PendingIntent contentIntent, String title, String text, int smallIcon, Bitmap largePicture, Bitmap largeIcon) {
        NotificationCompat.Builder builder = createBuilder(context, contentIntent);
        // Title and text go straight into the builder's fields and are read back below as the
        // big-picture style's title and summary.
        builder.mContentTitle = title;
        builder.mContentText = text;
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // The style and the small icon are applied only when a picture is given; the large icon is
        // added independently whenever it is non-null.
        if (largePicture != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(builder.mContentTitle);
            bigPictureStyle.setSummaryText(builder.mContentText);
            bigPictureStyle.bigPicture(largePicture);
            builder.setStyle(bigPictureStyle);
            builder.setSmallIcon(smallIcon);

        }
        Notification n = builder.build();
        n.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, n);
        Log.d("send", "sendResidentNoticeBigTextStyle:");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showFiveImgNotice(Context context, PendingIntent contentIntent, String tagText, int smallIcon, Bitmap iconBm, Bitmap... images) {
        NotificationCompat.Builder builder = createBuilder(context, contentIntent);
        builder.setSmallIcon(smallIcon);
        RemoteViews classicNotice = new RemoteViews(context.getPackageName(), AppResources.Layout.view_notification_type_five_img);
        classicNotice.setTextViewText(AppResources.Id.tag_tv, tagText);
        classicNotice.setTextViewText(AppResources.Id.time_tv, getTimeText());
        classicNotice.setImageViewBitmap(AppResources.Id.icon_iv, iconBm);

        int count = 0;
        int[] resId = {AppResources.Id.img1, AppResources.Id.img2, AppResources.Id.img3, AppResources.Id.img4, AppResources.Id.img5};
        if (images != null) {
            // count is the smaller of the five slots and the number of images, e.g. three bitmaps
            // fill img1 to img3, while seven fill all five and the last two are dropped.
            count = resId.length >= images.length ? images.length : resId.length;
            for (int i = 0; i < count; i++) {
                Log.d("send", "sendResidentNoticeFiveImg: " + i);
                if (images[i] == null) {
                    continue;
                }
                classicNotice.setImageViewBitmap(resId[i], images[i]);
            }
        }
        classicNotice.setOnClickPendingIntent(AppResources.Id.notice_view, contentIntent);
        Notification n = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            n.bigContentView = classicNotice;
        }
        n.contentView = classicNotice;
        n.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, n);
    }

    /**
     * Every notice starts here with ongoing, auto-cancel, maximum priority and the tap intent,
     * plus the default notification sound and a vibration pattern when the static switches are on.
     */
    public static NotificationCompat.Builder createBuilder(Context context, PendingIntent intent){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentIntent(intent);
        if (soundEnabled) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (vibrateEnabled) {
            // The pattern starts with a delay: wait 1000 ms, then vibrate for 500 ms.
            builder.setVibrate(new long[]{1000, 500});
        }
        return builder;
    }

    /**
     * Current time as 24-hour HH:mm with a fixed locale, e.g. 14:05 in the afternoon, shown in the
     * five-image layout's time field.
     */
    private static String getTimeText() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
        Date date = new Date();
        return format.format(date);
    }


    /**
     * Cancels by the given id; pass notificationId to remove the notice posted by
     * NotificationHelper.
     */
    public static void cancelNotice(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }
}
