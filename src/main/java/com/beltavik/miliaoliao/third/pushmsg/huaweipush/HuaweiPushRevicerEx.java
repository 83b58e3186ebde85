/*
 * Receives Huawei push events. When a notification is opened or its button clicked, it cancels
 * that notification. It then parses the pushMsg extra as a JSON array and dispatches the first
 * element's pushMsg through PushMessageDispatcher. The superclass handler runs only when the
 * message is non-empty, since empty ones return early.
 */
package com.beltavik.miliaoliao.third.pushmsg.huaweipush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.beltavik.miliaoliao.third.pushmsg.PushMessageDispatcher;

import java.util.List;

import tools.utils.JsonUtils;
import tools.utils.Logger;

/**
 * 这个类继承自“com.huawei.hms.support.api.push.PushReceiver”，
 * 即华为推送接收广播类。华为的通知消息将会通过onEvent()方法的Bundle对象返回给应用。
 * 点击通知时取消该通知，并分发其中的消息
 */
public class HuaweiPushRevicerEx extends PushReceiver {


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            // A missing pushNotifyId reads as 0, which means there is no notification to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId){
                NotificationManager manager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String msg = extras.getString("pushMsg");//pushMsg是服务器下发的透传消息内容
        if (msg == null || TextUtils.isEmpty(msg)){
            return;
        }
        Logger.logTagged("",msg);
        List<HuaWeiPushData> list = JsonUtils.parseArray(msg, HuaWeiPushData.class);
        // Only the first array element is dispatched; any later ones are ignored.
        if(list != null && list.size() > 0 && list.get(0)!=null){
            HuaWeiPushData data = list.get(0);
            PushMessageDispatcher.dispatch(context, data.getPushMsg());
        }
        super.onEvent(context, event, extras);
    }


}
