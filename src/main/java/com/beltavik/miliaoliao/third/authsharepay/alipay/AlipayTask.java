/*
 * Runs one blocking Alipay payment on the thread that AlipayPayer starts, and turns the returned
 * result status into the 1, 2 or 3 codes of PayCallback. It then posts that code back on the
 * activity's UI thread through AlipayResultNotifier.
 */
package com.beltavik.miliaoliao.third.authsharepay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import tools.utils.Logger;

final class AlipayTask implements Runnable {

    final Activity activity;
    final String orderInfo;
    final PayCallback callback;

    AlipayTask(Activity activity, String orderInfo, PayCallback callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo, true);
        // The raw result string must be parsed before getResultStatus returns anything.
        PayResult payResult = new PayResult(result);
        payResult.parse();
        String resultStatus = payResult.getResultStatus();
        // 1：支付成功，3：支付结果确认中，2：支付错误
        int status;
        // Status 9000 maps to 1 and 8000 maps to 3; any other value, including a missing one, maps
        // to 2. Only the non-9000 results are logged.
        if (TextUtils.equals(resultStatus, "9000")) {
            status = 1;
        } else {
            Logger.logPair("xxx", "alipay error: " + payResult.toString());
            if (TextUtils.equals(resultStatus, "8000")) {
                status = 3;
            } else {
                status = 2;
            }
        }
        // With a null callback the payment still runs, but no result is delivered.
        if (callback != null) {
            activity.runOnUiThread(new AlipayResultNotifier(this, status));
        }
    }
}
