/*
 * Opens the user info screen and loads or updates the account's user info over the network. The
 * static open methods ask a FragmentHost to show the user info fragment, optionally with a "type"
 * argument. The constructor reads that argument back and pushes it onto the shared UserInfoState
 * taken from AccountDataManager. requestUserInfo and updateUserInfo send requests under keys 1201
 * and 1202. onActionMessage passes a parsed 1201 result to AccountManager, then reposts every
 * message as an EAction under its key.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.content.Context;
import android.os.Bundle;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.userinfo.data.UserInfoState;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;
import tools.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoLoader extends BaseUIClr {

    /**
     * Shared state from AccountDataManager; it stays null when there is no USER_INFO entry, and
     * then the fragment arguments are not applied.
     */
    private UserInfoState userInfoData;

    public static boolean openUserInfo(Context context,
                                       FragmentHost fragmentHost) {
        // 进入界面代码
        boolean isValid = fragmentHost != null && context != null;
        // Both host and context must be non-null; the returned flag tells the caller whether
        // showFragment was called.
        if (isValid) {
            fragmentHost.showFragment(
                    FragmentBuilder.FragmentTag.USERINFO_FRAGMENT,
                    false,
                    null,
                    true);
        }
        return isValid;
    }

    public static boolean openUserInfoWithType(Context context, int type,
                                               FragmentHost fragmentHost) {
        // 进入界面代码
        boolean isValid = fragmentHost != null && context != null;
        if (isValid) {
            // The type travels under key "type", the same key applyArguments reads back with a
            // default of 0.
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);

            fragmentHost.showFragment(
                    FragmentBuilder.FragmentTag.USERINFO_FRAGMENT,
                    false,
                    bundle,
                    true);
        }
        return isValid;
    }

    public UserInfoLoader(Context context, BaseFragment fragment) {
        super(context);
        AccountDataManager dataManager = AccountDataManager.getInstance(context);
        userInfoData = (UserInfoState) dataManager.getData("USER_INFO");

        if (userInfoData != null) {
            applyArguments(fragment);
        }

    }

    private void applyArguments(BaseFragment fragment) {
        try {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                // A bundle without a "type" entry still pushes a state, with type 0; only a null
                // bundle skips the push.
                int type = bundle.getInt("type", 0);
                userInfoData.pushAuth(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得UI关注的task id
     */
    public static List<Integer> getKeys() {
        // Returns a new list on each call, holding 1201 and 1202.
        List<Integer> keys = new ArrayList<Integer>();
        keys.addAll(createKeys());
        return keys;
    }

    private static List<Integer> createKeys() {
        List<Integer> keys = new ArrayList<Integer>();
        keys.add(1201);
        keys.add(1202);
        return keys;
    }

    @Override
    protected List<Integer> getActionKeys() {
        return UserInfoLoader.getKeys();
    }

    @Override
    protected void onActionMessage(VolleyEActionMessage volleyEActionMessage) {
        try {
            switch (volleyEActionMessage.getKey()) {
                // Only 1201 is parsed here; a 1202 reply falls to default and is just reposted
                // below.
                case 1201: {
                    UserInfo userInfo = ActionMessageHelper.parseObject(volleyEActionMessage,
                            UserInfo.class);
                    if (userInfo != null) {
                        // A non-null parsed user goes to AccountManager with status NEWWORKUPDATE;
                        // a null parse result is skipped without error.
                        AccountManager.getInstance(context).handleAccountStatus(AccountManager.AccountStatus.NEWWORKUPDATE, userInfo);
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EAction.create(context).withActionKey(volleyEActionMessage.getKey()).post(new VolleyMessageData(volleyEActionMessage));
    }

    @Override
    protected String getUiTag() {
        return "USER_INFOLIST";
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo() {
        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.userInfoDetailUrl), 1201,
                null);
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(String nickName, String signature, String intro) {
        // Maps nickName to "nickname", signature to "anchorSignature" and intro to "anchorIntr" in
        // the JSON body sent under 1202.
        String data = JsonUtils.toJsonFromPairs(
                "nickname", nickName,
                "anchorSignature", signature,
                "anchorIntr", intro);
        VolleyAction.create2(context).setTag(requestTag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.userInfoChangeUrl), 1202,
                data);
    }
}
