/*
 * Drives the rich-user list's data. It opens the list fragment with a starting tab, keeps the
 * selected tab in a RichUserListCache, and sends a request for that tab under key 1341. When the
 * 1341 response arrives, a successful result is parsed into RichUserListData and stored under its
 * own tab type. The message is then re-posted as an EAction with the same key so the fragment can
 * redisplay. getDataList2 and getInfo2 read the cache for the currently selected tab. Without a
 * cache every getter gives null or tab 0, and setTabType does nothing.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.anchorpage.AnchorPageDataManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;

public class RichUserListController extends BaseUIClr {

	private RichUserListCache cache;

	/**
	 * The tab travels in the fragment arguments under key_tag, where the constructor's restoreTab
	 * reads it back. This returns false only when the context or the host is null.
	 */
	public static boolean openWithTab(Context context, int type, FragmentHost fh) {
		if (context == null || fh == null) {
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("key_tag", type);
		fh.openFragment(FragmentBuilder.FragmentTag.RICH_USER_LIST_FRAGMENT, false, bundle, true);
		return true;
	}

	/**
	 * params is JSON parsed into ParamData, and the tab comes from data.getInt applied to
	 * strValue1. Empty params, a failed parse or an empty strValue1 each return false without
	 * opening anything.
	 */
	public static boolean openWithParams(Context context, String params, FragmentHost fh) {
		if (context == null || fh == null) {
			return false;
		}
		ParamData data = null;
		if (!TextUtils.isEmpty(params)) {
			data = JsonUtils.parseObject(params, ParamData.class);
		}
		if (data == null) {
			return false;
		}
		String text = data.getStrValue1();
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		return openWithTab(context, data.getInt(text), fh);
	}
	public RichUserListController(Context context, BaseFragment fragment) {
		super(context);
		// The cache comes from AnchorPageDataManager under the name RichUserList; restoreTab runs
		// only when one is returned.
		cache = (RichUserListCache) AnchorPageDataManager.getInstance(context).getCache("RichUserList");
		if (cache != null) {
			restoreTab(fragment);
		}
	}
	private void restoreTab(BaseFragment fragment) {
		try {
			Bundle bundle = fragment.getArguments();
			if (bundle != null) {
				// A missing key_tag sets the tab to 0, overwriting any tab already held in the
				// cache.
				setTabType(bundle.getInt("key_tag", 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取数据列表
	 */
	public List<RichUserData> getDataList2() {
		// Null when there is no cache or no stored response for the selected tab yet.
		return cache == null || cache.getTabData(getTabType()) == null ? null : cache.getTabData(getTabType()).getDataList();
	}
	/**
	 * 获取其它信息
	 */
	public String getInfo2() {
		return cache == null || cache.getTabData(getTabType()) == null ? null : cache.getTabData(getTabType()).getInfo();
	}
	public int getTabType() {
		return cache == null ? 0: cache.getTabIndex();
	}
	public void setTabType(int type) {
		if (cache == null) {

			return;
		}
		cache.setTabIndex(type);
	}
	/**
	 * 请求当前标签的用户列表
	 *
	 */
	public void requestData() {
		cancelRequest();
		// The body carries only the current tab, for example {"tabType":1} after the second tab is
		// selected. The reply comes back under key 1341, which getListenKeys registers.
		JSONObject object = new JSONObject();
		try {
			object.put("tabType", getTabType());
		} catch (JSONException e) {
			e.printStackTrace();
			// If building the JSON fails, no request is sent.
			return;
		}
		String jsonBody = object.toString();
		String full = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.anchorHelperRichUserOnlineListUrl);
		VolleyAction.create2(context).setTag(tag).sendRequest(full, 1341, jsonBody);
	}
	/**
	 * Cancels any pending request and empties the cache, dropping every tab's data and setting the
	 * tab back to 0.
	 */
	public void release() {
		pause();
		// 释放内存缓存
		if (cache != null) {
			cache.clear();
		}
	}
	public void pause() {
		cancelRequest();
	}
	public Parcelable getScrollState() {
		return cache == null ? null : cache.getScrollState();
	}

	@Override
	protected List<Integer> getListenKeys() {
		List<Integer> list = new ArrayList<Integer>();
		list.add(1341);
		return list;
	}

	@Override
	protected void onVolleyMessage(VolleyEActionMessage msg) {
		try {
			switch (msg.getKey()) {
				case 1341:
					handleResponse(msg);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getLogTag() {
		return "RichUserListUIClr";
	}


	private void handleResponse(VolleyEActionMessage msg) {
		int error = msg.getErrorCode();
		ResultBean result = msg.getResultBean();
		// Data is stored only when the error code is 0, the result is non-null and the result code
		// is 0. The message is forwarded below in every case, so the fragment can stop refreshing
		// and report errors.
		if (error == 0 && result != null) {
			if (result.getCode() == 0) {
				// The result data is turned back into JSON and parsed as RichUserListData. The
				// parsed object's own tab type decides where it is stored, not the tab that sent
				// the request.
				String json = JsonUtils.toJson(result.getData());
				if (!TextUtils.isEmpty(json)) {
					RichUserListData data = JsonUtils.parseObject(json, RichUserListData.class);
					if (cache != null && data != null) {
						cache.putTabData(data);
					}
				}
			}
		}
		EAction.create(context).withActionKey(msg.getKey()).post(new VolleyMessageData(msg));
	}
}
