/*
 * Handles the draw response. A result with code 0 and data is turned into VChatLuckyData and
 * passed to applyLuckyData. Every failure clears requesting and shows a toast but leaves the
 * dialog open, unlike a failed turntable request.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.dialog.roulette.data.VChatLuckyData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class LuckyCallback implements VolleyNAction.Callback {
    final CircleRouletteDlg dialog;

    LuckyCallback(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int RequestType, ResultBean<?> result) {
        if (result != null && result.getCode() == 0 && result.getData() != null) {
            // The untyped data payload goes through a JSON round trip to become the typed result
            // class.
            String jsonStr = JsonUtils.toJson(result.getData());
            if (TextUtils.isEmpty(jsonStr)) {
                // Clearing the flag lets the user press start again after this failure.
                dialog.requesting = false;
                ToastUtils.showToast(dialog.context, "网络错误");
                return;
            }
            VChatLuckyData data = JsonUtils.parseObject(jsonStr, VChatLuckyData.class);
            if (data == null) {
                dialog.requesting = false;
                ToastUtils.showToast(dialog.context, "网络错误");
                return;
            }
            dialog.applyLuckyData(data);
        } else {
            dialog.requesting = false;
            ToastUtils.showToast(dialog.context, "网络错误");
        }
    }

    @Override
    public void onError(int RequestType, int errorCode, long responseCode, String msg) {
        // A transport error is handled like a bad response: start can be pressed again.
        dialog.requesting = false;
        ToastUtils.showToast(dialog.context, "网络错误");
    }
}
