/*
 * Coordinates one audio or video call at a time through a lazily created singleton. The
 * constructor wires a UI-facing listener, which the TCP listener drives, and a data listener,
 * which network replies drive. It also sets up a 30-second countdown whose finish ends the call. A
 * call is entered through startSingleCall, which may open a dialog or query the peer's status, or
 * through startCall, which launches the call screen, starts the countdown and shows a
 * notification. endCall tears these down and reports the hang-up to the server, and release
 * detaches the TCP and network listeners.
 */
package com.beltavik.miliaoliao.module.chat.chatpublic;

import android.app.Activity;
import android.os.CountDownTimer;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.avchat.AVChatSingleDialog;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatNotification;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.tools.countdown.CountDownHelper;

public class AvChatManager {
    /**
     * Call data most recently received from TCP or from the status query; the hang-up report and
     * each order-timer tick read its order id.
     */
    AvChatPublicData publicData;
    private AvChatPublicView uiListener;
    private AvChatPublicListener dataListener;
    private AvChatNetwork network;
    private AvChatTcpListener tcpListener;

    private CountDownHelper countdown;
    /**
     * Recurring order timer built on the UI thread by CountdownRestartTask; cancelOrderTimer
     * resets it to null.
     */
    OrderCountdownTimer orderTimer;

    private long userId;

    private static volatile AvChatManager instance;
    private AVChatNotification notification;

    /**
     * Starts as Constructed_vchat; the call-entry and show methods branch on it.
     */
    int state = State.Constructed_vchat;
    /**
     * Set by both start methods and cleared by endCall, so the teardown and the server report run
     * once per call.
     */
    private boolean isCalling = false;

    /**
     * Order matters: uiListener must exist before initTcp hands it to the TCP listener, and
     * dataListener must exist before the network layer is created with it. The countdown's total
     * and its tick interval are both 30 000 ms.
     */
    private AvChatManager() {
        uiListener = new AvChatUiListener(this);
        dataListener = new AvChatDataListener(this);
        initTcp();
        network = AvChatNetwork.create(AppState.activity, dataListener);
        countdown = CountDownHelper.create(30 * 1000, 30 * 1000,
                new AvChatTimerListener(this));
    }

    /**
     * Double-checked locking on the volatile field, so only one manager is built even if threads
     * race here.
     */
    public static AvChatManager getInstance() {
        if (null == instance) {
            synchronized (AvChatManager.class) {
                if (instance == null)
                    instance = new AvChatManager();
            }
        }
        return instance;
    }

    private void initTcp() {
        tcpListener = AvChatTcpListener.create(uiListener);
    }

    /**
     * Unregisters from TCP and detaches the network callback; the singleton field itself is left
     * in place.
     */
    public void release() {
        if (tcpListener != null) {
            tcpListener.release();
        }
        if (network != null) {
            network.release();
        }
    }

    public boolean isReady() {
        if (state == State.Constructing_vchat) {
        }
        return true;
    }

    /**
     * Returns false for a missing activity or a non-positive id, and returns true without acting
     * in Constructing_vchat. In Constructed_vchat it opens the dialog that matches the type and
     * returns its result; for example, userId 42 with type 2 opens a video call to "42", and an
     * unknown type returns false. In any other state it records the peer, clears old data, marks
     * the call active and sends a status query, ending the call at once if the query cannot be
     * sent.
     */
    public synchronized boolean startSingleCall(long userId,
                                                Activity activity, long money, int vchatType) {
        if (activity == null || userId <= 0) {
            return false;
        }
        if (state == State.Constructing_vchat) {
        } else if (state == State.Constructed_vchat) {
            if (vchatType == AZIApptype.APPTYPE_VIDEO) {
                return AVChatSingleDialog.startVideoCall(activity, "" + userId,
                        "", "", money);
            } else if (vchatType == AZIApptype.APPTYPE_AUDIO) {
                return AVChatSingleDialog.startAudioCall(activity, "" + userId,
                        "", "", money);
            } else {
                return false;
            }
        } else {
            this.userId = userId;
            publicData = null;
            isCalling = true;
            if (!queryAvStatus(this.userId)) {
                endCall();
            }
        }
        return true;
    }

    /**
     * Reached when call data is pushed over TCP. In either named state it returns true without
     * acting; otherwise it opens the call screen, starts the countdown whose finish calls endCall,
     * and shows a notification with the peer's name.
     */
    public synchronized boolean startCall(Activity activity,
                                          AvChatPublicData data) {
        if (activity == null || data == null) {
            return false;
        }
        if (state == State.Constructing_vchat) {
            return true;
        } else if (state == State.Constructed_vchat) {
            return true;
        }
        AvChatLauncher.launch(activity);
        countdown.start();
        isCalling = true;
        userId = data.getOtherId();
        this.publicData = data;
        showNotification(this.publicData.getOtherName());
        return true;
    }

