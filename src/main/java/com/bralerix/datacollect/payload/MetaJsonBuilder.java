package com.bralerix.datacollect.payload;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.bralerix.datacollect.agent.util.AgentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the meta (device and app) record from the AgentUtils getters.
 */
public class MetaJsonBuilder {
    // Meta periods in a week; MetaConfig sets it from the server interval.
    public static int metaPeriodsPerWeek = 14;

    public static JSONObject build(Context context) {
        JSONObject json = new JSONObject();
        try {
            String[] version = AgentUtils.getAppVersionInfo(context);
            String[] firstInstall = AgentUtils.getFirstInstallInfo(context, version[0]);
            json.put("ts", AgentUtils.getCurrentTime());
            json.put("app_key", DataAgent.appKey);
            json.put("channel", DataAgent.channel);
            json.put("duid", DataAgent.deviceUid);
            json.put("manufacturer", AgentUtils.getManufacturer());
            json.put("model", AgentUtils.getModel());
            json.put("product", AgentUtils.getProduct());
            json.put("sim_country", AgentUtils.getSimCountry(context));
            json.put("sim_operator", AgentUtils.getSimOperator(context));
            json.put("sim_operator_name", AgentUtils.getSimOperatorName(context));
            json.put("network_operator", AgentUtils.getNetworkOperator(context));
            json.put("network_type", AgentUtils.getNetworkType(context));
            json.put("wifi", AgentUtils.isWifiConnected(context));
            json.put("locale", AgentUtils.getLocale());
            json.put("resolution", AgentUtils.getScreenResolution(context));
            json.put("os_version", AgentUtils.getOsVersion(context));
            json.put("gms_version", AgentUtils.getGmsVersion(context));
            json.put("app_version", version[0]);
            json.put("app_version_code", version[1]);
            json.put("sdk_version", AgentUtils.getSdkVersion());
            json.put("gaid", AgentUtils.getAdvertisingId(context));
            json.put("android_id", AgentUtils.getAndroidId(context));
            json.put("referrer", AgentUtils.getReferrer(context));
            json.put("google_account", AgentUtils.getGoogleAccount(context));
            json.put("first_install_appversion", firstInstall[0]);
            json.put("first_install_ts", firstInstall[1]);
            JSONArray launchers = new JSONArray();
            List<ResolveInfo> activities = AgentUtils.getLauncherActivities(context);
            if (activities != null) {
                for (ResolveInfo info : activities) {
                    launchers.put(info.activityInfo.packageName);
                }
            }
            json.put("launchers", launchers);
        } catch (JSONException e) {
            AgentUtils.logError("MetaJsonBuilder", e.getMessage());
        }
        return json;
    }
}
