/*
 * Controller behind the disturb settings screen: it sends the list and status-change requests and
 * receives their replies by action key. A list reply with at least one entry is kept and handed to
 * the fragment on the UI thread. A setting reply may show its data as a toast. Every handled reply
 * is then re-posted as an EAction under the same key, which is how the fragment, and through it
 * each page, learns of the outcome. The context must be an Activity, since replies are switched to
 * the UI thread through runOnUiThread.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dotdisturb.data.DotDisturbData;
import com.beltavik.miliaoliao.module.vip.VipUIClr;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.ResultBean;
import frame.activityFrame.FragmentHost;
import frame.actionFrame.eaction.EAction;
import frame.actionFrame.volleyevent.VolleyAction;
import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.JsonUtils;

public class DotDisturbUICtrl extends BaseUIClr {
    DotDisturbSetFragment fragment;
    private List<DotDisturbData> dataList;

    public DotDisturbUICtrl(Context context, DotDisturbSetFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Returns false only when no host is given; otherwise it asks the host to open the fragment
     * and reports true without checking the outcome.
     */
    public static boolean openDotDisturbFragment(FragmentHost fragmentHost) {
        boolean isSuccess = false;
        if (fragmentHost != null) {
            fragmentHost.openFragment(FragmentBuilder.FragmentTag.DOT_DISTURB_FRAGMENT, false, null, true);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    protected List<Integer> getActionKeys() {
        // Registers the four reply keys this controller listens for; the list is an anonymous
        // ArrayList subclass filled in its initializer.
        return new ArrayList<Integer>() {{
            add(1381);
            add(1382);
            add(1383);
            add(1384);
        }};
    }

    @Override
    protected void handleMessage(VolleyEActionMessage msg) {
        try {
            // Keys 1383 and 1384 share a handler because both are per-user switch replies that
            // need no local processing; unknown keys are ignored.
            switch (msg.getKey()) {
                case 1381:
                    handleListResult(msg);
                    break;
                case 1384:
                case 1383:
                    handleSwitchResult(msg);
                    break;
                case 1382:
                    handleSettingResult(msg);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On a network error code of 0 and a server code of 0, the reply data is serialized back to
     * JSON and, if non-empty, shown as a toast.
     */
    private void handleSettingResult(VolleyEActionMessage msg) {
        int errorCode = msg.getErrorCode();
        ResultBean result = msg.getResultBean();
        if (errorCode == 0 && result != null) {
            if (result.getCode() == 0) {
                String data = JsonUtils.toJson(result.getData());
                if (!TextUtils.isEmpty(data)) {
                    ((Activity) context).runOnUiThread(new ShowToastRunnable(this, data));
                }
            }
        }
        // Posted whether or not the request succeeded, so listeners always get a reply for this
        // key.
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    private void handleSwitchResult(VolleyEActionMessage msg) {
        // Forwards the reply unchanged; the page that sent the switch request checks success
        // itself.
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    /**
     * Parses the reply data as an array of DotDisturbData, one entry per page of the fragment.
     */
    private void handleListResult(VolleyEActionMessage msg) {
        int errorCode = msg.getErrorCode();
        ResultBean result = msg.getResultBean();
        if (errorCode == 0 && result != null) {
            if (result.getCode() == 0) {
                String data = JsonUtils.toJson(result.getData());
                if (!TextUtils.isEmpty(data)) {
                    List<DotDisturbData> list = JsonUtils.parseArray(data, DotDisturbData.class);
                    // A null or empty parsed list leaves the previous data and the pages
                    // untouched.
                    if (list != null && list.size() >= 1) {
                        dataList = list;
                        ((Activity) context).runOnUiThread(new UpdateDataRunnable(this, list));
                    }
                }
            }
        }
        // Also posted on failure, which lets the fragment dismiss its loading dialog.
        EAction.create(context).withActionKey(msg.getActionKey()).post(new VolleyMessageData(msg));
    }

    @Override
    protected String getName() {
        return "DotDisturbUICtrl";
    }

    /**
     * The reply arrives under key 1381; requests carry this controller's tag, which is what
     * cancelRequests is expected to match.
     */
    public void requestList() {
        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.userDisturbNewPageUrl), 1381, null);
    }

    /**
     * The status sent is the inverse of the one passed in, so callers pass the current status.
     * Option 0 sends no user id and uses key 1382; options 1 and 2 send the user id with keys 1383
     * and 1384. For example, option 2, user 7, status 1 sends status 0 under key 1384. Any other
     * option sends a null body under key 0.
     */
    public void requestSetStatus(int option, long userId, int status) {
        String param = null;
        int actionKey = 0;
        if (option == 0) {
            status = status == 0 ? 1 : 0;
            param = JsonUtils.toJsonFromPairs("type", option, "status", status);
            actionKey = 1382;
        } else if (option == 1) {
            status = status == 0 ? 1 : 0;
            param = JsonUtils.toJsonFromPairs("type", option, "userId", userId, "status", status);
            actionKey = 1383;
        } else if (option == 2) {
            status = status == 0 ? 1 : 0;
            param = JsonUtils.toJsonFromPairs("type", option, "userId", userId, "status", status);
            actionKey = 1384;
        }

        VolleyAction.create2(context).setTag(tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                ApiEndpoints.settingUserNewDisturbUrl), actionKey, param);
    }

    /**
     * Opens the VIP page through the app-wide page manager held on AppState.activity.
     */
    public void openVipPage() {
        VipUIClr.openVipFragment(AppState.activity.pageManager);
    }
}
