/*
 * Sends the invite-code request and relays its reply back to the page. requestInviteCode posts a
 * JSON body to the invite-code endpoint under key 1285. getEventIds subscribes the controller to
 * that key, and onVolleyMessage wraps the reply in VolleyMessageData and reposts it through
 * EAction, where InviteCodeFillFragment receives it. closeInviteFragment is a static helper that
 * asks a FragmentHost to show the invite fragment's tag.
 */
package com.beltavik.miliaoliao.module.setting.invite;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

/**
 * 邀请码填写页面接口
 */

public class InviteCodeFillUIClr extends BaseUIClr {


    public InviteCodeFillUIClr(Context context) {
        super(context);
    }

    /**
     * Returns true only when a host was given and showFragment was called; a null host does
     * nothing and returns false.
     */
    public static boolean closeInviteFragment(FragmentHost fragmentHost) {
        boolean result = false;
        if (fragmentHost != null) {
            fragmentHost.showFragment(FragmentBuilder.FragmentTag.SETTING_INVITE_FRAGMENT, false, null, true);
            result = true;
        }

        return result;
    }

    @Override
    protected List<Integer> getEventIds() {
        // Must match the key used by requestInviteCode and by InviteCodeFillFragment.getEventIds.
        List<Integer> ids = new ArrayList<>();

        // 邀请码填写
        ids.add(1285);

        return ids;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {

        // An exception while relaying is printed and not rethrown.
        try {
            switch (message.getKey()) {
                case 1285:
                    forwardMessage(message);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void forwardMessage(VolleyEActionMessage message) {
        // Keeps the incoming message's action key instead of assigning a new one, and passes the
        // whole message inside VolleyMessageData.
        EAction.create(context).withActionKey(message.getActionKey())
                .post(new VolleyMessageData(message));
    }


    @Override
    protected String getName() {
        return "InviteCodeFillUIClr";
    }


    /**
     * 提交邀请码
     */
    public void requestInviteCode(String code) {
        // The body is a JSON object with the single field inviteCode. The code is sent as given
        // (the save button trims it).
        VolleyAction.create2(context)
                .setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag
                                .SERVER_ADDRESS, ApiEndpoints.shareInviteCodeUrl),
                        1285, JsonUtils.toJsonFromPairs("inviteCode", code));
    }


}
