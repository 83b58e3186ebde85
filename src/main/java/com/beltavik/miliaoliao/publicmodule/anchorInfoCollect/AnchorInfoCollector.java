package com.beltavik.miliaoliao.publicmodule.anchorInfoCollect;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.collectMobileInfo.MobileInfoCollector;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.Map;

import tools.utils.JsonUtils;

/**
 * After a login: sends the logged-in user's phone data (deviceAmassUrl), so the server knows the
 * device each account uses. The reply is not read.
 */
public class AnchorInfoCollector {

    public static void startCollect(Context context) {
        if (context == null || AccountManager.getInstance(context).getUserId() < 1) {
            return;
        }
        MobileInfoCollector.collect(context, false);
        Map<String, Object> data = MobileInfoCollector.getInfo();
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.deviceAmassUrl);
        VolleyNAction.create(context, "AnchorInfoCollector").sendRequest(url, 1802, JsonUtils.toJson(data));
    }
}
