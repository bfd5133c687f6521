// Stand-in for the Android support library's NotificationCompat (support-v4): hands on to the
// framework's Notification.Builder. Only the members the project calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;
        private Style style;
        /** Public like the support library's, read and written directly by callers. */
        public CharSequence mContentTitle;
        public CharSequence mContentText;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = text;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Notification build() {
            builder.setContentTitle(mContentTitle).setContentText(mContentText);
            if (style != null) {
                builder.setStyle(style.build());
            }
            return builder.build();
        }
    }

    public abstract static class Style {
        abstract Notification.Style build();
    }

    public static class BigPictureStyle extends Style {
        private CharSequence title;
        private CharSequence summary;
        private Bitmap picture;

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence summary) {
            this.summary = summary;
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            this.picture = picture;
            return this;
        }

        @Override
        Notification.Style build() {
            return new Notification.BigPictureStyle().setBigContentTitle(title).setSummaryText(summary).bigPicture(picture);
        }
    }
}
