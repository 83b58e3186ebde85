/*
 * Handles the server's reply to a payment request for a GuardBuyDialog. A failed reply shows a
 * toast. A successful reply is converted to PayData and passed to the dialog on the UI thread
 * through PayDataRunnable.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import android.app.Activity;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.payment.data.PayData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class PayResultHandler implements VolleyNAction.Callback {

    final GuardBuyDialog dialog;

    PayResultHandler(GuardBuyDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 成功回调
     * @param requestCode 请求码
     * @param resultBean 返回的数据
     */
    @Override
    public void onSuccess(int requestCode, ResultBean<?> resultBean) {
        if (resultBean == null
                || resultBean.getCode() != 0
                || resultBean.getData() == null) {
            // A null bean gets the fixed message; otherwise the server's codemsg is shown, and
            // string joining shows a null codemsg as the text null.
            ToastUtils.showToast(this.dialog.context, resultBean == null ? "支付失败,请重试" : "" + resultBean.getCodemsg());
            return ;
        }
        String s = JsonUtils.toJson(resultBean.getData());
        if (TextUtils.isEmpty(s)) {
            return ;
        }
        // runOnUiThread needs the dialog's context to be an Activity; any other context type makes
        // this cast throw.
        final PayData dat = JsonUtils.parseObject(s, PayData.class);
        ((Activity)dialog.context).runOnUiThread(new PayDataRunnable(this, dat));
    }

    @Override
    public void onError(int requestCode, int statusCode, long errorCode, String additionalMessage) {
        ToastUtils.showToast(this.dialog.context, "支付失败,请重试");
    }
}
