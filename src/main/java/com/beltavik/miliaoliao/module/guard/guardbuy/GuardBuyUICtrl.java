/*
 * Drives the guard purchase screen: it works out which user the screen is for, asks the server for
 * that user's price list and hands the parsed reply to the fragment. The constructor pushes the id
 * from the fragment arguments onto a shared stack data object and keeps its top value, and release
 * pops it again, so each screen should call release once when it closes. The two static openers
 * check their input and open the fragment with the id stored under key_userid, the key readUserId
 * reads back.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyData;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyDataManager;
import com.beltavik.miliaoliao.module.guard.guardbuy.data.GuardBuyStackData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;

import frame.ResultBean;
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

public class GuardBuyUICtrl extends BaseUIClr {

    private GuardBuyFragment fragment;
    private GuardBuyStackData dataSource;
    /**
     * Id read from the top of the data source at construction; stays 0 when the data source is
     * missing, which makes requestBuyList do nothing.
     */
    private long userId;

    /**
     * 上下文
     *
     * @param context
     */
    public GuardBuyUICtrl(Context context, GuardBuyFragment fragment) {
        super(context);
        this.fragment = fragment;
        // Controllers that get the same manager share this data source; the cast assumes the
        // object stored under this name is a GuardBuyStackData.
        this.dataSource = (GuardBuyStackData) GuardBuyDataManager.getInstance(context)
            .getData("guardian_buy");
        if (this.dataSource != null) {
            this.readUserId(this.fragment);
            // If the fragment had no arguments, nothing was pushed, so this reads whatever value
            // the data source already held.
            this.userId = this.dataSource.peek();
        }
    }

    private void readUserId(BaseFragment parentFragment) {
        try {
            Bundle bundle = parentFragment.getArguments();
            if (bundle != null) {
                // A missing key gives 0, which is pushed as it is; requestBuyList later refuses
                // any id below 1.
                dataSource.push(bundle.getLong("key_userid", 0L));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户id打开购买界面
     *
     * @return
     */
    public synchronized static boolean openGuardBuyById(FragmentHost host, long userId) {
        boolean isOk = true;
        // For example, userId 0 returns false without touching the host.
        if (host == null || userId < 1) {
            isOk = false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("key_userid", userId);
            host.openFragment(FragmentBuilder.FragmentTag.GUARD_BUY_FRAGMENT, false, bundle, true);
        }
        return isOk;
    }

    /**
     * 打开守护购买界面
     *
     * @param param
     * @return
     */
    public synchronized static boolean openGuardBuyByParams(FragmentHost host, String param) {
        boolean isOk = true;
        try {
            if (TextUtils.isEmpty(param)) {
                isOk = false;
            } else {
                // The long is looked up under the key that getStrValue1 returns; a parse failure
                // throws and is caught below, returning false.
                ParamData paramData = JsonUtils.parseObject(param, ParamData.class);
                isOk = openGuardBuyById(host, paramData.getLong(paramData.getStrValue1()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isOk = false;
        }
        return isOk;
    }

    @Override
    protected List<Integer> getActionKeys() {
        // 1411 is the same key that requestBuyList sends and onVolleyMessage handles.
        return new ArrayList<Integer>() {
            {
                add(1411);
            }
        };
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage vM) {
        try {
            switch (vM.getKey()) {
                case 1411:
                    handleBuyResult(vM);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleBuyResult(VolleyEActionMessage vM) {
        int errorCode = vM.getErrorCode();
        ResultBean resultBean = vM.getResultBean();
        if (errorCode == 0 && resultBean != null && resultBean.getCode() == 0) {
            // The untyped result data is turned back into JSON and parsed again so it can be read
            // as GuardBuyData.
            String s = JsonUtils.toJson(resultBean.getData());
            if (!TextUtils.isEmpty(s)) {
                GuardBuyData d = JsonUtils.parseObject(s, GuardBuyData.class);
                if (d != null && this.fragment != null) {
                    this.fragment.bindData(d);
                }
            }
        }
        // The message is forwarded under its own action key whether or not the reply succeeded.
        EAction.create(context).withActionKey(vM.getActionKey())
            .post(new VolleyMessageData(vM));
    }

    /**
     * 请求数据
     */
    public void requestBuyList() {
        if (this.userId >= 1) {
            VolleyAction.create2(context)
                .setTag(requestTag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.categoryPriceListSecondUrl)
                    , 1411
                    , JsonUtils.toJsonFromPairs("category", 5, "anchorId", this.userId));
        }
    }

    @Override
    protected String getTagName() {
        return "GuardBuyUICtrl";
    }

    public void release() {
        try {
            // Undoes the constructor's push; if the data source is null, the resulting exception
            // is caught and printed.
            this.dataSource.pop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
