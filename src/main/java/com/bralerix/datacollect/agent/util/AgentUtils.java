/*
 * Shared helpers for the agent. They cover a Blowfish session key wrapped with RSA, device, SIM
 * and network lookups through Android system services, and a small typed key-value store in the
 * "META_INFO" shared preferences. They also encode records for upload and post upload tasks to a
 * Handler. Most lookups catch exceptions and return a default such as "", null, false or
 * Integer.MIN_VALUE, so callers must expect empty values. initCipher must succeed before
 * encodeData mode 1 or encrypt can produce output; until then both return null.
 */
package com.bralerix.datacollect.agent.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bralerix.datacollect.agent.upload.PostDataTask;
import com.bralerix.datacollect.agent.upload.PostEventTask;
import com.bralerix.datacollect.util.BlowfishCipher;
import com.bralerix.datacollect.util.Md5Util;
import com.bralerix.datacollect.util.RsaCipher;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

public class AgentUtils {
    /**
     * Session cipher created by initCipher. It is null before the first call and after any failure
     * there.
     */
    private static BlowfishCipher cipher = null;
    /**
     * The session key encrypted with RsaCipher, kept next to the cipher it belongs to; it is
     * cleared whenever the cipher is cleared.
     */
    public static byte[] encodedKey = null;

    /**
     * Each call builds a new cipher and key and replaces both statics. Data encoded before the
     * call therefore belongs to the earlier encodedKey.
     */
    public static void initCipher() {
        try {
            cipher = new BlowfishCipher();
            cipher.setKeySize(Config.cipherKeySize);
            cipher.generateKey();
            encodedKey = RsaCipher.encrypt(cipher.getKey());
        } catch (Exception e) {
            cipher = null;
            encodedKey = null;
        }
    }

    public static void logInfo(String tag, String message) {
        // The "" + prefix turns a null message into the text "null", because Log rejects a null
        // message.
        if (Config.logEnabled) {
            Log.i("=====koala======>\t" + tag, "" + message);
        }
    }

    public static void logError(String tag, String message) {
        if (Config.logEnabled) {
            Log.e("=====koala======>\t" + tag, "" + message);
        }
    }

