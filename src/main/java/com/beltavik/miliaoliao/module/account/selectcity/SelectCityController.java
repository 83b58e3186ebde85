/*
 * Opens the select-city page and relays the responses of the page's network action. The static
 * opener puts the requested type into a bundle and asks the fragment host to show the select-city
 * fragment. Each response for the one subscribed key is parsed as user info, fed to the account
 * manager when parsing succeeds, and then reposted as an action. The fragment subscribes to that
 * same key to close the page.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import android.content.Context;
import android.os.Bundle;

import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

public class SelectCityController extends BaseUIClr {

    /**
     * The fragment argument is not stored; only the context reaches the base class.
     */
    public SelectCityController(Context context, BaseFragment baseFragment) {
        super(context);
    }



    /**
     * 打开选择城市页面
     * @param context
     * @param type 类型
     * @param stack 当前FragmentStack
     * @return 是否成功打开
     */
    public static boolean openSelectCity(Context context, int type, FragmentHost stack) {

        // A null context or host returns false without showing anything; otherwise the type goes
        // into the bundle under "type" and the result is true.
        boolean isOpened = false;
        if (context == null || stack == null) {
            return isOpened;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        stack.showFragment(FragmentBuilder.FragmentTag.SELECT_CITY_FRAGMENT, false, bundle, true);
        isOpened = true;

        return isOpened;
    }


    @Override
    protected String getTag() {
        return "SelectCityUICrl";
    }

    @Override
    protected List<Integer> getActionKeys() {
        // Subscribes to one action key only, the same key the fragment lists in getEventIds.
        List<Integer> keyList = new ArrayList<>();
        keyList.add(1207);
        return keyList;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        if (message != null) {
            handleUserInfo(message);
        }
    }

    /**
     * Account status is updated only when the message parses into user info. The message is
     * reposted in every case, so listeners also see responses that failed to parse.
     */
    private void handleUserInfo(VolleyEActionMessage message) {
        UserInfo userInfo = ActionMessageHelper.parseData(message, UserInfo.class);
        if (userInfo != null) {
            AccountManager.getInstance(context).handleAccountStatus(AccountManager.AccountStatus.NEWWORKUPDATE, userInfo);
        }
        EAction.create(context).withActionKey(message.getKey()).post(new VolleyMessageData(message));
    }
}
