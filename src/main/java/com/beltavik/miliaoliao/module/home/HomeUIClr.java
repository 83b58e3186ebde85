package com.beltavik.miliaoliao.module.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.home.baseclr.HomeActionCodes;
import com.beltavik.miliaoliao.module.home.baseclr.HomeUIRegistry;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import tools.utils.JsonUtils;

/**
 * Controller of the home page (MainHomeFragment). It opens the home page, and it receives the
 * replies of the home tabs' requests and hands them to every tab controller and view registered
 * in HomeUIRegistry, which read the keys they asked for.
 */
public class HomeUIClr extends BaseUIClr {

    /** Bundle key and action key that carry the tab to show. */
    public static final String KEY_INDEX = "index";
    public static final int ACTION_SELECT_TAB = 1010;

    /**
     * Opens the home page on tab index in place of the current page (login, profile, guide…).
     * When the home page is already the current page, only the tab changes. False when context
     * or host is missing.
     */
    public static boolean openMainHome(Context context, int index, FragmentHost host) {
        if (context == null || host == null) {
            return false;
        }
        if (host.getCurrentTag() == FragmentBuilder.FragmentTag.HOME_MAIN_FRAGMENT) {
            EAction.create(context).withActionKey(ACTION_SELECT_TAB).post(index);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_INDEX, index);
            host.showFragment(FragmentBuilder.FragmentTag.HOME_MAIN_FRAGMENT, true, bundle, false);
        }
        return true;
    }

    /**
     * Router form: the tab index is read from the ParamData's STRVALUE1 (0 when absent).
     */
    public static boolean openMainHomeByParam(Context context, String param, FragmentHost host) {
        int index = 0;
        ParamData paramData = null;
        if (!TextUtils.isEmpty(param)) {
            paramData = JsonUtils.parseObject(param, ParamData.class);
        }
        if (paramData != null) {
            String tab = paramData.getStrValue1();
            if (!TextUtils.isEmpty(tab)) {
                index = paramData.getInt(tab);
            }
        }
        return openMainHome(context, index, host);
    }

    public HomeUIClr(Context context) {
        super(context);
    }

    /** The tab controllers' request keys (the message tab has none). */
    @Override
    protected List<Integer> getActionKeys() {
        return HomeActionCodes.codesWithoutGroup1011();
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage message) {
        if (message != null) {
            HomeUIRegistry.dispatchVolleyAction(message);
        }
    }

    @Override
    protected String getTag() {
        return "HomeUIClr";
    }
}
