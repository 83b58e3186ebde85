/*
 * Handles the wheel-setup response. A result with code 0 and data becomes VChatTurntableData and
 * goes to applyTurntableData. An empty JSON string, a failed parse, a bad code and a transport
 * error all call showNetworkError, which closes the dialog.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.dialog.roulette.data.VChatTurntableData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;

class TurntableCallback implements VolleyNAction.Callback {
    final CircleRouletteDlg dialog;

    TurntableCallback(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int RequestType, ResultBean<?> result) {
        if (result != null && result.getCode() == 0 && result.getData() != null) {
            // The untyped data payload is serialised back to JSON so it can be parsed into the
            // typed class.
            String jsonStr = JsonUtils.toJson(result.getData());
            if (TextUtils.isEmpty(jsonStr)) {
                dialog.showNetworkError();
                return;
            }
            VChatTurntableData data = JsonUtils.parseObject(jsonStr, VChatTurntableData.class);
            if (data == null) {
                dialog.showNetworkError();
                return;
            }
            dialog.applyTurntableData(data);
        } else {
            dialog.showNetworkError();
        }
    }

    @Override
    public void onError(int RequestType, int errorCode, long responseCode, String msg) {
        // Without the wheel's setup the dialog can't work, so a transport error closes it.
        dialog.showNetworkError();
    }
}
