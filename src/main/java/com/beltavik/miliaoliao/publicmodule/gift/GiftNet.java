/*
 * Fetches the gift list and user balance from the server as soon as it is constructed, sending the
 * locally stored gift version. The response arrives in onResult under request code 100. A success
 * stores the balance, persists a newer version and chat gift list through GiftFileSetting, and
 * posts the balance as action 666. A failed server code posts 0 and shows a network error toast on
 * the UI thread.
 */
package com.beltavik.miliaoliao.publicmodule.gift;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.JsonUtils;

public class GiftNet implements ResponseListener {
	
	/**
	 * Static, so all instances share it and it keeps the last balance received; -1 means none has
	 * arrived yet.
	 */
	private static long balance = -1;
	
	Context context;
	/**
	 * Compared with the server's version to decide whether to save new data.
	 */
	private int remoteVersion = 0; // 请求时携带的本地版本号

	/*
	 * Constructor.
	 */
	public GiftNet(Context _context) {
		context = _context;
		
		GiftFileSetting setting = new GiftFileSetting(context);
		int version = setting.getVersion();
		requestGifts(version);
	}

	/**
	 * Request gift info from server.
	 */
	private boolean requestGifts(int version) {
		remoteVersion = version;
		
		// Make request json String
		JSONObject json = new JSONObject();
		try {
			json.put("version", version);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String content = json.toString();
		String saddress = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.giftListUrl);
		// With no address configured, no request is sent and no callback for it follows.
		if(TextUtils.isEmpty(saddress)){
			return false;
		}else{
			RequestManager.getInstance(context).post(saddress, content, 100, this, null);
			return true;
		}
	}
	
	@Override
	public void onResult(int resultTag, int requestCode, Object content) {
		if (requestCode == 100) {
			if (resultTag == 0) {
				long code = -1;
				Object data = null;
				ResultBean resultBean;
				String json = (String) content;
				// The body is decoded with ResponseCodec before parsing. A null or empty body
				// becomes "".
				json = json != null && json.length() > 0 ? tools.codec.ResponseCodec.decode(json) : "";
				resultBean = JsonUtils.parseObject(json, ResultBean.class);
				if (resultBean != null) {
					code = resultBean.getCode();
					data = resultBean.getData();
				}
				
				// A body that fails to parse leaves code at -1, which falls into the error branch.
				if (code == 0) {
					json = JsonUtils.toJson(data);
					if (json != null) {
						GiftServerData giftDatas = JsonUtils.parseObject(json, GiftServerData.class);
						if (giftDatas == null) {
							return;
						}
						
						balance = giftDatas.getBalance();
						// Example: a sent version of 3 and a server version of 5 saves 5 and the
						// new chat list. A server version of 3 or 0 saves nothing.
						if (giftDatas.getVersion() > 0 && remoteVersion != giftDatas.getVersion()) {
							//应保存新的版本号及礼物数据
							GiftFileSetting setting = new GiftFileSetting(context);
							setting.setVersion(giftDatas.getVersion());
							setting.saveGifts(GiftFileSetting.Tag.Chat, giftDatas.getGifts());
						}
					}
					
					// 更新用户余额
					EAction.create(context).withActionKey(666).post(balance);
				} else {
					// Posts a 0 balance, then shows the toast. The cast below requires the
					// constructor's context to be an Activity.
					EAction.create(context).withActionKey(666).post(0);
					((Activity)context).runOnUiThread(new NetErrorToast(this));
				}
			}
		}
	}
	
}
