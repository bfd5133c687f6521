package com.zendanex.adsdk.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The module needs no app start: a plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w400dp-h640dp-xhdpi")
    public void screenSizeMatchesDisplay() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        assertEquals(dm.widthPixels + "x" + dm.heightPixels, DeviceInfo.getScreenSize(ctx));
        assertEquals("800x1280", DeviceInfo.getScreenSize(ctx));
    }

    @Test
    public void launcherPackagesLeaveOutSystemApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(main, launcher("com.user.app", 0));
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(main, launcher("com.sys.app", ApplicationInfo.FLAG_SYSTEM));
        Set<String> packages = DeviceInfo.getLauncherPackages(ctx);
        assertTrue(packages.contains("com.user.app"));
        assertFalse(packages.contains("com.sys.app"));
    }

    private static ResolveInfo launcher(String pkg, int flags) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.activityInfo.applicationInfo.flags = flags;
        return ri;
    }
}
