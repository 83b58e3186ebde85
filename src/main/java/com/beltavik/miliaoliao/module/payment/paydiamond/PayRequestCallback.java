/*
 * Handles the reply to PayDiamondDlg's recharge request. Failures and error codes become toasts,
 * while a successful payload is converted to PayData and handed to the dialog's handlePayData on
 * the UI thread through PayResultRunnable.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.app.Activity;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.payment.data.PayData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class PayRequestCallback implements VolleyNAction.Callback {
    final PayDiamondDlg dialog;

    PayRequestCallback(PayDiamondDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int requestId, ResultBean<?> result) {
        // A null result, a nonzero code or missing data all count as failure; the server's codemsg
        // is shown whenever a result exists.
        if (result == null || result.getCode() != 0 || result.getData() == null) {
            ToastUtils.showToast(this.dialog.context, result == null ? "支付失败,请重试" : "" + result.getCodemsg());
            return;
        }
        // The data arrives untyped, so it is written back to JSON and parsed as PayData; if
        // parsing yields null, handlePayData shows its failure toast.
        String json = JsonUtils.toJson(result.getData());
        if (!TextUtils.isEmpty(json)) {
            PayData payData = JsonUtils.parseObject(json, PayData.class);
            ((Activity) this.dialog.context).runOnUiThread(new PayResultRunnable(this, payData));
        }
    }

    @Override
    public void onError(int requestId, int retryType, long errorCode, String errorMsg) {
        // Any transport error shows the same retry toast; the waiting dialog is not touched here.
        ToastUtils.showToast(this.dialog.context, "支付失败,请重试");
    }
}
