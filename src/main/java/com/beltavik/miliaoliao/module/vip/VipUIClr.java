/*
 * Fetches VIP price data for the VIP fragment and opens that fragment. requestVipData sends the
 * request under key 1271, which getVolleyKeys also lists as the key this controller handles. The
 * reply goes through onVolleyMessage to handleVipResponse, which parses a successful result into
 * VipData and binds it on the UI thread. Every reply, whether it succeeded or not, is then
 * re-posted as an event under the message's action key.
 */
package com.beltavik.miliaoliao.module.vip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.vip.data.VipData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.activityFrame.FragmentHost;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.dataFrame.BaseUIClr;

import tools.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class VipUIClr extends BaseUIClr {

	MyVipFragment fragment;

	public VipUIClr(Context context, MyVipFragment fragment) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * Asks the host to show the VIP fragment, and returns false only when the host is null.
	 */
	public static boolean openVipFragment(FragmentHost fragmentHost) {
		boolean open = false;
		if (fragmentHost != null) {
			fragmentHost.showFragment(FragmentBuilder.FragmentTag.MY_VIP_FRAGMENT, false, null, true);
			open = true;
		}
		return open;
	}

	@Override
	protected List<Integer> getVolleyKeys() {
		List<Integer> list = new ArrayList<Integer>();
		// Keep this in step with the key sent by requestVipData and the case in onVolleyMessage.
		list.add(1271);
		return list;
	}

	@Override
	protected void onVolleyMessage(VolleyEActionMessage message) {
		// Exceptions from parsing or binding are caught and printed, so a bad reply does not
		// escape the message handler.
		try {
			switch (message.getKey()) {
			case 1271:
				handleVipResponse(message);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleVipResponse(VolleyEActionMessage message) {
		int errorCode = message.getErrorCode();
		ResultBean resultBean = message.getResultBean();
		// Binding needs both a zero transport error code and a zero result code; any other reply
		// skips straight to the re-post below.
		if (errorCode == 0 && resultBean != null && resultBean.getCode() == 0) {
			// The data object is serialized to JSON and parsed back to map it onto VipData.
			String jsonString = JsonUtils.toJson(resultBean.getData());
			if (!TextUtils.isEmpty(jsonString)) {
				VipData vipData = JsonUtils.parseObject(jsonString, VipData.class);
				if (vipData != null) {
					if (fragment != null) {
						((Activity) context).runOnUiThread(new VipDataRunnable(this, vipData));
					}
				}
			}
		}
		
		// Runs for every reply, failures included, so listeners on the action key always receive
		// the outcome.
		EAction.create(context).withActionKey(message.getActionKey()).post(new VolleyMessageData(message));
	}

	@Override
	protected String getTag() {
		return "MyVipUIClr";
	}

	/**
	 * Sends the category price-list request with a body holding category 6. The result arrives
	 * later through onVolleyMessage, and this method always returns true.
	 */
	public boolean requestVipData() {
		String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
				ApiEndpoints.categoryPriceListUrl);
		String bodyJsonString = JsonUtils.toJsonFromPairs("category", 6);
		VolleyAction.create2(context).setTag(tag)
				.sendRequest(url, 1271,
						bodyJsonString);
		return true;
	}
}
