/*
 * Turns a push payload's JSON text into a launch of MainActivity that carries the message's app
 * tag and parameter as intent extras. Payloads are dropped when they are empty, cannot be parsed,
 * or are addressed to a different user.
 */
package com.beltavik.miliaoliao.third.pushmsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleData;
import com.beltavik.miliaoliao.publicmodule.message.msgBundle.MsgBundleUtils;

import tools.utils.JsonUtils;

/**
 * 主要处理对应的消息分发职责
 */
public class PushMessageDispatcher {

    public static void dispatch(Context context, String messageText) {
        if (context == null || TextUtils.isEmpty(messageText)) {
            return;
        }
        MessageData message = JsonUtils.parseObject(messageText, MessageData.class);
        if(message==null){
            return;
        }
        Long uid = AccountManager.getInstance(context).getUserId();
        // A user value of 0 or below passes for any account; a positive value must equal the
        // signed-in account id.
        if (message.getUser() > 0 && message.getUser() != uid) {
            return;
        }

        MsgBundleData msgBundleData = new MsgBundleData();
        msgBundleData.setAppName(message.getAppTag());
        msgBundleData.setParam(message.getParam());

        Bundle bundle = MsgBundleUtils.toBundle(msgBundleData);

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed since the context may come from a receiver rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
