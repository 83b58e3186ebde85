/*
 * Controller for the daily-task screen: it sends two server requests, the task list under action
 * key 1401 and sign-in under 1402, and receives both replies in onMessage. Each reply is checked,
 * its payload turned back into JSON and parsed into a data object, and a Runnable carrying that
 * object is run on the UI thread so the fragment can render it. Every reply, whether or not it
 * succeeded, is then posted again under its own action key as a VolleyMessageData. The fragment
 * reference given to the constructor is what the UI Runnables act on.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dailytask.data.DailyTaskData;
import com.beltavik.miliaoliao.module.dailytask.data.SignSuccessData;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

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

/**
 * 每日任务控制器
 */
public class DailyTaskUICtrl extends BaseUIClr {
    /**
     * Read by DailyTaskRunnable and SignSuccessRunnable on the UI thread; either one skips its
     * work when this is null.
     */
    DailyTaskFragment fragment;

    public DailyTaskUICtrl(Context context, DailyTaskFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Returns false and shows nothing when the host is null, and true once the daily-task fragment
     * has been requested.
     */
    public static boolean showDailyTaskFragment(FragmentHost fragmentHost) {
        if (fragmentHost != null) {
            fragmentHost.showFragment(FragmentBuilder.FragmentTag.DAILY_TASK_FRAGMENT, false, null, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected List<Integer> getActionKeys() {
        // These keys must match the ones passed by loadDailyTasks and signIn, or onMessage never
        // receives those replies.
        return new ArrayList<Integer>() {
            {
                //注册监听的事件key
                add(1401);
                //签到
                add(1402);
            }
        };
    }

    @Override
    protected void onMessage(VolleyEActionMessage event) {
        // Any exception thrown while handling a reply is printed and swallowed, so a bad payload
        // does not escape the message callback.
        try {
            switch (event.getKey()) {
                case 1401: {
                    onTaskListResult(event);
                }
                break;
                case 1402: {
                    //签到
                    onSignResult(event);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 签到成功
     */
    private void onSignResult(VolleyEActionMessage event) {
        int code = event.getErrorCode();
        ResultBean result = event.getResultBean();
        // Success needs both a zero transport error code and a zero code in the result bean;
        // anything else skips the success UI but still reaches the re-post below.
        if (code == 0 && (result != null) && (result.getCode() == 0)) {
            // The data object is serialized back to JSON and parsed as SignSuccessData; an empty
            // string or a null parse result leaves nothing to show.
            String data = JsonUtils.toJson(result.getData());
            if ((!TextUtils.isEmpty(data))) {
                SignSuccessData signSuccessData = JsonUtils.parseObject(data, SignSuccessData.class);
                if (signSuccessData != null) {
                    ((Activity) context).runOnUiThread(new SignSuccessRunnable(this, signSuccessData));
                }
            }
        }
        // Runs for success and failure alike, so subscribers on this action key get the original
        // event either way.
        EAction.create(this.context)
                .withActionKey(event.getActionKey())
                .post(new VolleyMessageData(event));
    }

    private void onTaskListResult(VolleyEActionMessage event) {
        int code = event.getErrorCode();
        ResultBean result = event.getResultBean();
        if (code == 0 && (result != null) && (result.getCode() == 0)) {
            String data = JsonUtils.toJson(result.getData());
            if ((!TextUtils.isEmpty(data))) {
                DailyTaskData dailyTaskData = JsonUtils.parseObject(data, DailyTaskData.class);
                // The cast means the context given to the constructor must be an Activity;
                // runOnUiThread moves the fragment update onto the main thread.
                if (dailyTaskData != null) {
                    ((Activity) context).runOnUiThread(new DailyTaskRunnable(this, dailyTaskData));
                }
            }
        }
        // Same forwarding as for sign-in: listeners on key 1401 receive the event whether or not
        // parsing succeeded.
        EAction.create(this.context)
                .withActionKey(event.getActionKey())
                .post(new VolleyMessageData(event));
    }

    @Override
    protected String getTagName() {
        return "DailyTaskUICtrl";
    }

    /**
     * 获取任务列表
     */
    public void loadDailyTasks() {
        // Sends no parameters; the reply comes back through onMessage as key 1401.
        VolleyAction.create2(this.context).setTag(this.tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.signTaskInitUrl),
                1401
                , null);
    }

    /**
     * 签到
     */
    public void signIn() {
        // The reply comes back as key 1402 and, on success, reaches the fragment through
        // SignSuccessRunnable.
        VolleyAction.create2(this.context).setTag(this.tag).sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.signTaskSigningUrl),
                1402
                , null);
    }

    /**
     * 跳转页面
     */
    public void gotoItemPage(GotoDataItem gotoDataItem) {
        // A null item does nothing. Navigation uses AppState.activity.pageManager, not the host given to
        // showDailyTaskFragment.
        if ((gotoDataItem != null)) {
            FragmentRouter.navigate(this.context
                    , AppState.activity.pageManager, gotoDataItem.getAndroidPage(), gotoDataItem.getParame());
        }
    }
}
