package com.elrotix.app.models;

import com.orm.SugarRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored push message. Types 5, 6 and 7 are the big-banner, small-banner and five-image
 * notifications. toString() gives the JSON form that {@link #fromString} reads back.
 */
public class PushMsgData extends SugarRecord {
    private long pubId;
    private int msgType;
    private PushMsgContent content;

    public long getPubId() {
        return pubId;
    }

    public int getMsgType() {
        return msgType;
    }

    public PushMsgContent getContent() {
        return content;
    }

    public static PushMsgData fromString(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        PushMsgData msg = new PushMsgData();
        msg.pubId = o.optLong("pub_id");
        msg.msgType = o.optInt("msg_type");
        JSONObject content = o.optJSONObject("content");
        msg.content = PushMsgContent.fromJson(content != null ? content : new JSONObject(o.optString("content", "{}")));
        return msg;
    }

    /**
     * Saves the sub-objects first, so each row keeps its parts' IDs, and the promo entries as rows
     * of their own.
     */
    public void saveWithSubData() {
        PushMsgNotification notification = content.getPushMsgNotification();
        if (notification != null) {
            notification.getTargetInfo().save();
            notification.save();
        }
        content.save();
        save();
        for (PushMsgContentElroTixList item : content.getElroTixList()) {
            item.save();
        }
    }

    /**
     * Deletes the sub-objects' rows only; the objects stay readable in memory.
     */
    public void deleteSubData() {
        if (content != null) {
            PushMsgNotification notification = content.getPushMsgNotification();
            if (notification != null) {
                notification.getTargetInfo().delete();
                notification.delete();
            }
            content.delete();
        }
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("pub_id", pubId).put("msg_type", msgType).put("content", content.toJson()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
