package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The update dialogs of AppUpdateManager2: offers a found version (optional, daily, or required),
 * shows the download progress, lets the user send the download to the background, and installs
 * the fetched APK. The download itself is done by the action listener.
 */
public class UpdateController {

    /** Starts (mode 0: in front with progress, 1: in the background) or drops a download. */
    public interface UpdateActionListener {
        boolean onUpdateAction(int downloadMode, String description, String downloadUrl, String filePath, String version);

        void onDismiss();
    }

    private static final String PREFS = "appUpdateSetting";
    private static final String KEY_PROMPT_DAY = "promptDay";

    private static UpdateController instance;

    Context context;
    Handler handler;
    UpdateActionListener actionListener;
    /** True while the download runs in the background. */
    boolean forceFlag;
    /** True while the user follows the download in front. */
    boolean enabled;
    UpdateDialog updateDialog;
    UpdateDialog alertDialog;
    UpdateDialog progressDialog;
    UpdateDialog cancelDialog;
    /** Last progress shown, in percent. */
    int updateStep;
    /** Back presses on a required update within the delay. */
    int clickCount;
    boolean delayRunning;

    public static synchronized UpdateController getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateController(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    private UpdateController(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setHandler(Handler handler) {
        if (handler != null) {
            this.handler = handler;
        }
    }

    public void setActionListener(UpdateActionListener listener) {
        this.actionListener = listener;
    }

    public void setForceFlag(boolean forceFlag) {
        this.forceFlag = forceFlag;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public UpdateDialog getProgressDialog() {
        return progressDialog;
    }

    public UpdateDialog getCancelDialog() {
        return cancelDialog;
    }

    /** True when the update was already offered today. */
    public boolean wasEnteredToday() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return today().equals(prefs.getString(KEY_PROMPT_DAY, ""));
    }

    private void markEnteredToday() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PROMPT_DAY, today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Offers version info: a required one (2) can only be fetched or the app left; an APK fetched
     * already is offered for installing; otherwise the user fetches it now (with progress) or in
     * the background.
     */
    public void handleUpdateInfo(UpdateInfo info) {
        if (info == null) {
            return;
        }
        String title = "发现新版本" + (info.getVersionName() == null ? "" : " " + info.getVersionName());
        String message = info.getDownloadUrl();
        clickCount = 0;
        dismiss(updateDialog);
        dismiss(alertDialog);

        progressDialog = new UpdateDialog(context, "正在下载新版本");
        progressDialog.setActionListener(new DialogSwitchListener(this));
        cancelDialog = new UpdateDialog(context, null, "新版本正在下载", "继续下载", "后台下载");
        cancelDialog.setChoiceListener(new WaitingChoiceListener(this, info));
        cancelDialog.setActionListener(new EmptyWaitListener(this));

        if (info.getForceUpdate() == 2) {
            updateDialog = new UpdateDialog(context, title, message, "退出", "立即更新");
            updateDialog.setProgressListener(new ExitOrRetryListener(this, info));
            updateDialog.setCancelListener(new DownloadRetryListener(this));
            updateDialog.show();
        } else if (AppUpdateManager.getInstance(context).isApkDownloadComplete()) {
            alertDialog = new UpdateDialog(context, title, message, "以后再说", "立即安装");
            alertDialog.setProgressListener(new UpdateInstallListener(this, info));
            alertDialog.show();
        } else {
            updateDialog = new UpdateDialog(context, title, message, "后台下载", "立即更新");
            updateDialog.setProgressListener(new DownloadChoiceListener(this, info));
            updateDialog.setCancelListener(new StartDownloadListener(this, info));
            updateDialog.show();
        }
        markEnteredToday();
    }

    /**
     * Runs on the handler: action 1 closes dialog, any other action shows it.
     */
    public void postDialogAction(final int action, final Dialog dialog) {
        if (dialog == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (action == 1) {
                    dismiss(dialog);
                } else {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Hands the APK at filePath (a file:// address) to the system installer.
     */
    public void installApk(Context context, String filePath, int forceUpdate) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The Back presses of a required update count again from zero after two seconds. */
    void startDelayTimer() {
        delayRunning = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickCount = 0;
                delayRunning = false;
            }
        }, 2000);
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
