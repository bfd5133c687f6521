package com.elrotix.app.models;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notification part of a message: texts, icon and image urls, ring flag and tap target.
 */
public class PushMsgNotification extends SugarRecord {
    private String pub_icon;
    private String pub_img_1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String title;
    private String subTitle;
    private int remindRing;
    private PushMsgTargetInfo targetInfo;

    public String getPub_icon() {
        return pub_icon;
    }

    public String getPub_img_1() {
        return pub_img_1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getRemindRing() {
        return remindRing;
    }

    public PushMsgTargetInfo getTargetInfo() {
        return targetInfo;
    }

    static PushMsgNotification fromJson(JSONObject json) {
        PushMsgNotification n = new PushMsgNotification();
        n.pub_icon = json.optString("pub_icon", null);
        n.pub_img_1 = json.optString("pub_img_1", null);
        n.img2 = json.optString("img2", null);
        n.img3 = json.optString("img3", null);
        n.img4 = json.optString("img4", null);
        n.img5 = json.optString("img5", null);
        n.title = json.optString("title", null);
        n.subTitle = json.optString("sub_title", null);
        n.remindRing = json.optInt("remind_ring");
        n.targetInfo = PushMsgTargetInfo.fromJson(json.optJSONObject("target_info") != null ? json.optJSONObject("target_info") : new JSONObject());
        return n;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("pub_icon", pub_icon).put("pub_img_1", pub_img_1).put("img2", img2)
                .put("img3", img3).put("img4", img4).put("img5", img5).put("title", title)
                .put("sub_title", subTitle).put("remind_ring", remindRing).put("target_info", targetInfo.toJson());
    }
}
