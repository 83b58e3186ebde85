/*
 * Receives WeChat SDK callbacks passed in by WeChatUtil.handleIntent and routes each response, by
 * its command type, to the WeChatUtil handler for login, share or pay. Requests coming from WeChat
 * are ignored, and a pay response also closes the hosting activity.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.config;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import tools.utils.Logger;

class WeChatRespHandler implements IWXAPIEventHandler {

	final WeChatUtil wechatUtil;
	final Activity activity;

	/**
	 * The activity is kept only so that it can be finished after a pay response.
	 */
	WeChatRespHandler(WeChatUtil wechatUtil, Activity activity) {
		this.wechatUtil = wechatUtil;
		this.activity = activity;
	}


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			Logger.logTagged("WeChatUtil",
					"onResp: " + resp.getType() + " " + resp.errCode + " " + resp.errStr);

			// Response types other than these three fall through with no action, and any exception
			// is only printed.
			switch (resp.getType()) {
				case ConstantsAPI.COMMAND_SENDAUTH:
					wechatUtil.handleAuthResp(resp);
					break;
				case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
					wechatUtil.handleShareResp(resp);
					break;
				case ConstantsAPI.COMMAND_PAY_BY_WX:
					wechatUtil.handlePayResp(resp);
					WeChatRespHandler.this.activity.finish();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
