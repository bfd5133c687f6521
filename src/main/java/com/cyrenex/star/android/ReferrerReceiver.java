/*
 * Handles the referrer broadcast. A non-empty referrer is saved to the "referer" preferences and
 * the ad config is refetched. An install_referrer event then logs the raw value and each key=value
 * pair as a prefixed parameter. The intent is passed to e's instance whether or not a referrer was
 * present.
 */
package com.cyrenex.star.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.b.e;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.cyrenex.star.android.analytics.AnalyticsTracker;
import com.cyrenex.star.ads.AdIdManager;
import com.cyrenex.star.storage.TextStorage;
import com.cyrenex.star.prefs.PreferenceHandler;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            TextStorage storage = PreferenceHandler.createProxy(TextStorage.class,
                    new AndroidPreferences(context.getSharedPreferences("referer", Context.MODE_PRIVATE)));
            storage.setInstallReferrer(referrer);
            AdIdManager.instance.fetchAsync();

            Bundle args = new Bundle();
            args.putString("referrer", truncateReferrer(referrer));
            // Matches key=value runs between & separators, and a value may be empty. Example:
            // a=x&b= gives rp_a=x and rp_b with an empty value.
            Pattern referrerPattern = Pattern.compile("([^&=]+)=([^&=]*)");
            Matcher matcher = referrerPattern.matcher(referrer);
            while (matcher.find()) {
                try {
                    // The prefix is added before truncation, so a key keeps at most 32 characters
                    // including rp_.
                    args.putString(truncateReferrer("rp_"+ URLDecoder.decode(matcher.group(1))), truncateReferrer(URLDecoder.decode(matcher.group(2))));
                } catch (IllegalArgumentException ex) {
                    // URLDecoder rejects a malformed percent escape: that pair is left out.
                }
            }

            AnalyticsTracker analytics = new AnalyticsTracker(context);
            analytics.logEventWithParams("install_referrer", 1, args);
        }
        e.getInstance().onReceive(context, intent);
    }

    public static String truncateReferrer(String referrer) {
        // Null passes through. Longer strings keep only their first 32 characters.
        return referrer == null ? null : referrer.length() > 32 ? referrer.substring(0, 32) : referrer;
    }
}
