/*
 * Fetches free-chat tip data from the server and shows FreeChatTipDlg about two seconds after a
 * usable reply. A lazily created singleton sends the request when it is built. onResult decodes
 * and parses the reply; if the tip should show, it stores the data and posts TipRefreshTask to the
 * UI thread, which starts TipCountDownTimer, and the timer's finish calls showTip. release
 * dismisses the dialog, clears the singleton and cancels the timer.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;

import tools.codec.ResponseCodec;
import tools.utils.JsonUtils;

public class FreeChatTipManager implements ResponseListener {
	private static FreeChatTipManager instance;
	private Context context;

	private FreeChatTipData tipData;

	/**
	 * The unsynchronized null check is repeated inside createInstance under the class lock, so two
	 * racing calls still create only one instance.
	 */
	public static FreeChatTipManager getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private synchronized static void createInstance(Context context) {
		if (instance == null) {
			instance = new FreeChatTipManager(context);
		}
	}

	private FreeChatTipManager(Context context) {
		this.context = context;
		// timer is already set at this point, because field initializers run before the rest of
		// the constructor body.
		start();
	}

	/**
	 * Runs 2000 ms in total with 1000 ms ticks; only its finish does anything.
	 */
	CountDownTimer timer = new TipCountDownTimer(this, 2000, 1000);

	public void start() {

		// Without stored data that asks to show, it requests again; with such data, it restarts
		// the countdown directly.
		if (tipData == null || tipData.getShow() != 1) {
			requestTips(getClass().getName());
		} else {
			if (timer != null) {
				timer.start();
			}
		}

	}

	public void release() {
		try {
			FreeChatTipDlg.dismissIfShowing();
			// Clearing instance makes any later reply fail the instance == this check in onResult
			// and lets getInstance build a new manager.
			instance = null;

			timer.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	final void showTip() {
		// Shows the dialog only when there is a non-empty anchor list and the account's user id is
		// above 1.
		if (tipData != null && tipData.getData() != null && tipData.getData().size() > 0 && AccountManager.getInstance(this.context).getUserId() > 1) {
			FreeChatTipDlg.show(this.context, tipData);
		}
	}

	private boolean requestTips(Object tag) {
		// Posts with no body under request id 6666, tagged with the class name; the reply arrives
		// in onResult. The method always returns true.
		RequestManager.getInstance(this.context).post(
				ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.homePopShowNewPageUrl),
				null,
				6666, this, tag);

		return true;
	}

	@Override
	public void onResult(int what, int arg, Object result) {
		// Only what == 0 is handled; a null or empty body decodes to "", which leaves code at -1
		// unless parsing yields a bean.
		if (what == 0) {
			long code = -1;
			String json = (String) result;

			json = (json != null && json.length() > 0) ? ResponseCodec.decode(json) : "";
			ResultBean resultBean = JsonUtils.parseObject(json, ResultBean.class);

			Object obj = null;
			if (resultBean != null) {
				code = resultBean.getCode();
				obj = resultBean.getData();
			}

			if (code == 0) {
				String dataJson = JsonUtils.toJson(obj);
				if (dataJson != null) {
					FreeChatTipData freeChatTip = JsonUtils.parseObject(dataJson, FreeChatTipData.class);
					// Stores the data only when show is 1, the anchor list is non-empty and this
					// manager is still the current singleton.
					if (freeChatTip != null
							&& freeChatTip.getShow() == 1
							&& freeChatTip.getData() != null
							&& freeChatTip.getData().size() > 0
							&& instance == this) {
						// context must be an Activity here, since it is cast to post the timer
						// start onto the UI thread.
						tipData = freeChatTip;
						((Activity) context).runOnUiThread(new TipRefreshTask(this));
					}
				}
			}
		}
	}


}
