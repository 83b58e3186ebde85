/*
 * Handles the response that carries payment sign data. checkResult drops results with a nonzero
 * code; otherwise the "signData" string and the "channel" number are read from the data. Channel 1
 * starts an Alipay payment and channel 2 a WeChat payment.
 */
package com.beltavik.miliaoliao.module.publicpay;

import android.text.TextUtils;
import android.widget.Toast;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.Map;

import tools.utils.JsonUtils;

//请求Pay信息Callback
class PayInfoCallback implements VolleyNAction.Callback {
	final PublicPayCtrl ctrl;

	PayInfoCallback(PublicPayCtrl ctrl) {
		this.ctrl = ctrl;
	}

	@Override
	public void onSuccess(int actionType, ResultBean<?> result) {
		result = ctrl.checkResult(result);
		if (result != null) {
			String jsonStr = JsonUtils.toJson(result.getData());
			if (!TextUtils.isEmpty(jsonStr)) {
				Map<String, Object> map = JsonUtils.parseMap(jsonStr);
				String payData = (String) map.get("signData");
				// Channel values other than 1 or 2 start nothing.
				int channel = (Integer) map.get("channel");
				if (channel == 1) {
					ctrl.startAliPay(payData);
				} else if (channel == 2) {
					ctrl.startWeChatPay(payData);
				}
			}
		}
	}

	@Override
	public void onError(int actionType, int httpCode, long codeNum, String errorString) {
		// A failed request shows its error string as a toast.
		Toast.makeText(ctrl.context, errorString, Toast.LENGTH_SHORT).show();
	}
}
