package com.elrotix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elrotix.app.models.PushMsgContentElroTixList;
import com.elrotix.app.push.NormalPushDialog;
import com.elrotix.app.register.RegistrationIntentService;
import com.orm.SugarContext;

import java.util.List;

/**
 * The module's entry: the app calls init from Application.onCreate (in every process) and
 * onNewIntent from its main activity.
 */
public class ElroTix {

    /**
     * Opens the message store and sends again a token whose upload has not succeeded yet.
     */
    public static void init(Context context) {
        SugarContext.init(context);
        SharedPreferences prefs = context.getSharedPreferences("ElroTix", Context.MODE_PRIVATE);
        String token = prefs.getString("gmid", null);
        if (token != null && !prefs.getBoolean("sentTokenToServer", false)) {
            Intent intent = new Intent(context, RegistrationIntentService.class);
            intent.setAction("regist_action_token_refresh");
            intent.putExtra("extra_token", token);
            context.startService(intent);
        }
    }

    /**
     * Shows the oldest stored promo in a dialog over the activity; each promo is shown once.
     */
    public static void onNewIntent(Activity activity) {
        List<PushMsgContentElroTixList> list = PushMsgContentElroTixList.listAll(PushMsgContentElroTixList.class);
        if (list.isEmpty()) {
            return;
        }
        PushMsgContentElroTixList promo = list.get(0);
        promo.delete();
        NormalPushDialog dialog = new NormalPushDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.bind(activity, promo);
        dialog.show();
    }
}
