/*
 * Drives the global broadcast banners through a request loop and a display loop. A CountDownTimer
 * (120 s) repeatedly requests the broadcast list, and GlobalDataCallback stores the result in
 * globalDataList and calls startTimer. A java.util.Timer then posts PopupQueueRunnable to the main
 * thread every 15 s; each run shows the head entry through GlobalPopup and removes it. When the
 * queue runs dry, polling stops and a new request and countdown start at once. The singleton's
 * context must be an Activity, because refreshes cast it to run on the UI thread.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.globalbroadcast.data.GlobalData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import frame.actionFrame.volleyevent.VolleyNAction;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tools.utils.JsonUtils;

/**
 * 全局弹窗管理器
 * <p>
 * 用于控制全局弹窗的显示逻辑，包括定时拉取数据、队列展示、倒计时重置等。
 */
public class GlobalManager {

    /**
     * Cleared by reset, so the next getInstance call builds a fresh manager whose cannotCat is
     * true again.
     */
    private static GlobalManager instance;
    /**
     * 主线程 Handler，用于在主线程中展示弹窗
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 全局分发数据队列
     */
    volatile List<GlobalData> globalDataList;
    /**
     * 定时器（用于轮询弹窗）
     */
    private Timer timer;
    /**
     * 弹窗倒计时控制器
     */
    PopupCountDown popup;
    /**
     * 请求间隔时间（毫秒）
     */
    long countTimer = 0;
    /**
     * 请求计数，作为 time 参数随请求上报
     */
    private int intinumber = 0;
    /**
     * 是否尚未启动刷新（仅首次调用 startRefresh 时生效）
     */
    boolean cannotCat = true;

    /**
     * 从队列中取出数据展示弹窗
     */
    Runnable runnable = new PopupQueueRunnable(this);

    /**
     * 宿主 Activity 上下文
     */
    Context context;

    /**
     * 构造器
     */
    public GlobalManager(Context context) {
        this.context = context;
        initDefaults();
    }

    /**
     * 获取单例实例
     */
    public static GlobalManager getInstance(Context context) {
        // The unsynchronized check is done first. createInstance repeats it under the class lock,
        // so two racing callers still create a single manager.
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    /**
     * 线程安全创建单例
     */
    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new GlobalManager(context);
        }
    }

    /**
     * 初始化默认参数
     */
    private void initDefaults() {
        countTimer = 120000L;
    }

    /**
     * 对外开放接口：开始刷新定时
     */
    public void startRefresh() {
        // Acts only until the first GlobalRefreshRunnable clears cannotCat. Later calls on the
        // same instance do nothing.
        if (cannotCat)
            ((Activity) context).runOnUiThread(new GlobalRefreshRunnable(this));
    }

    /**
     * 在主线程重新拉取数据并重启倒计时
     */
    final void scheduleRestart() {
        ((Activity) context).runOnUiThread(new GlobalRestartRunnable(this));
    }

    /**
     * 取消当前倒计时
     */
    final void cancelCountDown() {
        if (popup != null) {
            popup.cancel();
            popup = null;
        }
    }


    /**
     * 发起网络请求，拉取全局广播数据
     */
    final void requestData() {
        // The user id is checked before every request. An id below 1 resets the manager instead of
        // requesting.
        if (resetIfNoBalance()) return;
        // The counter is sent and then incremented, so the first request carries time 0 and the
        // next carries 1. reset sets it back to 0.
        VolleyNAction.create(context, "GlobalManager")
                .setCallback(new GlobalDataCallback(this))
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userGlobalBroadcastListUrl),
                        1,
                        JsonUtils.toJsonFromPairs("time", intinumber++));
    }

    /**
     * 若账户 id 无效（小于 1），重置状态并返回 true，不再请求数据
     */
    final boolean resetIfNoBalance() {
        if (AccountManager.getInstance(context).getUserId() < 1L) {
            reset();
            return true;
        }
        return false;
    }

    /**
     * 启动定时任务，周期性从队列中取出数据展示弹窗
     */
    public void startTimer() {
        // stopTimers always leaves timer null, so each call replaces any running schedule. The
        // first poll comes after 10 s, then one every 15 s.
        stopTimers();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new PollTimerTask(), 10000L, 15000L);
        }
    }

    /**
     * 对外开放接口：关闭当前弹窗并停止定时任务
     */
    public void stopPopup() {
        GlobalPopup.dismissAll();
        stopTimers();
    }

    /**
     * 停止定时器任务
     */
    final void stopTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mainHandler != null) {
            // mainHandler is static, so this drops every pending post made through it, including
            // queued PopupQueueRunnable runs.
            mainHandler.removeCallbacksAndMessages(null); // 清空消息
        }
    }

    /**
     * 销毁并重置管理器状态
     */
    public void reset() {
        cancelCountDown();
        stopPopup();

        intinumber = 0;

        if (globalDataList != null) {
            globalDataList.clear();
            globalDataList = null;
        }

        instance = null;
    }

    /**
     * 内部类，周期性轮询弹窗数据
     */
    private class PollTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mainHandler != null) {
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * 弹窗倒计时器（计时结束后触发下一轮请求）
     */
    class PopupCountDown extends CountDownTimer {

        /**
         * The refresh and restart runnables create this with the interval equal to the duration.
         * It therefore just waits countTimer ms (120000 by default) before onFinish runs.
         */
        public PopupCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            scheduleRestart(); // 倒计时结束后重新拉取数据
        }
    }

}
