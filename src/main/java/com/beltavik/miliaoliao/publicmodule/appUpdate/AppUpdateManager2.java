/*
 * Drives the app's version check and the download-and-install flow that follows it, through one
 * shared instance. A check posts the channel and platform to the version endpoint with event code
 * 1120. onResult decodes the reply, builds an UpdateInfo and hands it to UpdateController, which
 * either shows a prompt or starts a background download through AppUpdateManager. Status and
 * errors go to UpdateMessageHandler as messages, so the waiting dialog and toasts are handled on
 * the handler's thread. Network changes restart, stop or resume downloads, and AppUpdateManager
 * calls back here on progress and completion to move the progress dialog and install the package.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import tools.utils.ChannelUtils;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;
import frame.activityFrame.FragmentHost;
import frame.networkStatusChange.NetworkStatusChangedListener;
import frame.networkStatusChange.NetworkStatusManager;
import frame.userStatusChanged.UserStatusChangedListener;
import frame.userStatusChanged.UserStatusManager;

import java.io.File;

import tools.codec.ResponseCodec;
import tools.utils.ConnectionUtil;
import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

import widget.WaitingDialog.WaitingDialog;

/**
 * 类描述： 第二版升级策略：普通，进入次数控制 强制 静默下载 1,应用更新 2，应用安装
 */
