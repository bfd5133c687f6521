package com.elrotix.app.models;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One promo shown in the dialog: open type 1 opens the market page of pkgname, 2 opens h5_url.
 */
public class PushMsgContentElroTixList extends SugarRecord {
    private long smart_cross_id;
    private int open_type;
    private String pkgname;
    private String referrer;
    private String h5_url;
    private String title;
    private String description;
    private String impression_url;
    private int impression_url_width;
    private int impression_url_height;
    private int duration;

    public long getSmart_cross_id() {
        return smart_cross_id;
    }

    public int getOpen_type() {
        return open_type;
    }

    public String getPkgname() {
        return pkgname;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImpression_url() {
        return impression_url;
    }

    public int getImpression_url_width() {
        return impression_url_width;
    }

    public int getImpression_url_height() {
        return impression_url_height;
    }

    public int getDuration() {
        return duration;
    }

    static PushMsgContentElroTixList fromJson(JSONObject json) {
        PushMsgContentElroTixList item = new PushMsgContentElroTixList();
        item.smart_cross_id = json.optLong("smart_cross_id");
        item.open_type = json.optInt("open_type");
        item.pkgname = json.optString("pkgname", null);
        item.referrer = json.optString("referrer", null);
        item.h5_url = json.optString("h5_url", null);
        item.title = json.optString("title", null);
        item.description = json.optString("description", null);
        item.impression_url = json.optString("impression_url", null);
        item.impression_url_width = json.optInt("impression_url_width");
        item.impression_url_height = json.optInt("impression_url_height");
        item.duration = json.optInt("duration");
        return item;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("smart_cross_id", smart_cross_id).put("open_type", open_type)
                .put("pkgname", pkgname).put("referrer", referrer).put("h5_url", h5_url).put("title", title)
                .put("description", description).put("impression_url", impression_url)
                .put("impression_url_width", impression_url_width)
                .put("impression_url_height", impression_url_height).put("duration", duration);
    }
}
