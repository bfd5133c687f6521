/*
 * Turns one stored push message into a shown notification, then deletes its stored records.
 * handleMessage picks a notification task by message type, runs it with the message and context,
 * and removes the rows for the message's publish id. release lets the caller free the chosen task
 * afterwards. Each handler serves the single message given at construction.
 */
package com.elrotix.app.processmsg;

import android.content.Context;
import android.util.Log;

import com.elrotix.app.notification.BigBannerNotification;
import com.elrotix.app.notification.FiveImageNotification;
import com.elrotix.app.notification.PushNotificationTask;
import com.elrotix.app.notification.SmallBannerNotification;
import com.elrotix.app.models.PushMsgContentElroTixList;
import com.elrotix.app.models.PushMsgData;

import java.util.List;

public class PushMessageHandler {

    private PushMsgData msg;
    private Context context;
    private PushNotificationTask notice;

    public PushMessageHandler(Context context,PushMsgData msg){
        this.context = context;
        this.msg = msg;
    }

    /**
     * Messages without notification content are ignored. Types 5, 6 and 7 map to big-banner,
     * small-banner and five-image tasks. Any other type leaves notice null, so the message is
     * logged as invalid and stays in storage.
     */
    public void handleMessage(){
        if(msg.getContent().getPushMsgNotification() != null){
            switch (msg.getMsgType()){
                case 5:
                    Log.e("notify","normal type");
                    notice = new BigBannerNotification();
                    break;
                case 6:
                    Log.e("notify","small banner type");
                    notice =  new SmallBannerNotification();
                    break;
                case 7:
                    Log.e("notify","five imgs type");
                    notice = new FiveImageNotification();
                    break;
            }
            if(notice == null) {
                Log.e("MessageHandler", "invalid msg type");
                return;
            }
            notice.execute(msg,context);
            deleteByPubId(msg.getPubId());
            Log.d("MessageHandler","nofify:"+msg.getPubId());
        }

    }

    /**
     * Finds every PushMsgData row with this PUB_ID and deletes each row's sub-data before the row
     * itself. When at least one row matched, it then deletes every PushMsgContentElroTixList row
     * in the table, not only this message's.
     */
    private void deleteByPubId(long pubId) {
        List<PushMsgData> dataList = PushMsgData.find(PushMsgData.class,"PUB_ID = ?",String.valueOf(pubId));
        if(dataList!= null && dataList.size()>0){
            Log.d("MessageHandler","Remove msg list size: "+dataList.size());
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).deleteSubData();
                dataList.get(i).delete();
                Log.d("MessageHandler","Remove msg Pub ID: " + pubId);
            }

            // clear list
            List<PushMsgContentElroTixList> listAll = PushMsgContentElroTixList.listAll(PushMsgContentElroTixList.class);
            if (listAll == null || listAll.isEmpty()) {
                return;
            }
            int sizeListAll = listAll.size();
            for (int i = 0; i < sizeListAll; i++) {
                listAll.get(i).delete();
            }
        }

    }

    /**
     * Does nothing when handleMessage never chose a task.
     */
    public void release(){
        if(notice != null)
           notice.recycle();

    }


}
