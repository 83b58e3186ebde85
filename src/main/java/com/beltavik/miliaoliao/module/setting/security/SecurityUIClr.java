/*
 * Sends the two privacy requests and turns their replies into view updates. loadSecurityStatus
 * (key 1283) and verifyPassword (key 1284) send to their endpoints, getEventIds subscribes to both
 * keys, and onVolleyMessage passes both to handleResponse. handleResponse parses a successful
 * reply's data as SecurityData, posts UpdateSecurityViewTask to the UI thread and then reposts the
 * reply for SecurityFragment's onActionMessage.
 */
package com.beltavik.miliaoliao.module.setting.security;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.setting.security.data.SecurityData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

/**
 * 隐私和安全页面接口
 */

public class SecurityUIClr extends BaseUIClr {

    /**
     * Package-visible so UpdateSecurityViewTask can reach showSecurityData.
     */
    SecurityFragment fragment;

    public SecurityUIClr(Context context,SecurityFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> ids = new ArrayList<>();
        ids.add(1283);
        ids.add(1284);

        return ids;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {

        try {
            switch (message.getKey()) {
                case 1283:
                case 1284:
                    handleResponse(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleResponse(VolleyEActionMessage message) {
        // A non-zero error code or a missing ResultBean skips the view update, but the reply is
        // still reposted afterwards so the fragment can dismiss its loading dialog.
        int errorCode = message.getErrorCode();

        ResultBean rb = message.getResultBean();

        if (errorCode == 0 && rb != null) {
            // The data object is turned back into JSON and parsed as SecurityData; a 1284 reply
            // goes through the same parse, so a verify reply that carries security data also
            // refreshes the view.
            String jsonValue = JsonUtils.toJson(rb.getData());
            if (!TextUtils.isEmpty(jsonValue)) {
                SecurityData securityData = JsonUtils.parseObject(jsonValue, SecurityData.class);

                // context must be an Activity, because the update is posted with runOnUiThread;
                // SecurityFragment passes its activity.
                if (securityData != null) {

                    ((Activity)context).runOnUiThread(new UpdateSecurityViewTask(SecurityUIClr.this,securityData));
                }
            }
        }

        EAction.create(context).withActionKey(message.getActionKey())
                .post(new VolleyMessageData(message));
    }

    @Override
    protected String getName() {
        return "SecurityUIClr";
    }

    /**
     * 加载安全状态
     */
    public void loadSecurityStatus() {
        // Sends with a null body; the reply comes back under 1283.
        VolleyAction.create2(context)
                .setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag
                                .SERVER_ADDRESS, ApiEndpoints.confPrivacySetUrl),
                        1283, null);
    }

    /**
     * 验证密码
     */
    public void verifyPassword(String psw) {
        // Sends the password as the single JSON field password under key 1284.
        VolleyAction.create2(context)
                .setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag
                                .SERVER_ADDRESS, ApiEndpoints.confVerifyPasswordUrl),
                        1284, JsonUtils.toJsonFromPairs("password",psw));
    }
}