    /**
     * Returns true only when INTERNET is granted and an active network reports itself available. A
     * missing permission, no network or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        try {
            if (hasPermission(context, "android.permission.INTERNET")) {
                ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    result = true;
                } else {
                    logError("error", "Network error");
                }
            } else {
                logError(" lost  permission", "lost----> android.permission.INTERNET");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Reads the AGENT_APPKEY manifest meta-data. It returns "" for a null context or a missing
     * key. If the application has no meta-data bundle, the lookup throws, the exception is caught
     * and "" is returned.
     */
    public static String readAppKey(Context context) {
        if (context == null) {
            return "";
        }

        try {
            String key = "";
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                key = appInfo.metaData.getString("AGENT_APPKEY");
                if (key != null) {
                    return key;
                }

                logError("Agent Fatal Error", "Could not read Koala APPKEY meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            logError("Agent Fatal Error", "Could not read Koala APPKEY meta-data from AndroidManifest.xml.");
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same lookup as readAppKey, for AGENT_SECRET.
     */
    public static String readAppSecret(Context context) {
        if (context == null) {
            return "";
        }

        try {
            String secret = "";
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                secret = appInfo.metaData.getString("AGENT_SECRET");
                if (secret != null) {
                    return secret;
                }

                logError("Agent Fatal Error", "Could not read Koala SECRET meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            logError("Agent Fatal Error", "Could not read Koala SECRET meta-data from AndroidManifest.xml.");
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same lookup as readAppKey, for AGENT_CHANNEL, logged under a non-fatal tag.
     */
    public static String readChannel(Context context) {
        if (context == null) {
            return "";
        }

        try {
            String channel = "";
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                channel = appInfo.metaData.getString("AGENT_CHANNEL");
                if (channel != null) {
                    return channel;
                }

                logError("Agent", "Could not read CHANNEL meta-data from AndroidManifest.xml.");
            }
        } catch (Exception e) {
            logError("Agent", "Could not read CHANNEL meta-data from AndroidManifest.xml.");
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Checks the permission against this app's own package; any exception counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean flag = false;

        try {
            PackageManager mgr = context.getPackageManager();
            if (mgr.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns the OS release string only when READ_PHONE_STATE is granted; otherwise the result is
     * null.
     */
    public static String getOsVersion(Context context) {
        String osVersion = null;

        try {
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                osVersion = Build.VERSION.RELEASE;
                logInfo("android_osVersion", "OsVerson" + osVersion);
            } else {
                logError("android_osVersion", "OsVerson get failed");
            }
        } catch (Exception e) {
            osVersion = null;
        }

        return osVersion;
    }

    /**
     * Returns {first install version, install timestamp}. If either stored value is missing and
     * getLastAppVersion is blank, the user counts as new: the current time is stored along with
     * the given version, and both are returned.
     */
    public static String[] getFirstInstallInfo(Context context, String version) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        String firstVersion = preferences.getString("first_install_appversion", null);
        String installTs = preferences.getString("first_install_ts", null);

        // A new user has no stored first-install record and no previously recorded app version
        if (firstVersion == null || installTs == null) {
            // When a record is missing but a last app version exists, no new record is written and
            // the stored values, possibly null, are returned below.
            if (getLastAppVersion(context).equals("")) {
                installTs = String.valueOf(System.currentTimeMillis());
                saveFirstInstall(context, version, installTs);
                logInfo("FirstInstall New User", "First Version:" + version + ",Install ts:" + installTs + ",LasAppVersion:" + getLastAppVersion(context));
                return new String[]{version, installTs};
            }
        }

        logInfo("FirstInstall Old User", "First Version:" + firstVersion + ",Install ts:" + installTs + ",LasAppVersion:" + getLastAppVersion(context));
        return new String[]{firstVersion, installTs};
    }

    /**
     * A null version skips the write entirely. commit writes synchronously, so a following read
     * sees the values.
     */
    private static void saveFirstInstall(Context context, String firstVersion, String installTs) {
        if (firstVersion != null) {
            SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("first_install_appversion", firstVersion);
            editor.putString("first_install_ts", installTs);
            editor.commit();
        }
    }

    public static String getManufacturer() {
        String manufacturer = "";

        // Each Build lookup below is wrapped in a catch and falls back to "".
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Exception e) {
        }

        return manufacturer;
    }

    public static String getModel() {
        String model = "";

        try {
            model = Build.MODEL;
        } catch (Exception e) {
        }

        return model;
    }

    public static String getProduct() {
        String product = "";

        try {
            product = Build.PRODUCT;
        } catch (Exception e) {
        }

        return product;
    }

    /**
     * Returns the telephony device id, or "" when it is null or the call throws. The id is read
     * twice, once for the null test and once for the value.
     */
    private static String getDeviceId(Context context) {
        String deviceId = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            deviceId = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    public static String getSimCountry(Context context) {
        String countryName = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Lowercases the SIM country ISO code; a null code or a failure gives "".
            countryName = telephonyManager.getSimCountryIso() == null ? "" : telephonyManager.getSimCountryIso().toLowerCase();
        } catch (Exception e) {
        }

        return countryName;
    }

    /**
     * Joins the default locale's language and country with "_", for example "en_US". A locale
     * without a country gives a trailing underscore, as in "en_".
     */
    public static String getLocale() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getSimOperatorName(Context context) {
        String simName = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // The operator name is read only when the SIM state is READY; any other state, a null
            // name or a failure gives "".
            simName = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? (telephonyManager.getSimOperatorName() == null ? "" : telephonyManager.getSimOperatorName()) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return simName;
    }

    public static String getSimOperator(Context context) {
        String simOperator = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Uses the same READY check as getSimOperatorName, but the operator code is returned
            // without a null check.
            simOperator = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY ? telephonyManager.getSimOperator() : "";
        } catch (Exception e) {
        }

        return simOperator;
    }

    public static String getNetworkOperator(Context context) {
        String networkOperator = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // No SIM-state check here. Whatever the telephony service reports is returned, or ""
            // on failure.
            networkOperator = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
        }

        return networkOperator;
    }

    /**
     * Needs ACCESS_WIFI_STATE. The result is true only for a connected active network whose type
     * is TYPE_WIFI.
     */
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;

        try {
            if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                connected = netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
            } else {
                logError("lost permission", "lost--->android.permission.ACCESS_WIFI_STATE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connected;
    }

    /**
     * Returns the ConnectivityManager type of the connected active network. Integer.MIN_VALUE
     * signals no permission, no connection or an error, so callers must check for it before using
     * the value as a type.
     */
    public static int getNetworkType(Context context) {
        int type = Integer.MIN_VALUE;

        try {
            if (hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
                ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    type = netInfo.getType();
                }
            } else {
                logError("lost permission", "lost--->android.permission.ACCESS_WIFI_STATE");
            }
        } catch (Exception e) {
            logError("getNetworkType", e.getMessage());
        }

        return type;
    }

    /**
     * Returns {versionName, versionCode}. Both stay "" for a null context or a failed lookup, and
     * a null versionName leaves slot 0 as "".
     */
    public static String[] getAppVersionInfo(Context context) {
        String[] version = new String[]{"", ""};
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.versionName != null) {
                    version[0] = packageInfo.versionName;
                }

                version[1] = String.valueOf(packageInfo.versionCode);
            } catch (Exception e) {
                logError("Agent", "Exception" + e.getMessage());
            }
        }

        return version;
    }

    public static String getSdkVersion() {
        return Config.sdkVersion;
    }

    /**
     * Returns the MAC address from the current Wi-Fi connection info, or "" if the lookup throws.
     */
    private static String getMacAddress(Context context) {
        String macAddress = "";

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    public static String getScreenResolution(Context context) {
        String resolution = "";

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
            // Formats the default display's pixel size as width x height, for example "1080x1920".
            resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resolution;
    }

    public static String getGmsVersion(Context context) {
        String gmsVersion = "";

        try {
            // A package that is not installed makes getPackageInfo throw; the exception is
            // swallowed and "" is returned.
            gmsVersion = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
        } catch (Exception e) {
        }

        return gmsVersion;
    }

    private static void saveDeviceUid(Context context, String deviceUid) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("DEVICE_UID", deviceUid);
        editor.commit();
    }

    /**
     * The id is computed once: MD5 of the device id, MAC address and Android id joined in that
     * order. It is then cached in META_INFO, so later calls return the same value even if those
     * inputs change. synchronized so two first calls cannot compute and store separately. A null
     * part is joined as the text "null".
     */
    public static synchronized String getDeviceUid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        String deviceUid = preferences.getString("DEVICE_UID", null);
        if (deviceUid == null) {
            deviceUid = Md5Util.md5(getDeviceId(context) + getMacAddress(context) + getAndroidId(context));
            saveDeviceUid(context, deviceUid);
            return deviceUid;
        } else {
            return deviceUid;
        }
    }

