/*
 * Polls the server for incoming video calls and shows a dialog when one arrives. The lazily built
 * single instance sends a start request, whose reply is ignored, and starts a ten-second
 * countdown. Each time the countdown expires it sends a request, and VideoCallCycleCallback's
 * handling of the reply restarts or stops the countdown. Showing a dialog stops polling, and
 * closing it restarts polling through BalanceAlertListener. release clears the shared state and
 * the instance, so the next getInstance builds a fresh manager.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import android.content.Context;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.avchat.AVChatSingleDialog;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.audio.AudioRecordManager;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.tools.countdown.CountDownHelper;

import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;

public class VideoCallManager {

    private static VideoCallManager instance;

    static VideoCallDialog currentDialog;

    private Context context;

    private CountDownHelper timer;

    private int retryCount = 0;

    AlertDlg balanceAlert;

    private VideoCallManager(Context callerContext) {
        context = callerContext;
        startCycle();
        startTimeout();
    }

    /**
     * The unlocked null check skips locking once the instance exists, and createInstance checks
     * again under the class lock so only one is built.
     */
    public static VideoCallManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private synchronized static void createInstance(Context context) {
        if (instance == null) {
            instance = new VideoCallManager(context);
        }
    }

    final void requestCall() {
        try {
            // retryCount goes up before sending, so the first request carries count 1 and the
            // second count 2, until release resets it to 0.
            VolleyNAction.create(context, "VideoCallManager")
                    .setCallback(new VideoCallCycleCallback(this))
                    .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.videoTemptStartUrl),
                            2,
                            JsonUtils.toJsonFromPairs("count", ++retryCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCycle() {
        VolleyNAction.create(context, "VideoCallManager")
                .setCallback(new VideoCallNoopCallback(this))
                .sendRequest(ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.videoStartUrl),
                        1,
                        null);
    }

    void handleCallData(VideoCallData data) {
        if (data != null && data.getTalant() != null) {
            // No dialog appears while a one-to-one call is active or audio is recording; the
            // running countdown is left alone, so polling continues.
            if (!AVChatSingleDialog.isCalling() && !AudioRecordManager.isRecording) {
                stopTimeout();
                currentDialog = VideoCallDialog.showIncomingCall(AppState.activity, data.getTalant(), new BalanceAlertListener(this));
            }
        }
    }

    final void startTimeout() {
        stopTimeout();
        timer = CountDownHelper.create(10000, 10000, new TimeoutCallback(this));
        timer.start();
    }

    final void stopTimeout() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public static void dismissDialog() {
        if (currentDialog != null) {
            VideoCallDialog.dismissDialog(currentDialog);
            currentDialog = null;
        }
    }

    public void release() {
        stopTimeout();
        if (balanceAlert != null) {
            AlertDlg.dismissSafely(balanceAlert);
        }
        retryCount = 0;
        dismissDialog();
        instance = null;
    }

}
