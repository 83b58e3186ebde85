/*
 * Drives the shared payment page. The fragment first calls readArguments() to keep the order data
 * and get the display text, then payWithChannel() sends that data and the chosen channel to the
 * payment-wrap endpoint. PayInfoCallback filters the reply through checkResult() and calls
 * startAliPay() or startWeChatPay(), which pass the sign data to ShareManager with
 * PayResultCallback as the listener.
 */
package com.beltavik.miliaoliao.module.publicpay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.payment.data.WeChatPayPackData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareManager;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import tools.utils.JsonUtils;

public class PublicPayCtrl extends BaseUIClr {
	/**
	 * Order data from the page arguments; set only when readArguments() finds a non-empty value,
	 * and reused by every payWithChannel() call.
	 */
	private String deliverData;
	private PayCallback payListener = new PayResultCallback(this);

	public PublicPayCtrl(Context act) {
		super(act);
	}

	/**
	 * The bundle keys must match those read in readArguments(); this method always returns true.
	 */
	public static boolean openPayFragment(String deliverData, String describe, String money) {
		Bundle data = new Bundle();
		data.putString("deliverData", deliverData);
		data.putString("describe", describe);
		data.putString("money", money);
		AppState.activity.pageManager.showFragment(FragmentBuilder.FragmentTag.PUBLICPAY_FRAGMENT, false, data, false);
		return true;
	}

	/**
	 * Expects ParamData JSON whose three string values are, in order, the order data, description
	 * and amount; returns false when params is empty or parsing throws.
	 */
	public static boolean openPayFromParams(String params) {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(params)) {
				ParamData paramData = JsonUtils.parseObject(params, ParamData.class);
				result = openPayFragment(paramData.getStrValue1(), paramData.getStrValue2(), paramData.getStrValue3());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * describe and money are one-element arrays used as out parameters and are filled even when
	 * the method returns false. It returns false when the order data is empty or reading the
	 * arguments throws.
	 */
	public boolean readArguments(Fragment payFragment, String[] describe, String[] money) {
		boolean result = false;
		try {
			Bundle args = payFragment.getArguments();
			String deliverData = args.getString("deliverData");
			describe[0] = args.getString("describe");
			money[0] = args.getString("money");
			if (!TextUtils.isEmpty(deliverData)) {
				this.deliverData = deliverData;
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void payWithChannel(int channel) {
		requestPay(deliverData, channel);
	}

	@Override
	protected List<Integer> getPermissions() {
		return null;
	}

	@Override
	protected void onActionMessage(VolleyEActionMessage actionMessage) {

	}

	@Override
	protected String getTitle() {
		return null;
	}

	/**
	 * The WeChat sign data is itself JSON whose fields are passed one by one to the SDK; empty or
	 * unparseable data shows the payment-info failure toast instead.
	 */
	final void startWeChatPay(String payData) {
		if (TextUtils.isEmpty(payData)) {
			Toast.makeText(context, R.string.pay_info_fail, Toast.LENGTH_SHORT).show();
		} else {
			WeChatPayPackData wcData = JsonUtils.parseObject(payData, WeChatPayPackData.class);
			if (wcData == null) {
				Toast.makeText(context, R.string.pay_info_fail, Toast.LENGTH_SHORT).show();
			} else {
				ShareManager.getInstance(context.getApplicationContext()).payByTencent(wcData.getAppid(), wcData.getPartnerid(),
						wcData.getPrepayid(), wcData.getNoncestr(), wcData.getTimestamp(),
						wcData.getExtension(), wcData.getSign(), "app data", payListener);
			}
		}
	}

	/**
	 * Alipay takes the sign string unchanged, together with the current activity.
	 */
	final void startAliPay(String payData) {
		if (TextUtils.isEmpty(payData)) {
			Toast.makeText(context, R.string.pay_info_fail, Toast.LENGTH_SHORT).show();
		} else {
			//支付宝支付
			ShareManager.getInstance(AppState.application).payByAlipay(AppState.activity, payData, payListener);
		}
	}

	/**
	 * Returns null for any nonzero code after queueing the error toast; callers treat null as a
	 * reason to stop.
	 */
	ResultBean checkResult(ResultBean<?> result) {
		if (result.getCode() != 0) {
			((Activity) context).runOnUiThread(new ErrorToastTask(this, result));
			return null;
		} else {
			return result;
		}
	}

	public void requestPay(String deliverData, int channel) {
		// The body holds deliverData and channel, for example channel 2 for WeChat.
		String jsonStr = JsonUtils.toJsonFromPairs("deliverData", deliverData, "channel", channel);
		VolleyNAction.create(context, "PublicPayCtrl").setCallback(new PayInfoCallback(this))
				.sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.paymentWrapDataUrl), Request.Method.GET, jsonStr);
	}
}