public class AppUpdateManager2 implements AppUpdateManager.DownloadCompleteListener,
        AppUpdateManager.DownloadProgressListener, UpdateController.UpdateActionListener,
        ResponseListener, NetworkStatusChangedListener {

    public static boolean enabled = true;

    /**
     * Volatile so the double-checked creation in createInstance hands other threads a fully built
     * object.
     */
    private volatile static AppUpdateManager2 instance;

    RequestManager requestClient;

    Context context;
    private FragmentHost activeFragment;

    public static final String TAG = AppUpdateManager2.class.getName();

    /**
     * Set when a manual check is sent and cleared when its reply is parsed. It picks mode 1 rather
     * than 0 for the UpdateInfo built from that reply.
     */
    private boolean awaitingManualCheck = false;

    /**
     * Latest check result. It is replaced only when a reply's data parses into a CheckVersion, and
     * it is read by network handling, completion and NetworkChangeRetryTask.
     */
    UpdateInfo updateInfo = null;

    /**
     * Turns true once handleUpdateInfo acts on a result, and from then on silent checks are
     * dropped in requestVersionCheck.
     */
    public boolean checkedOnce = false;
    /**
     * Mirrors the mode of the last check. UpdateMessageHandler reads it to decide whether failures
     * and server messages are toasted.
     */
    public boolean manualCheck = false;

    /**
     * Created with the manager and given to UpdateController in the constructor, so both post to
     * the same UpdateMessageHandler.
     */
    private Handler handler = new UpdateMessageHandler(this);
    private String apkDir;
    private String apkFileName;

    /**
     * Registers this instance for network changes, download completion, download progress and
     * login status. It also fixes the package location as the app directory plus
     * /installationpackage/update.apk.
     */
    private AppUpdateManager2(Context context) {
        this.context = context;
        NetworkStatusManager.addListener(this);
        this.apkDir = FileUtils.getAppDirectory(this.context) + "/installationpackage";
        this.apkFileName = "update.apk";
        requestClient = RequestManager.getInstance(context);
        UpdateController.getInstance(this.context).setHandler(handler);
        AppUpdateManager.getInstance(this.context).setCompleteListener(this);
        AppUpdateManager.getInstance(this.context).onDownloadEvent(this);
        UserStatusManager.addListener(new LoginFailListener());
    }

    public static AppUpdateManager2 getInstance(Context context) {
        // The first caller's context builds the instance. A later, different non-null context
        // replaces it and drops the waiting dialog, so the next dialog is built on the new
        // context.
        if (instance == null) {
            createInstance(context);
        } else if (context != null && context != instance.context) {
            instance.context = context;
            instance.waitingDialog = null;
        }
        return instance;
    }

    /**
     * Synchronized and re-checked, so two threads that both pass the null test in getInstance
     * still create only one instance.
     */
    private synchronized static void createInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdateManager2(context);
        }
    }

    WaitingDialog waitingDialog;

    /** 显示等待对话框 */
    private void showWaitingDialog() {
        // Built lazily and then reused; its action listener dismisses it and cancels requests
        // tagged TAG.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(context,
                    WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null,
                    0, null, null, null);
            waitingDialog.setActionListener(new WaitingCancelListener(this));
        }
        waitingDialog.show();
    }

    /** 关闭等待对话框 */
    final void dismissWaitingDialog() {
        if (waitingDialog != null)
            waitingDialog.dismiss();
    }

    /** 版本检测 */
    private void requestVersionCheck(boolean showWaitingDialog) {
        // manualCheck is updated even when the request is skipped. A silent check (false) after
        // checkedOnce is dropped, while a manual one always goes out.
        manualCheck = showWaitingDialog;
        if (!showWaitingDialog && checkedOnce) {
            Logger.logTagged("appUpdate", "首頁，已提示>>>>>>>>>不執行操作 ");
        } else {
            awaitingManualCheck = showWaitingDialog;
            // 只有手动检查时才出现检查窗口
            if (showWaitingDialog) {
                showWaitingDialog();
            }
            // Event code 1120 comes back in onResult and selects the version branch; TAG lets
            // cancelAll drop this request.
            requestClient.post(ServerAddress.getAddress(
                    ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                    ApiEndpoints.checkVersionUrl), JsonUtils.toJsonFromPairs(
                    "channel", ChannelUtils.getChannel(context), "platform", "1"),
                    1120, this, TAG);
        }
    }

    /** 静默检测版本 */
    private void checkSilently() {
        if (isUpdateAllowed()) {
            requestVersionCheck(false);
        }
    }

    /** 用来判断是否进行更新状态检测
     *
     * @param manual
     *            是否弹出loading对话框
     * @param fragment
     *            当前fragment，为null时沿用上次传入的
     */
    public void checkForUpdate(boolean manual, FragmentHost fragment) {
        // A null fragment keeps the earlier one, so callers without a fragment are still judged by
        // the last screen they reported.
        if (fragment != null) {
            activeFragment = fragment;
        }
        if (isUpdateAllowed()) {
            requestVersionCheck(manual);
        }
    }

    /**
     * Refuses checks until a fragment has been supplied, and while its tag is NOFRAGMENT or
     * WELCOME_FRAGMENT; any other tag allows them.
     */
    private boolean isUpdateAllowed() {
        Logger.logError("升级判断");
        if (activeFragment == null) {
            return false;
        } else {
            if (activeFragment.getFragmentTag().equals(
                    FragmentBuilder.FragmentTag.NOFRAGMENT)) {
                Logger.logError("升级判断1");
                return false;
            } else if (activeFragment.getFragmentTag().equals(
                    FragmentBuilder.FragmentTag.WELCOME_FRAGMENT)) {
                Logger.logError("升级判断2");
                return false;
            } else {
                return true;
            }
        }
    }

    /** 处理请求结果 */
    @Override
    public void onResult(int resultCode, int event, Object result) {
        if (result != null) {
            Logger.logTagged("info", "描述>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + result.toString() + "event" + event);
        }
        // On failure the message leaves what at 0 and carries the result code in arg2, the event
        // in arg1 and the text in obj. For example, resultCode 6 selects the timeout text, while
        // an unlisted code keeps the generic network error text; UpdateMessageHandler shows it
        // only for a manual check.
        if (resultCode != 0) {
            // 去响应失败广播
            if (handler != null) {
                // 获取错误信息
                String msgText = context.getResources().getString(
                        R.string.network_error_string);
                switch (resultCode) {
                    case 1:
                        msgText = context.getResources().getString(
                                R.string.authorization_error_string); // 鉴权证书失败
                        break;
                    case 2:
                        msgText = context.getResources().getString(
                                R.string.network_error_string); // 网络请求失败
                        break;
                    case 3:
                        msgText = context.getResources().getString(
                                R.string.network_connection_error_string); // 网络连接异常
                        break;
                    case 4:
                        msgText = context.getResources().getString(
                                R.string.network_error_string);
                        break;
                    case 5:
                        msgText = context.getResources().getString(
                                R.string.server_error_string); // 服务器响应失败
                        break;
                    case 6:
                        msgText = context.getResources().getString(
                                R.string.request_timeout_error_string); // 请求超时
                        break;
                    default:
                        break;
                }
                Message message = Message.obtain();
                message.arg2 = resultCode;
                message.obj = msgText;
                message.arg1 = event;
                handler.sendMessage(message);
            }
        } else {
            // 请求成功
            String temp = context.getResources().getString(
                    R.string.network_error_string);
            String encodedResponse = (String) result;
            Logger.logTagged("111", "responseReceived1:" + encodedResponse + "   event:" + event);
            String responseReceived = "";
            // A null or empty body leaves an empty string to parse, so rootRB may be null.
            if (encodedResponse != null && encodedResponse.length() > 0) {
                responseReceived = ResponseCodec.decode(encodedResponse);
            }
            Logger.logTagged("111", "responseReceived2:" + responseReceived + "   event:" + event);
            ResultBean rootRB = JsonUtils.parseObject(responseReceived, ResultBean.class);
            // Stays -1 when the reply does not parse, so neither session branch below fires.
            long retCode = -1;
            if (rootRB != null) {
                retCode = rootRB.getCode();
                temp = rootRB.getCodemsg();
                Object data = rootRB.getData();
                String stamp = rootRB.getStamp();
            }
            // 需要重新登录
            if (retCode == 1023) {
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.sendReloginMessage();
                    return;
                }
            } else if (retCode == 1022) {
                if (context instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.sendFreezeMessage();
                    return;
                }
            }
            if (result == null) {
                Logger.logTagged("info", "responseReceived : Data is NUll !!!s");
            } else {
                Logger.logInfo("<------responseReceived Res Json String ***:"
                        + (String) result);
                switch (event) {
                    case 1120: // 版本检查
                        CheckVersion checkVersion = null;
                        String responseStr = (String) result;
                        // The raw result is decoded and parsed again here, independently of rootRB
                        // above.
                        responseStr = ResponseCodec.decode(responseStr);
                        ResultBean root = JsonUtils.parseObject(responseStr, ResultBean.class);
                        if (root != null) {
                            Logger.logTagged("info", "版本检测" + root.toString());
                        }
                        if (root != null) {
                            String data = JsonUtils.toJson(root.getData());
                            if (data != null) {
                                checkVersion = JsonUtils.parseObject(data, CheckVersion.class);
                                if (checkVersion != null) {
                                    // The flag's value sets the mode stored in UpdateInfo's
                                    // versionCode slot: 1 for a manual check, 0 for a silent one.
                                    // Resetting it makes the next reply count as silent unless
                                    // another manual check is sent.
                                    if (awaitingManualCheck) {
                                        awaitingManualCheck = false;
                                        updateInfo = buildUpdateInfo(checkVersion, apkFileName, apkDir,
                                                AppUpdateManager.getInstance(context).getApkVersion(),
                                                AppUpdateManager.getInstance(context).getApkMd5(), 1);
                                    } else {
                                        updateInfo = buildUpdateInfo(checkVersion, apkFileName, apkDir,
                                                AppUpdateManager.getInstance(context).getApkVersion(),
                                                AppUpdateManager.getInstance(context).getApkMd5(), 0);
                                    }
                                }
                                // Code 0 posts 1121 to close the waiting dialog and then acts on
                                // updateInfo. Any other code posts 1122 with the server's message,
                                // which is toasted only for a manual check.
                                if (root.getCode() == 0) {
                                    if (handler != null) {
                                        postStatusMessage(1121, root.getCodemsg());
                                        if (updateInfo != null) {
                                            handleUpdateInfo(updateInfo);
                                        }
                                    }
                                } else {
                                    if (handler != null) {
                                        postStatusMessage(1122, root.getCodemsg());
                                    }
                                }
                            } else {
                                // Missing data and an unparsable reply both send 404, which
                                // UpdateMessageHandler turns into a server error toast for manual
                                // checks.
                                if (handler != null) {
                                    handler.sendEmptyMessage(404);
                                }
                            }
                        } else if (handler != null) {
                            handler.sendEmptyMessage(404);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /** 升级处理 */
    private synchronized void handleUpdateInfo(UpdateInfo info) {
        // A silent result (versionCode slot 0) is ignored once checkedOnce is set; manual results
        // always go through.
        if (info == null || (info.getVersionCode() == 0 && checkedOnce))
            return;
        else {
            UpdateController.getInstance(context).setActionListener(this);
            // Force level 1 from a silent check, already prompted today and with no finished
            // package, downloads in the background using AppUpdateManager's stored URL and version
            // instead of prompting. Every other case hands the info to UpdateController for a
            // prompt.
            if (1 == info.getForceUpdate() && info.getVersionCode() == 0 && UpdateController
                    .getInstance(context).wasEnteredToday() && !AppUpdateManager.getInstance(context)
                    .isApkDownloadComplete()) {
                Logger.logTagged("appUpdate", "首页更新今天已提示>>>>>>>>>后台下载 ");
                UpdateController.getInstance(context).setForceFlag(true);
                AppUpdateManager.getInstance(context).forceDownload(AppUpdateManager.getInstance(context).getApkDownloadUrl()
                        , apkDir, apkFileName, AppUpdateManager.getInstance(context).getApkVersion());
            } else {
                Logger.logTagged("appUpdate", "执行更新>>>>>>>>>弹框提示 ");
                UpdateController.getInstance(context).setForceFlag(false);
                UpdateController.getInstance(context).handleUpdateInfo(info);
            }
            // Set after either branch, which stops later silent checks in requestVersionCheck.
            checkedOnce = true;
        }
    }

    /**
     * 发送检测结果消息
     *
     * @param what
     * @param message
     */
    private void postStatusMessage(int what, String message) {
        // The text is placed both in obj and in a Bundle under "message"; UpdateMessageHandler
        // reads obj.
        if (handler != null) {
            String messageText = message;
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("message", messageText);
            msg.what = what;
            msg.obj = message;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /** 下载错误信息 */
    public void showDownloadError(Object obj, Context context) {
        // Only a non-empty String is shown; anything else falls back to the download network
        // exception text. Toasts use the manager's context, not the context argument.
        String errorMessage = null;
        if (obj instanceof String) {
            errorMessage = (String) obj;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(this.context, errorMessage);
        } else {
            ToastUtils.showToast(this.context, this.context.getResources()
                    .getString(R.string.download_network_exception));
        }
    }

    /** 处理登录失败监听 */
    private class LoginFailListener implements
            UserStatusChangedListener {
        @Override
        public void onLoginStatusChanged(UserStatusChangedListener.LoginStatus type) {
            // On login failure the waiting dialog closes and requests tagged TAG are cancelled,
            // dropping a pending version check.
            if (type == UserStatusChangedListener.LoginStatus.LOGIN_FAIL) {
                dismissWaitingDialog();
                requestClient.cancelAll(TAG);
            }
        }
    }

    /** 网络改变监听 */
    @Override
    public void onNetworkStatusChanged(NetworkStatusChangedListener.ConnectionStatus connectionStatus) {
        Logger.logTagged("appUpdate", "connectionStatusChange:>>>>>>>>>" + connectionStatus);
        // On loss the download task is cancelled. If AppUpdateManager still reports downloading,
        // NetworkChangeRetryTask runs on the handler to warn the user and reset the dialog state.
        if (NetworkStatusChangedListener.ConnectionStatus.CONNECTION_LOST == connectionStatus) {
            Logger.logTagged("appUpdate", "connectionStatusChange:>>>>>>>>> 网络断开");
            AppUpdateManager.getInstance(context).cancelTask(true);
            if (handler != null && AppUpdateManager.getInstance(context).getDownloading()) {
                handler.post(new NetworkChangeRetryTask(this));
            }
        } else {
            // For any other status a silent check is tried first, and it is skipped after
            // checkedOnce.
            checkSilently();
            // Force level 2 with the progress dialog on screen restarts the download in the
            // foreground. The URL is read from updateInfo's description slot, and the directory
            // and file name are passed directly.
            if (updateInfo != null && 2 == updateInfo
                    .getForceUpdate() && UpdateController.getInstance(context)
                    .getProgressDialog() != null && UpdateController.getInstance(context)
                    .getProgressDialog().isShowing()) {
                AppUpdateManager.getInstance(context).cancelTask(true);
                AppUpdateManager.getInstance(context).tryDownload(updateInfo.getDescription(), apkDir, apkFileName
                        , updateInfo.getVersionName());
            }
            // Force level 1 while no manual reply is pending, prompted today and not yet
            // downloaded: restart with the force flag set. The restart runs in the foreground when
            // the progress dialog is visible, otherwise through forceDownload; if
            // AppUpdateManager's update switch is off, tryDownload runs only when UpdateController
            // is enabled.
            if (updateInfo != null && 1 == updateInfo.getForceUpdate()
                    && !awaitingManualCheck && UpdateController.getInstance(context)
                    .wasEnteredToday() && !AppUpdateManager.getInstance(context)
                    .isApkDownloadComplete()) {
                UpdateController.getInstance(context).setForceFlag(true);
                AppUpdateManager.getInstance(context).cancelTask(true);
                if (AppUpdateManager.getInstance(context).getUpdateEnabled()) {
                    if (UpdateController.getInstance(context).getProgressDialog() != null
                            && UpdateController.getInstance(context).getProgressDialog().isShowing()) {
                        Logger.logTagged("appUpdate", "connectionStatusChange:>>>>>>>>> 前台 下载");
                        AppUpdateManager.getInstance(context).tryDownload(updateInfo.getDescription(),
                                apkDir, apkFileName, updateInfo.getVersionName());
                    } else {
                        Logger.logTagged("appUpdate", "connectionStatusChange:>>>>>>>>> 仅wifi 下载");
                        AppUpdateManager.getInstance(context).forceDownload(updateInfo.getDescription(), apkDir, apkFileName
                                , updateInfo.getVersionName());
                    }
                } else if (UpdateController.getInstance(context).getEnabled()) {
                    AppUpdateManager.getInstance(context).tryDownload(updateInfo.getDescription(),
                            apkDir, apkFileName, updateInfo.getVersionName());
                }
            }
            // On a connection that is not Wi-Fi, a download running with its progress dialog
            // hidden is cancelled.
            if (!ConnectionUtil.isWifiConnected(context)) {
                if (AppUpdateManager.getInstance(context).getUpdateEnabled() &&
                        UpdateController.getInstance(context).getProgressDialog() != null && !UpdateController.
                        getInstance(context).getProgressDialog().isShowing()) {
                    AppUpdateManager.getInstance(context).cancelTask(true);
                    Logger.logTagged("appUpdate", "切换到非wifi:条件下停止下载>>>>>>>>> ");
                }
            }
        }

    }

    /**
     * 下载完成的处理：安装
     */
    @Override
    public void onComplete() {
        AppUpdateManager.getInstance(context).saveMd5OfFile(apkDir + File.separator + apkFileName);
        String filePath = "file://" + apkDir + "/" + apkFileName;
        UpdateController.getInstance(context).postDialogAction(1, UpdateController.getInstance(context).getCancelDialog());
        UpdateController.getInstance(context).postDialogAction(1, UpdateController.getInstance(context).getProgressDialog());
        UpdateController.getInstance(context).installApk(context, filePath, updateInfo != null ? updateInfo.getForceUpdate() : 1);
    }

    /**
     * 下载进度更新
     */
    @Override
    public void onProgress(int progress) {
        // Progress is forwarded only while the progress dialog is visible. It is posted through
        // the handler so the dialog changes on the handler's thread.
        if (UpdateController.getInstance(context).getProgressDialog() != null && UpdateController.getInstance(context).getProgressDialog().isShowing()) {
            handler.post(new ProgressUpdateTask(this, progress));
        }
    }

    /**
     * 根据版本检测结果构建升级信息
     *
     * @param checkVersion
     * @return
     */
    private UpdateInfo buildUpdateInfo(CheckVersion checkVersion, String fileName
            , String fileDir, String fileVersion, String fileMd5, int forceUpdate) {
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setDownloadUrl(checkVersion.getContent());
        updateInfo.setMd5(fileName);
        updateInfo.setFileName(fileDir);
        updateInfo.setDescription(checkVersion.getUrl());
        updateInfo.setForceUpdate(checkVersion.getForce());
        updateInfo.setVersionName(checkVersion.getVersion());
        updateInfo.setFilePath(fileVersion);
        updateInfo.setVersionCode(forceUpdate);
        updateInfo.setFileSize(fileMd5);
        return updateInfo;
    }

    @Override
    public boolean onUpdateAction(int downloadMode, String description, String downloadUrl
            , String filePath, String version) {
        // Mode 0 starts tryDownload and reports false. Mode 1 returns forceDownload's result,
        // which the dialog listeners store as the controller's forceFlag, and other modes return
        // false. Arguments arrive as URL, directory, file name and version.
        if (downloadMode == 0) {
            AppUpdateManager.getInstance(context).tryDownload(description, downloadUrl, filePath, version);
        } else if (1 == downloadMode) {
            return AppUpdateManager.getInstance(context).forceDownload(description, downloadUrl, filePath, version);
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // Closing the update flow cancels any running download task.
        AppUpdateManager.getInstance(context).cancelTask(true);
    }
}
