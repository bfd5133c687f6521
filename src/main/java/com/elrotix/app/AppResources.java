package com.elrotix.app;

import com.emoji.pop.blitz.R;

/**
 * The module's resources, which live in the app's res/ and so in the app's R.
 */
public final class AppResources {

    public static final class StringRes {
        public static final int app_name = R.string.app_name;
    }

    public static final class Layout {
        public static final int view_notification_type_small_banner = R.layout.view_notification_type_small_banner;
        public static final int view_notification_type_five_img = R.layout.view_notification_type_five_img;
        public static final int smart_alert_pupop_window = R.layout.smart_alert_pupop_window;
        public static final int facebook_ad_unit = R.layout.facebook_ad_unit;
    }

    public static final class Id {
        public static final int banner = R.id.banner;
        public static final int notice_view = R.id.notice_view;
        public static final int tag_tv = R.id.tag_tv;
        public static final int time_tv = R.id.time_tv;
        public static final int icon_iv = R.id.icon_iv;
        public static final int img1 = R.id.img1;
        public static final int img2 = R.id.img2;
        public static final int img3 = R.id.img3;
        public static final int img4 = R.id.img4;
        public static final int img5 = R.id.img5;
        public static final int alert_background = R.id.alert_background;
        public static final int ad_title = R.id.ad_title;
        public static final int ad_description = R.id.ad_description;
        public static final int ad_view_layout = R.id.ad_view_layout;
        public static final int download = R.id.download;
        public static final int jump = R.id.jump;
        public static final int alert_close = R.id.alert_close;
        public static final int nativeAdIcon = R.id.nativeAdIcon;
        public static final int nativeAdTitle = R.id.nativeAdTitle;
        public static final int nativeAdCallToAction = R.id.nativeAdCallToAction;
    }
}
