package com.elrotix.app.pushmsg;

import android.util.Log;

import com.elrotix.app.models.PushMsgData;
import com.elrotix.app.processmsg.PushMessageHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Receives push messages: the data pairs (pub_id, msg_type, content as JSON) become a stored
 * PushMsgData, and a notification message is shown.
 */
public class PushMsgReceiver extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            PushMsgData msg = PushMsgData.fromString(new JSONObject(message.getData()).toString());
            msg.saveWithSubData();
            new PushMessageHandler(getApplicationContext(), msg).handleMessage();
        } catch (Exception e) {
            Log.e("PushMsgReceiver", "bad push message", e);
        }
    }
}
