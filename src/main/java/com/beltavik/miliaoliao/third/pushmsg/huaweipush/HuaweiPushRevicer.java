package com.beltavik.miliaoliao.third.pushmsg.huaweipush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import components.net.clr.network.httpheader.HttpHeaderManager;

import tools.utils.Logger;

/**
 * 这个类继承自“com.huawei.hms.support.api.push.PushReceiver”，
 * 即华为推送接收广播类，接收华为推送的 token 回调。
 */
public class HuaweiPushRevicer extends PushReceiver {
    private static volatile String token = "";

    public static String getToken() {
        return token;
    }

    /**
     * 收到新的 token 时保存下来，并刷新 header 数据
     *
     * @param context 上下文对象
     * @param tokenIn token
     * @param bundle  bundle
     */
    @Override
    public void onToken(Context context, String tokenIn, Bundle bundle) {
        token = tokenIn;
        //用新的 token 刷新 header 数据
        HttpHeaderManager.getInstance(context).refresh();
        Logger.logTagged("HuaweiPushRevicer", "tokenIn= " + tokenIn);
    }

    /**
     * 不处理透传消息，直接返回 false
     * @param context
     * @param msg
     * @param bundle
     * @return
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }


}
