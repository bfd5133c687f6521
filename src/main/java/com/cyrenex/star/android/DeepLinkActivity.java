/*
 * Receives a link URI, stores it as the deep link and refetches the ad config. It then logs the
 * link's query parameters, scheme, host and path as event_deeplink and closes without showing
 * anything.
 */
package com.cyrenex.star.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyrenex.star.android.analytics.AnalyticsTracker;
import com.cyrenex.star.ads.AdIdManager;

public final class DeepLinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                handleDeepLink(data);
            }
        }

        // finish runs whether or not the intent carried data, so the activity never stays on
        // screen.
        finish();
    }

    private void handleDeepLink(Uri data) {
        App app = App.getInstance();
        app.getReferrerStore().setDeepLink(data.toString());
        AdIdManager.instance.fetchAsync();

        Bundle args = new Bundle();
        // Each query parameter becomes a bundle entry, and a repeated key keeps the first value.
        // Keys named scheme, host or path are overwritten by the three puts below.
        for (String key : data.getQueryParameterNames()) {
            args.putString(key, data.getQueryParameter(key));
        }

        args.putString("scheme", data.getScheme());
        args.putString("host", data.getHost());
        args.putString("path", data.getPath());

        AnalyticsTracker tracker = new AnalyticsTracker(this);
        tracker.logEventWithParams("event_deeplink", 1, args);
    }
}
