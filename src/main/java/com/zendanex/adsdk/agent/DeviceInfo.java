/*
 * Reports two device facts. The first is the screen resolution as a "widthxheight" string, cached
 * in a static field after the first successful read. The second is the set of package names of
 * non-system apps that own a launcher activity. getLauncherPackages gets those activities through
 * getLauncherActivities, which asks PackageManager via queryLauncherActivities for every activity
 * that answers a MAIN intent with the LAUNCHER category.
 */
package com.zendanex.adsdk.agent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;

import com.zendanex.adsdk.util.ThrowableFormatter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceInfo {


    /**
     * An empty string means "not computed yet". A failed read also leaves it empty, so the next
     * call tries again.
     */
    private static String screenSize = "";

    /**
     * get screen size string
     */
    public static String getScreenSize(Context context) {
        // This compares references, not contents. It works here because the field only ever holds
        // the literal "" or a newly built string.
        if (screenSize != "") {
            return screenSize;
        }

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // For example, a 1080 by 1920 display gives "1080x1920". The values come from the
            // current resources, so they follow the orientation at the time of the first call.
            screenSize  = dm.widthPixels + "x" + dm.heightPixels;
            return screenSize;
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.error(ThrowableFormatter.format(e));
            }
        }
        screenSize = "";
        return screenSize;
    }

    /**
     * get all launchable activities
     */
    private static List<ResolveInfo> getLauncherActivities(final Context context) {
        final PackageManager pkgManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = queryLauncherActivities(pkgManager);
        // When the first query returns a list, the query runs again and its result replaces the
        // first one. A null result is returned as is.
        if (null != resolveInfoList) {
            resolveInfoList = queryLauncherActivities(pkgManager);
        }
        return resolveInfoList;
    }

    private static List<ResolveInfo> queryLauncherActivities(final PackageManager pkgManager) {
        List<ResolveInfo> result = null;
        if (null != pkgManager) {
            // A MAIN action with the LAUNCHER category matches the activities a home screen lists
            // as app entry points.
            final Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Flags 0 asks for no extra matching options.
            result = pkgManager.queryIntentActivities(launcherIntent, 0);
        }
        return result;
    }

    /**
     * get launchable packages that are not system apps
     */
    public static Set<String> getLauncherPackages(final Context context) {
        Set<String> packageList = new HashSet<String>();
        List<ResolveInfo> launcherActivities = getLauncherActivities(context);
        if (null == launcherActivities) {
            return packageList;
        }

        for (ResolveInfo resolveInfo : launcherActivities) {
            // The masked value is either 0 or FLAG_SYSTEM, so "<= 0" keeps only apps without the
            // system flag. The Set removes duplicate packages that have more than one launcher
            // activity.
            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                packageList.add(resolveInfo.activityInfo.packageName);
            }
        }
        return packageList;
    }
}
