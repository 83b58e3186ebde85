/*
 * Handles the server reply for the diamond price list shown in PayDiamondDlg. A zero result code
 * with data leads to parsing and showing the prices on the UI thread. Any other reply, or a
 * transport error, makes the dialog show a message and dismiss.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import android.app.Activity;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondData;

import frame.ResultBean;

import frame.actionFrame.volleyevent.VolleyNAction;
import tools.utils.JsonUtils;

class PayDiamondListener implements VolleyNAction.Callback {
    final PayDiamondDlg dialog;

    PayDiamondListener(PayDiamondDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int requestId, ResultBean<?> result) {
        if(result != null && result.getCode() == 0L && result.getData() != null) {
            String json = JsonUtils.toJson(result.getData());
            if(!TextUtils.isEmpty(json)) {
                // The payload is untyped, so it is written to JSON and read back as DiamondData.
                // The dialog's context must be an Activity for the runOnUiThread cast that
                // follows.
                DiamondData data = JsonUtils.parseObject(json, DiamondData.class);
                ((Activity)this.dialog.context).runOnUiThread(new PriceUpdateTask(this, data));
            }
        } else {
            this.dialog.showErrorAndDismiss(result != null ? "" + result.getCodemsg() : "获取充值数据失败,请稍后重试!");
        }

    }

    @Override
    public void onError(int requestId, int errorType, long errorCode, String message) {
        this.dialog.showErrorAndDismiss("获取充值数据失败,请稍后重试!");
    }
}
