package com.beltavik.miliaoliao.publicmodule.collectMobileInfo;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.Map;

import tools.utils.JsonUtils;

/**
 * Sends the phone's model data, with the web view's user agent, to the server (deviceInfoUrl).
 * The reply is not read.
 */
public class ModelDataUploader {

    public static void upload(Context context, String userAgent) {
        if (context == null) {
            return;
        }
        MobileInfoCollector.collect(context, false);
        Map<String, Object> data = MobileInfoCollector.getInfo();
        data.put("userAgent", userAgent == null ? "" : userAgent);
        String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.deviceInfoUrl);
        VolleyNAction.create(context, "ModelDataUploader").sendRequest(url, 1801, JsonUtils.toJson(data));
    }
}
