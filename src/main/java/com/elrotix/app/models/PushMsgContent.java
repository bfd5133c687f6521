package com.elrotix.app.models;

import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A message's content: a notification part (null when the message shows no notification) and
 * promo entries for the dialog, which are stored as their own rows.
 */
public class PushMsgContent extends SugarRecord {
    private PushMsgNotification pushMsgNotification;
    private transient List<PushMsgContentElroTixList> elroTixList = new ArrayList<>();

    public PushMsgNotification getPushMsgNotification() {
        return pushMsgNotification;
    }

    public List<PushMsgContentElroTixList> getElroTixList() {
        return elroTixList;
    }

    static PushMsgContent fromJson(JSONObject json) {
        PushMsgContent content = new PushMsgContent();
        JSONObject notification = json.optJSONObject("notification");
        content.pushMsgNotification = notification == null ? null : PushMsgNotification.fromJson(notification);
        JSONArray list = json.optJSONArray("elrotix_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            content.elroTixList.add(PushMsgContentElroTixList.fromJson(list.optJSONObject(i)));
        }
        return content;
    }

    JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (PushMsgContentElroTixList item : elroTixList) {
            list.put(item.toJson());
        }
        return new JSONObject().put("notification", pushMsgNotification == null ? null : pushMsgNotification.toJson())
                .put("elrotix_list", list);
    }
}
