/*
 * Opens the contact verification screen with a "type" argument and, on construction, pushes that
 * type onto the shared user info state. Sends the SMS code request under key 1203 and the code
 * verification under key 1204. Replies for those keys are reposted unchanged as EAction messages
 * under the same keys; ContactAuthFragment subscribes to them through getMessageKeys.
 */
package com.beltavik.miliaoliao.module.account.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.userinfo.data.UserInfoState;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

public class ContactAuthUIClr extends BaseUIClr {
    
    /**
     * Shared "USER_INFO" entry from AccountDataManager; when it is absent, the type argument is
     * not pushed.
     */
    private UserInfoState userInfoData;

    public static boolean openContactAuth(Context context, int type, FragmentHost fragmentHost) {
        if (fragmentHost == null || context == null) {
            return false;
        }
        Bundle b = new Bundle();
        b.putInt("type", type);

        // The Bundle carries "type", which loadAuthType reads back when this object is built for
        // the fragment.
        fragmentHost.showFragment(FragmentBuilder.FragmentTag.CONTACTAUTH_FRAGMENT, false, b, true);
        return true;
    }

    public ContactAuthUIClr(Context context, BaseFragment fragment) {
        super(context);


        userInfoData = (UserInfoState) AccountDataManager.getInstance(context).getData("USER_INFO");


        if (userInfoData != null) {
            loadAuthType(fragment);
        }
    }

    private void loadAuthType(BaseFragment fragment) {
        try {
            Bundle b = fragment.getArguments();
            if (b != null) {
                // A Bundle without "type" pushes 0.
                userInfoData.pushAuth(b.getInt("type", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<Integer> getMessageKeys() {
        // Builds a new list on each call, so a caller changing it does not affect another caller's
        // copy.
        List<Integer> list = new ArrayList<Integer>();
        list.addAll(buildMessageKeys());
        return list;
    }

    private static List<Integer> buildMessageKeys() {
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(1203);
        ids.add(1204);
        return ids;
    }

    @Override
    protected List<Integer> getSubscribedKeys() {
        return getMessageKeys();
    }

    @Override
    protected void handleMessage(VolleyEActionMessage actionMessage) {
        // Every subscribed reply is forwarded unfiltered; ContactAuthFragment decides success per
        // key.
        EAction.create(context).withActionKey(actionMessage.getKey()).post(new VolleyMessageData(actionMessage));
    }


    @Override
    protected String getName() {
        return "ContactAuthUICtrl";
    }
    /**
     * Returns false and sends nothing for a null or empty number. True only means the request was
     * queued; the outcome arrives as key 1203.
     */
    public boolean sendSmsCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        String param = JsonUtils.toJsonFromPairs("mobile", mobile);
        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.videoAnchorSendAuthCodeUrl),
                1203, param);

        return true;
    }
    /**
     * Both values are required; the server's verdict arrives as key 1204.
     */
    public boolean verifyCode(String mobile, String validCode) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(validCode)) {
            return false;
        }

        String param = JsonUtils.toJsonFromPairs("mobile", mobile, "validCode", validCode);

        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.videoAnchorAuthCodeAddUrl),
                1204, param);

        return true;

    }

}
