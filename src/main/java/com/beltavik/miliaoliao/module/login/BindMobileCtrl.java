/*
 * Handles the network side of the bind-mobile screen. It sends the SMS-code request and the code
 * submission as Volley requests under action keys 1107 and 1108, listens for those same keys, and
 * re-posts each response as an EAction so the screen can react. openBindMobile pushes the bind
 * fragment, and enterHomeIfLoggedIn moves on to home once an account exists.
 */
package com.beltavik.miliaoliao.module.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.home.HomeUIClr;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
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

public class BindMobileCtrl extends BaseUIClr {
    /**
     * Returns false without opening anything when the host or the context is null. Otherwise it
     * opens the bind-mobile fragment with an empty bundle and returns true.
     */
    public static boolean openBindMobile(Context context, FragmentHost fragmentHost) {
        if (fragmentHost == null || context == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        fragmentHost.openFragment(FragmentBuilder.FragmentTag.BIND_MOBILE_FRAGMENT, false, bundle, true);
        return true;
    }

    public BindMobileCtrl(Context context, BaseFragment baseFragment) {
        super(context);

    }

    /**
     * Static, so the keys can be read without an instance; getListenedActions returns this same
     * list.
     */
    public static List<Integer> getActionIds() {
        List<Integer> actionIds = new ArrayList<>();
        actionIds.addAll(getSmsActionIds());
        return actionIds;
    }

    private static List<Integer> getSmsActionIds() {
        List<Integer> actionIds = new ArrayList<>();
        actionIds.add(1107);
        actionIds.add(1108);
        return actionIds;
    }

    @Override
    protected List<Integer> getListenedActions() {
        return getActionIds();
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        // Re-posts under the response's own key, so a listener for 1107 gets the SMS-code reply
        // and a listener for 1108 gets the submit reply.
        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }

    @Override
    protected String getTag() {
        return "BindMobileUICtrl";
    }

    /**
     * Returns false and sends nothing when mobile is null or empty. The reply comes back later
     * through onVolleyMessage under key 1107.
     */
    public boolean requestSmsCode(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            String params = JsonUtils.toJsonFromPairs("mobile", mobile);
            VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.videoAnchorSendAuthCodeUrl), 1107, params);
            return true;
        }
        return false;
    }

    /**
     * Both values must be non-empty, or nothing is sent and false is returned. The reply comes
     * back under key 1108.
     */
    public boolean submitSmsCode(String mobile, String authCode) {
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(authCode)) {
            String params = JsonUtils.toJsonFromPairs("mobile", mobile, "validCode", authCode);
            VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.videoAnchorAuthCodeAddUrl), 1108, params);
            return true;
        }
        return false;
    }

    public void enterHomeIfLoggedIn(){
        // A user id above zero counts as logged in; with 0 or less the call does nothing.
        if (AccountManager.getInstance(context).getUserId() > 0) {
            HomeUIClr.openMainHome(context, 0, AppState.activity.pageManager);
        }
    }
}
