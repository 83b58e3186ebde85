/*
 * Starts an Alipay payment on a new background thread after logging the order string. The caller
 * returns at once, and the result arrives later through the callback on the activity's UI thread.
 */
package com.beltavik.miliaoliao.third.authsharepay.alipay;

import android.app.Activity;

import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import tools.utils.Logger;

public class AlipayPayer {

    public static void pay(Activity activity, String orderInfo, PayCallback callback) {
        Logger.logPair("xxx", orderInfo);
        // 调起支付
        AlipayTask task = new AlipayTask(activity, orderInfo, callback);
        Thread alipayThread = new Thread(task);
        alipayThread.start();
    }

}
