/*
 * Handles the server reply to a VIP purchase request. On success the reply data is mapped to
 * PayData and payment is started on the UI thread through VipBuyPayRunnable. Every other outcome
 * only shows a toast.
 */
package com.beltavik.miliaoliao.module.vip;

import android.app.Activity;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.payment.data.PayData;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;
import tools.utils.ToastUtils;

class VipBuyPayCallback implements VolleyNAction.Callback {

	final MyVipBuyDialog dialog;

	VipBuyPayCallback(MyVipBuyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int i, ResultBean<?> resultBean) {

		// Payment starts only for code 0 with non-null data; any other non-null result toasts the
		// server's code message.
		if (resultBean != null && resultBean.getCode() == 0
				&& resultBean.getData() != null) {
			// The data comes back as an untyped object, so it is serialized to JSON and parsed
			// again to map it onto PayData.
			String jsonString = JsonUtils.toJson(resultBean.getData());
			if (!TextUtils.isEmpty(jsonString)) {
				// dialog.context must be an Activity, because the cast below uses it to post the
				// pay step to the UI thread.
				final PayData payData = JsonUtils.parseObject(jsonString,
						PayData.class);
				((Activity) dialog.context).runOnUiThread(new VipBuyPayRunnable(this, payData));
			}
		} else if (resultBean != null) {
			ToastUtils.showToast(dialog.context, ""
							+ resultBean.getCodemsg());
		}
	}

	@Override
	public void onError(int i, int errorCode, long erroeNumber,
			String errorMessage) {

		// Every transport error shows the same fixed retry toast, and the error code and message
		// are dropped.
		ToastUtils.showToast(dialog.context, "支付失败,请重试");
	}
}
