package com.elrotix.app.models;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a tap on the notification leads: target type 1 opens the market page of pkgname, 2 opens
 * url, any other type opens the app.
 */
public class PushMsgTargetInfo extends SugarRecord {
    private int targetType;
    private String pkgname;
    private String referrer;
    private String url;

    public int getTargetType() {
        return targetType;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getUrl() {
        return url;
    }

    static PushMsgTargetInfo fromJson(JSONObject json) {
        PushMsgTargetInfo info = new PushMsgTargetInfo();
        info.targetType = json.optInt("target_type");
        info.pkgname = json.optString("pkgname", null);
        info.referrer = json.optString("referrer", null);
        info.url = json.optString("url", null);
        return info;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("target_type", targetType).put("pkgname", pkgname)
                .put("referrer", referrer).put("url", url);
    }
}