    /**
     * Stops the 30-second countdown so that it no longer ends the call; the UI listener's
     * onCallStarted calls this.
     */
    public boolean cancelCountdown() {
        countdown.cancel();
        if (state == State.Constructing_vchat) {
        }
        return true;
    }

    /**
     * This helper and the five after it pass TCP-driven events to the call dialog only while state
     * is Constructed_vchat, and drop them in any other state.
     */
    void showHint(String text) {
        if (state == State.Constructed_vchat) {
            AVChatSingleDialog.setPendingToast(text);
        }
    }

    final void showMessage(String time) {
        if (state == State.Constructed_vchat) {
            AVChatSingleDialog.updateNickname(time);
        }
    }

    void showHintItem(AVHintListItemData hintData) {
        if (state == State.Constructed_vchat) {
            AVChatSingleDialog.addHintItem(hintData);
        }
    }

    void showDialog(DlgAndGoPage dlgAndGoPage) {
        if (state == State.Constructed_vchat) {
            AVChatSingleDialog.showDlgPage(dlgAndGoPage);
        }
    }

    final void closeDialog() {
        if (state == State.Constructed_vchat) {
            AVChatSingleDialog.notifyAnswered();
        }
    }

    void setDialogVisible(boolean visible) {
        if (state == State.Constructed_vchat) {
            // The flag passes through unchanged; DialogVisibilityTask sends true when the TCP
            // value is 0.
            AVChatSingleDialog.setMuted(visible);
        }
    }

    /**
     * 挂断了主动的电话。
     */
    public synchronized boolean endCall() {
        // Returns false when no call is active, so repeated hang-ups from the timer, TCP or a
        // failed query tear down and report only once.
        if (!isCalling) {
            return false;
        }
        dismissNotification();
        countdown.cancel();
        isCalling = false;
        cancelOrderTimer();
        // Runs after the timers stop; it first cancels every request under the network tag, so a
        // status query still in flight is dropped.
        notifyStatus();
        if (state == State.Constructing_vchat) {
        }
        return true;
    }

    // 挂断电话的时候 告诉服务器
    private boolean notifyStatus() {
        cancelNetRequest();
        // Skipped when no call data has arrived, because the report needs its order id; 3 is the
        // status code that is sent.
        if (network != null && publicData != null) {
            network.reportStatus(userId, publicData.getOrderId(), 3);
        }
        return true;
    }

    private void cancelNetRequest() {
        if (network != null) {
            network.cancelRequests();
        }
    }

    /**
     * Returns false for a non-positive id, a missing network layer, or a request that could not be
     * queued.
     */
    private boolean queryAvStatus(long userId) {
        boolean success = false;
        if (userId > 0 && network != null) {
            success = network.queryUserStatus(userId);
        }
        return success;
    }

    /**
     * Reached from the order timer's onFinish, and builds a fresh order timer on the UI thread;
     * any exception is printed and swallowed.
     */
    private void onOrderTimeout() {
        try {
            CountdownRestartTask countdownRestartTask = new CountdownRestartTask(
                    this);
            AppState.activity.runOnUiThread(countdownRestartTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null after cancelling makes a repeat call do nothing and leaves room
     * for a new timer.
     */
    final void cancelOrderTimer() {
        if (orderTimer != null) {
            orderTimer.cancel();
            orderTimer = null;
        }
    }

    // *************************************************
    // 通知部分。
    // *************************************************

    private void showNotification(String otherName) {
        // A new notification is built each time; dismissNotification hides only the most recent
        // one.
        notification = new AVChatNotification(AppState.activity);
        notification.setNickname(otherName);
        notification.update(true, "邀请您进行视频聊天");
    }

    private void dismissNotification() {
        if (notification != null) {
            notification.update(false, "");
        }
    }

    /**
     * Android CountDownTimer whose ticks post the order end for the current order id, and whose
     * finish schedules a replacement timer through onOrderTimeout.
     */
    class OrderCountdownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onOrderTimeout();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reads the manager's data at every tick, so it follows whatever call data arrived
            // most recently.
            long orderId = publicData.getOrderId();
            network.reportOrderEnd(orderId);
        }
    }

    /**
     * Integer state codes compared against the state field.
     */
    interface State {
        int Constructing_vchat = 1;
        int Constructed_vchat = 2;
    }

    /**
     * Call-type codes that startSingleCall accepts.
     */
    public interface AZIApptype {
        int APPTYPE_AUDIO = 1; // 音频
        int APPTYPE_VIDEO = 2;// 视频
    }
}
