/*
 * Builds device identity strings for outgoing requests: a hashed device id, a hashed per-app id
 * and a User-Agent line. getDeviceId hashes the Android ID joined with the Wi-Fi MAC address,
 * getDuid hashes that id again with the app key and version code, and getUserAgent puts the id
 * beside the country, language, SDK level and screen density. Every method is static and reads
 * fresh system values on each call, so nothing is cached between calls.
 */
package com.elrotix.app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bralerix.datacollect.agent.DataCollector;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceInfo {

    /**
     * Example result with version code 12, SDK 29 and 440 dpi: "<package>/12 (<32-hex id>/<app
     * key>) Country/<cc> Language/en System/android Version/29 Screen/440".
     */
    public static String getUserAgent(Context context) {
        String country = getCountry(context);
        String deviceId = getDeviceId(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int dpi = dm.densityDpi;
        String appKey = DataCollector.getAppKey(context);
        return String.format(Locale.getDefault(),
                "%s/%s (%s/%s) Country/%s Language/%s System/android Version/%s Screen/%s",
                context.getPackageName(), getVersionCode(context), deviceId, appKey, country, Locale.getDefault().getLanguage(),
                Build.VERSION.SDK_INT, String.valueOf(dpi));
    }

    /**
     * Country from the SIM card, falling back to the default locale's country.
     */
    private static String getCountry(Context c) {
        // The locale's country is the default, and it is kept when the SIM reports null or an
        // empty code or when the telephony lookup throws.
        String ret = Locale.getDefault().getCountry();
        try {
            if (c != null) {
                TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountry = tm.getSimCountryIso();
                if (simCountry != null && !simCountry.isEmpty()) {
                    ret = simCountry;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }


    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            // Any exception here, such as a missing Wi-Fi service, leaves the id as the empty
            // string; when both parts are empty, md5 also returns the empty string.
            deviceId = getAndroidId(context) + getMacAddress(context);
            deviceId = md5(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    private static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            macAddress = connectionInfo.getMacAddress();
        }

        return macAddress;
    }

    private static String md5(String str) {
        // Empty input gives an empty result rather than the hash of nothing.
        if (str == null || str.isEmpty()) return "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes());
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            //Should never reach here.
        }
        return "";
    }

    private static String toHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer();
        for (byte b : bytes) {
            // Pads bytes below 0x10 to two digits, so 0x0A gives "0a" and 0xFF gives "ff", and a
            // 16-byte MD5 digest always yields 32 characters.
            if ((b & 0xFF) < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(b & 0xFF));
        }
        return hexString.toString();
    }


    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    public static String getDuid(Context context) {
        String deviceId = getDeviceId(context);
        // Each part carries a fixed label, so version code 3 becomes "app_version3" and the hashed
        // input is never empty.
        String appKey = "app_key" + DataCollector.getAppKey(context);
        String appVersion = "app_version" + getVersionCode(context);
        String duid = "duid" + deviceId;

        return md5(appKey + appVersion + duid);
    }

    private static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
