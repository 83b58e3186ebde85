/*
 * Controller for the settings screen: sends the settings request as event 1282 and the
 * do-not-disturb update as event 1281, and builds the confirmation dialogs. Replies arrive in
 * onVolleyMessage, where a successful 1282 payload is re-serialised, parsed into a map and handed
 * to the fragment on the UI thread. Every reply of either id is then reposted under its action key
 * so the fragment's onActionMessage can react. Both dialogs share one field, so opening one
 * replaces the reference to the other.
 */
package com.beltavik.miliaoliao.module.setting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.setting.invite.InviteCodeFillUIClr;
import com.beltavik.miliaoliao.publicmodule.appUpdate.AppUpdateManager2;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tools.utils.JsonUtils;

public class SettingUIClr extends BaseUIClr {
    SettingFragment fragment;
    /**
     * Read by both confirm listeners to close the dialog; holds whichever dialog was built last.
     */
    AlertDlg exitDialog;

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> eventIds = new ArrayList<>();
        eventIds.add(1282);
        eventIds.add(1281);
        return eventIds;
    }

    @Override
    protected void onVolleyMessage(VolleyEActionMessage volleyEActionMessage) {
        try {
            String result;
            int eventId = volleyEActionMessage.getKey();
            int errorCode = volleyEActionMessage.getErrorCode();
            switch (eventId) {
                case 1282: {
                    ResultBean resultBean = volleyEActionMessage.getResultBean();
                    if (errorCode == 0 && resultBean != null) {
                        // The data object is turned back into JSON and parsed as a map so
                        // updateStatus can read values by key.
                        result = JsonUtils.toJson(resultBean.getData());
                        if (!TextUtils.isEmpty(result)) {
                            final Map map = JsonUtils.parseMap(result);
                            if (map != null) {
                                ((Activity) context).runOnUiThread(new ShowUserInfoRunnable(this, map));
                            }
                        }
                    }
                    // Posted whether or not the request succeeded, so the fragment always gets to
                    // close its loading dialog and handle the result.
                    EAction.create(context).withActionKey(volleyEActionMessage.getActionKey())
                            .post(new VolleyMessageData(volleyEActionMessage));
                }
                break;
                case 1281: {
                    EAction.create(context).withActionKey(volleyEActionMessage.getActionKey())
                            .post(new VolleyMessageData(volleyEActionMessage));
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SettingUIClr(Context context, SettingFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected String getTag() {
        return "SettingUIClr";
    }

    /**
     * Returns false and shows nothing when no host is given.
     */
    public static boolean showMainFragment(FragmentHost fragment) {
        if (fragment != null) {
            FragmentBuilder.FragmentTag tag = FragmentBuilder.FragmentTag.SETTING_MAIN_FRAGMENT;
            fragment.showFragment(tag, false, null, true);
            return true;
        }
        return false;
    }

    public void checkUpdate(FragmentHost fragment) {
        AppUpdateManager2.getInstance(context).checkForUpdate(true, fragment);
    }

    public void openInviteCode(FragmentHost fragment) {
        InviteCodeFillUIClr.closeInviteFragment(fragment);
    }

    public void showLogoutDialog(FragmentHost fragment) {
        exitDialog = AlertDlg.newInstance(AppState.activity, "", context.getString(R.string.setting_info_user_exit_tip), "取消", "确定", new ExitConfirmListener(this, fragment));
    }

    public void requestUserInfo() {
        VolleyAction.create2(context).setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.settingParamUrl), 1282, null);
    }

    public void setDisturb(int disturb) {
        // Request body is JSON with the single pair "disturb", holding 1 or 0.
        String json = JsonUtils.toJsonFromPairs("disturb", disturb);
        VolleyAction.create2(context).setTag(tag)
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.settingDisturbUrl), 1281, json);
    }

    public void showClearCacheDialog(){
        exitDialog = AlertDlg.newInstance(AppState.activity, "", context.getString(R.string.setting_info_clear_memory_tip), "取消", "确定", new ClearCacheConfirmListener(this));
    }

    public void dismissDialog() {
        // Null until one of the two dialogs has been built.
        if (exitDialog != null) {
            AlertDlg.dismissSafely(exitDialog);
        }
    }
}