    /**
     * Blocks while the advertising-id library queries Play services. Throwable is caught, so
     * errors as well as exceptions, including a missing library class, yield null.
     */
    public static synchronized String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info != null ? info.getId() : null;
        } catch (Throwable e) {
            logError("getGAID", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static String getReferrer(Context context) {
        // Reads key "r" from the separate "referer" preferences file; an absent value becomes "".
        String referrer = context.getSharedPreferences("referer", Context.MODE_PRIVATE).getString("r", null);
        if (referrer == null) {
            referrer = "";
        }

        return referrer;
    }

    public static String getAndroidId(Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Returns the stored LAST_META_RECORD_TIME, or 0 if it was never saved. On 0 it also stamps
     * DAY_DATA_START with the current time, and does so again on every call while the stored value
     * stays 0.
     */
    public static long getLastMetaRecordTime(Context context) {
        long lastRecordTime = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).getLong("LAST_META_RECORD_TIME", 0L);
        if (lastRecordTime == 0L) {
            saveLong(context, System.currentTimeMillis(), "DAY_DATA_START");
        }

        return lastRecordTime;
    }

    public static String getLastAppVersion(Context context) {
        // Returns "" when no version has been recorded; getFirstInstallInfo treats that blank as
        // the sign of a new user.
        return context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).getString("KOALA_APP_VERSION", "");
    }

    /**
     * The save helpers all write into META_INFO with commit, a synchronous write, so the value is
     * on disk when they return.
     */
    public static void saveBoolean(Context context, boolean value, String key) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * The load helpers return the default when the key is absent, or when it holds another type,
     * because the typed getter's exception is caught.
     */
    public static boolean loadBoolean(Context context, boolean defaultValue, String key) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void saveInt(Context context, int value, String key) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int loadInt(Context context, int defaultValue, String key) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

        try {
            return preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void saveLong(Context context, long time, String key) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, time);
        editor.commit();
    }

    public static long loadLong(Context context, long defaultValue, String key) {
        SharedPreferences preferences = context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE);

        try {
            return preferences.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getGoogleAccount(Context context) {
        // Returns null when no account has been stored.
        return context.getSharedPreferences("META_INFO", Context.MODE_PRIVATE).getString("google_account", null);
    }

    // Mode 2: XOR-masks the record with its length; mode 1: cipher-encrypts it behind a 2-byte length prefix;
    // any other mode: plain UTF-8 record
    public static byte[] encodeData(String data, int mode) {
        byte[] res = null;

        try {
            // Worked example for mode 2: "ab" plus the separator "\n" gives 3 bytes. The mask is 3
            // % 128 = 3, so 'a' (0x61) becomes 0x62. A reader can rebuild the mask from the record
            // length alone.
            if (mode == 2) {
                byte[] recordBody = data.getBytes("UTF8");
                byte[] separatorBytes = Config.recordSeparator.getBytes("UTF8");
                res = new byte[recordBody.length + separatorBytes.length];
                System.arraycopy(recordBody, 0, res, 0, recordBody.length);
                System.arraycopy(separatorBytes, 0, res, recordBody.length, separatorBytes.length);
                // The mask is always below 128, so it changes only the low seven bits of each
                // byte.
                char xor = (char) (res.length % 128);
                for (int i = 0; i < res.length; ++i) {
                    res[i] ^= xor;
                }
            } else if (mode == 1) {
                if (cipher == null) {
                    return null;
                }

                // The separator is appended before encryption, so it ends up inside the ciphertext
                // rather than between records.
                byte[] plainBytes = (data + Config.recordSeparator).getBytes("UTF8");
                byte[] encryptedBytes = cipher.encrypt(plainBytes);
                short length = (short) encryptedBytes.length;
                // The length prefix is a signed 16-bit value, so ciphertext longer than
                // Short.MAX_VALUE (32767 bytes) cannot be framed and the record is dropped with
                // null.
                if (encryptedBytes.length > Short.MAX_VALUE) {
                    return null;
                }

                // ByteBuffer writes big-endian by default. For example, 16 encrypted bytes yield
                // an 18-byte array that starts 0x00 0x10.
                ByteBuffer buf = ByteBuffer.wrap(new byte[length + 2]);
                buf.putShort(length);
                buf.put(encryptedBytes);
                res = buf.array();
            } else {
                res = (data + Config.recordSeparator).getBytes("UTF8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return res;
    }

    public static byte[] encrypt(byte[] data) {
        // Returns null until initCipher has succeeded.
        return cipher == null ? null : cipher.encrypt(data);
    }

    /**
     * Takes the text after the last dot and before "@" in the context's toString. For example,
     * "com.app.MainActivity@1a2b" gives "MainActivity". Text without "@", or with the last dot
     * after it, throws inside substring and gives "".
     */
    public static String getActivityName(Context context) {
        if (context == null) {
            return "";
        }

        try {
            String description = context.toString();
            return description.substring(description.lastIndexOf(".") + 1, description.indexOf("@"));
        } catch (Exception e) {
            logError("getActivity name ", "get exception");
            return "";
        }
    }

    /**
     * Queues the upload task to run on the handler's thread instead of running it here. A null
     * handler only writes a log entry and the data is not sent.
     */
    public static void postData(Handler handler, String type, String typeParam, byte[] data, Context context) {

        try {
            if (handler != null) {
                handler.post(new PostDataTask(context, type, typeParam, data));
            } else {
                logInfo(getActivityName(context), "handler--null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same posting rule as postData, for an upload task that carries only its type.
     */
    public static void postEvent(Handler handler, String type, Context context) {
        try {
            if (handler != null) {
                handler.post(new PostEventTask(context, type));
            } else {
                logInfo(getActivityName(context), "handler--null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the time in the separate "post_info" preferences. Any type other than the four listed
     * leaves the key as the empty string, and the time is written under that key.
     */
    public static void saveLastPostTime(Context context, String type, long time) {
        SharedPreferences preferences = context.getSharedPreferences("post_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String key = "";
        byte typeIndex = -1;
        // The mapping runs in two steps, from type string to index and then from index to
        // preference key.
        switch (type) {
            case "ad":
                typeIndex = 0;
                break;
            case "operate":
                typeIndex = 1;
                break;
            case "meta":
                typeIndex = 2;
                break;
            case "word":
                typeIndex = 3;
        }

        switch (typeIndex) {
            case 0:
                key = "post_ad_time";
                break;
            case 1:
                key = "post_operate_time";
                break;
            case 2:
                key = "post_meta_time";
                break;
            case 3:
                key = "post_word_time";
        }

        editor.putLong(key, time);
        editor.commit();
    }

    public static String getTimestamp() {
        return "" + System.currentTimeMillis();
    }

    /**
     * Lists activities that declare the MAIN action with the LAUNCHER category. The result is null
     * only when there is no PackageManager.
     */
    public static List<ResolveInfo> getLauncherActivities(Context context) {
        PackageManager pm = context.getPackageManager();
        return queryLauncherActivities(pm);
    }

    private static List<ResolveInfo> queryLauncherActivities(PackageManager pkgManager) {
        List<ResolveInfo> apps = null;
        if (pkgManager != null) {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            apps = pkgManager.queryIntentActivities(intent, 0);
        }

        return apps;
    }

    /**
     * Returns true as soon as any argument is null, and false when called with no arguments.
     */
    public static boolean hasNull(Object... objs) {
        boolean result = false;

        for (Object obj : objs) {
            if (obj == null) {
                result = true;
                break;
            }
        }

        return result;
    }
}
