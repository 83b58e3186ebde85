/*
 * Runs a single one-to-one audio or video call in a full-screen dialog. The four static start and
 * answer entry points raise the shared in-call flag and refuse when a dialog already exists or
 * input is missing. Otherwise they build the dialog, pick an audio or video view, fill the call
 * session and show it; on refusal the flag is lowered again. Static helpers forward outside events
 * to the live instance's view. The instance receives callbacks from its controller, session and
 * presenter, and dismiss tears everything down once, then clears the static instance and the
 * in-call flag.
 */
package com.beltavik.miliaoliao.module.chat.avchat;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatController;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatNotification;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatState;
import com.beltavik.miliaoliao.module.chat.avclr.CallEventListener;
import com.beltavik.miliaoliao.module.chat.avclr.CallSession;
import com.beltavik.miliaoliao.module.chat.avclr.CallStateHolder;
import com.beltavik.miliaoliao.module.dialog.DialogDismissHelper;
import com.beltavik.miliaoliao.module.dialog.DialogHelper;
import com.beltavik.miliaoliao.module.publicdata.DlgAndGoPage;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.receiver.HeadsetPlugReceiver;
import com.beltavik.miliaoliao.receiver.ShareListener;
import com.beltavik.miliaoliao.widget.ToastWidget;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import frame.userStatusChanged.UserStatusChangedListener;
import frame.userStatusChanged.UserStatusManager;

import tools.utils.ConnectionUtil;
import tools.utils.DeviceInfo;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

/**
 * 音视频单聊
 */
public class AVChatSingleDialog extends Dialog implements AVChatCallback2, CallEventListener {

    /**
     * The live call dialog. Every static start or answer method requires it to be null, and
     * dismiss sets it back to null.
     */
    public static AVChatSingleDialog instance;
    private Context context;

    private AVChatController chatView;
    private CallSession videoController;
    /**
     * The audio or video view, chosen in the constructor from the call type. The static forwarding
     * helpers and most callbacks go through it.
     */
    BaseAvChatView callController;
    private AVChatPresenter callLogger;
    private AVChatNotification notification;
    private ShareListener headsetListener;
    private LoginStatusListener statusListener;

    private ViewGroup contentView;
    private String peerAccount;
    /**
     * Guards dismiss so its teardown runs at most once, even if both onCallEnded and the system
     * dismiss the dialog.
     */
    private boolean dismissed = false;
    private int endReason;


    /**
     * A message shown after the call has been torn down. setPendingToast sets it, and dismiss
     * empties it once it has been shown.
     */
    private static String pendingToast;


    /**
     * Reads the shared in-call flag rather than instance, so it is already true while a start or
     * answer method is still building the dialog.
     */
    public static synchronized boolean isCalling() {
        return CallStateHolder.getInstance().isInCall();
    }

    /**
     * Stores the message and ends the current call. With no live dialog or controller the message
     * is dropped, so nothing is shown later.
     */
    public static void setPendingToast(String pending) {
        try {
            if (instance != null && instance.chatView != null) {
                pendingToast = pending;
                instance.chatView.endCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the string to the view's setBalance. Like the helpers below, it does nothing without
     * a live dialog and view, and it prints and swallows any exception.
     */
    public static void updateNickname(String nickname) {
        try {
            if (instance != null && instance.callController != null) {
                instance.callController.setBalance(nickname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addHintItem(AVHintListItemData data) {
        try {
            if (instance != null && instance.callController != null) {
                instance.callController.showHint(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDlgPage(DlgAndGoPage dlg) {
        try {
            if (instance != null && instance.callController != null) {
                instance.callController.showDialog(dlg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyAnswered() {
        try {
            if (instance != null && instance.callController != null) {
                instance.callController.onAnswered();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMuted(boolean muted) {
        try {
            if (instance != null && instance.callController != null) {
                instance.callController.onAudioChanged(muted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an outgoing audio call. It refuses with a toast when a dialog already exists, the
     * context is null, the account is empty, the account equals the signed-in user id, or the
     * network is down.
     */
    public static synchronized boolean startAudioCall(Context context, String account, String nickname, String avatar, long callerId) {
        CallStateHolder.getInstance().setInCall(true);

        boolean allowed = false;
        if (instance == null && context != null && !TextUtils.isEmpty(account)) {
            long accountNum = 0;
            try {
                // A non-numeric account leaves accountNum at 0, which is then compared with the
                // user id and stored as the other id.
                accountNum = Long.valueOf(account);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AccountManager.getInstance(context).getUserId() == accountNum) {
                ToastUtils.showToast(context, "不能和自己语音");
            } else if (!ConnectionUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, context.getString(R.string.network_connection_error_string));
            } else {
                allowed = true;

                // Other dialogs are dismissed before this one is created.
                dismissOtherDialogs(context);

                // Call type 1 selects the audio view, and true marks this side as the sponsor.
                instance = new AVChatSingleDialog(context, 1, true);

                instance.onCallStateChanged(AVChatState.STATE_AUDIO_CALL);
                // The caller id stored here later decides which account startAudioStream dials.
                AVChatSession.setCallerId(callerId);
                AVChatSession.setOtherId(accountNum);
                AVChatSession.setConnected(true);
                instance.setupCall(account, nickname, avatar, true);
                instance.show();
                // The login listener is registered only after the dialog is showing; a login
                // failure then rejects the call.
                instance.registerLoginListener();
            }
        } else {
            ToastUtils.showToast(context, "音频初始化错误");
        }

        if (!allowed) {
            CallStateHolder.getInstance().setInCall(false);
        }

        return allowed;
    }

    /**
     * Answers an incoming audio call. It needs only an absent dialog, a non-null context and
     * non-null call data, and it lowers the in-call flag again if any of these is missing.
     */
    public static synchronized boolean answerAudioCall(Context context, AVChatData chatData) {
        CallStateHolder.getInstance().setInCall(true);

        boolean allow = false;
        if (instance == null && context != null && chatData != null) {
            allow = true;

            dismissOtherDialogs(context);
            instance = new AVChatSingleDialog(context, 1, false);

            instance.onCallStateChanged(AVChatState.STATE_AUDIO_ANSWER);

            // Nickname and avatar are passed as null, so setupCall always asks the presenter to
            // load the peer's user info.
            instance.setupCall(chatData.getAccount(), null, null, false);
            instance.show();

            // The incoming call data reaches the controller only after the dialog is shown. The
            // notification for the caller's account follows.
            instance.setChatData(chatData);
            instance.showNotification(chatData.getAccount());
            instance.registerLoginListener();
        }

        if (!allow) {
            CallStateHolder.getInstance().setInCall(false);
        }

        return allow;
    }

    /**
     * Same flow as startAudioCall with call type 2. It also requires a positive caller id and
     * shows the background dialog before this one.
     */
    public static synchronized boolean startVideoCall(Context context, String account, String nickname, String avatar, long callerId) {
        CallStateHolder.getInstance().setInCall(true);

        boolean allowed = false;
        if (instance == null && context != null && !TextUtils.isEmpty(account) && callerId > 0) {
            long accountNum = 0;
            try {
                accountNum = Long.valueOf(account);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AccountManager.getInstance(context).getUserId() == accountNum) {
                ToastUtils.showToast(context, "不能和自己视频");
            } else if (!ConnectionUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(context, context.getString(R.string.network_connection_error_string));
            } else {
                allowed = true;

                dismissOtherDialogs(context);

                instance = new AVChatSingleDialog(context, 2, true);

                instance.onCallStateChanged(AVChatState.STATE_VIDEO_CALL);
                AVChatSession.setCallerId(callerId);
                AVChatSession.setOtherId(accountNum);
                AVChatSession.setConnected(true);
                instance.setupCall(account, nickname, avatar, true);
                // The background dialog is shown first so that it sits underneath the call dialog;
                // dismiss closes it.
                AVChatBgDialog.show(context);
                instance.show();
                instance.registerLoginListener();
            }
        } else {
            ToastUtils.showToast(context, "视频初始化错误");
        }

        if (!allowed) {
            CallStateHolder.getInstance().setInCall(false);
        }

        return allowed;
    }

    /**
     * Video counterpart of answerAudioCall, which also shows the background dialog first.
     */
    public static synchronized boolean answerVideoCall(Context context, AVChatData chatData) {
        CallStateHolder.getInstance().setInCall(true);

        boolean allow = false;
        if (instance == null && context != null && chatData != null) {
            allow = true;

            dismissOtherDialogs(context);
            instance = new AVChatSingleDialog(context, 2, false);
            instance.onCallStateChanged(AVChatState.STATE_VIDEO_ANSWER);
            instance.setupCall(chatData.getAccount(), null, null, false);
            AVChatBgDialog.show(context);
            instance.show();

            instance.setChatData(chatData);
            instance.showNotification(chatData.getAccount());
            instance.registerLoginListener();
        }

        if (!allow) {
            CallStateHolder.getInstance().setInCall(false);
        }

        return allow;
    }

    private static void dismissOtherDialogs(Context context) {
        DialogDismissHelper.dismissAllDialogs(context);
    }

    /**
     * If inflation yields null, none of the controllers are created. All later calls then see null
     * fields and do nothing.
     */
    private AVChatSingleDialog(Context context, int callType, boolean isSponsor) {
        super(context, R.style.def_bottom_transparent_dialog);

        // The secure window flag stays set for the life of the call and is cleared again in
        // dismiss.
        ViewUtils.enableSecureWindow(getWindow());

        this.context = context;
        contentView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.av_chat_single_dialog_view, null);
        if (contentView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = DeviceInfo.getDisplayMetrics2(context).widthPixels;
            setContentView(contentView, params);

            DialogHelper.setup(this);

            setOnKeyListener(new BackKeyListener(this));

            // The call controller, the video session and the presenter all receive this dialog as
            // their callback target.
            chatView = new AVChatController(this.context, this);
            videoController = new CallSession(this.context, chatView, this);
            callLogger = new AVChatPresenter(this);

            // 1 = audio, otherwise video
            if (callType == 1) {
                callController = new AVChatSingleView();
            } else {
                callController = new VideoChatView();
            }

            callController.setAvType(callType);
            callController.setSponsor(isSponsor);
            callController.setPresenter(callLogger);
            // The type, side and presenter are set before initView runs.
            callController.initView(context, contentView, chatView, videoController);

            headsetListener = new ScreenStateForwarder(this);
            HeadsetPlugReceiver.register(headsetListener);

            // If a headset is already plugged in when the dialog is created, the speaker switch is
            // disabled from the start.
            if (HeadsetPlugReceiver.isHeadsetPlugged()) {
                callController.disableSwitchHF();
            }
        }
    }

    /**
     * Forwards every non-null state to the view. Entering STATE_VIDEO_CONVERSATION also starts the
     * video session, and a null state is ignored.
     */
    @Override
    public void onCallStateChanged(AVChatState state) {
        if (state != null) {
            if (callController != null) {
                callController.onStateChanged(state);
            }

            if (state == AVChatState.STATE_VIDEO_CONVERSATION) {
                if (videoController != null) {
                    videoController.startVideo();
                }
            }
        }
    }

    /**
     * Records the reason, then runs the full teardown in dismiss.
     */
    @Override
    public synchronized void onCallEnded(int reason) {
        endReason = reason;
        dismiss();
    }

    /**
     * Passes the string through to the view's setPeerId.
     */
    @Override
    public void updatePeerId(String reason) {
        if (callController != null) {
            callController.setPeerId(reason);
        }
    }

    @Override
    public void sendChatMessage(String msg, String account) {
        // Nothing is sent when the account is empty.
        if (callLogger != null && !TextUtils.isEmpty(account)) {
            callLogger.sendChatMessage(context, account, msg);
        }
    }

    /**
     * Sends to the stored peer account; empty text is ignored.
     */
    @Override
    public void sendTextMessage(String textMessage) {
        if (callLogger != null && !TextUtils.isEmpty(textMessage)) {
            callLogger.sendTextMessage(context, peerAccount, textMessage);
        }
    }

    /**
     * Tears the call down once, in this order: dismiss the other dialogs and drop the headset and
     * login listeners. Next, send a call notice when this side is the sponsor and the call never
     * started, hang up any current chat, and report the state if the call had started. Then
     * release the controllers, reset the session, dismiss, close the background dialog, and free
     * the static slot and the in-call flag.
     */
    @Override
    public synchronized void dismiss() {
        if (!dismissed) {
            DialogDismissHelper.dismissAllDialogs(context);

            if (headsetListener != null) {
                HeadsetPlugReceiver.unregister(headsetListener);
                headsetListener = null;
            }

            ViewUtils.disableSecureWindow(getWindow());
            unregisterLoginListener();
            try {
                if (!callController.isStarted() && callController != null && callController.isSponsor()) {
                    AVChatPresenter.sendCallNotice(context, peerAccount, callController.getAvType());
                }

                // Only a positive current chat id is hung up. Exceptions in this block are printed
                // and teardown continues.
                long chatId = AVChatManager.getInstance().getCurrentChatId();
                if (chatId > 0) {
                    AVChatManager.getInstance().hangUp2(chatId, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The state report runs before the presenter is detached and nulled below, since it
            // needs callLogger and the view's type and sponsor values.
            if (callController != null && callController.isStarted() && callLogger != null) {
                // Any type other than 2 is reported as 1, and the sponsor flag maps true to 1 and
                // false to 0. An answered video call therefore gives callType 2 and sponsorFlag 0.
                int callType = callController.getAvType() != 2 ? 1 : 2;
                int sponsorFlag = !callController.isSponsor() ? 0 : 1;

                callLogger.sendCallState(context, peerAccount, 0, callType, sponsorFlag);
            }

            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }

            if (callController != null) {
                callController.release();
            }

            if (chatView != null) {
                chatView.release();
                chatView = null;
            }

            if (callLogger != null) {
                callLogger.detachView();
                callLogger = null;
            }

            // Sets the notification to inactive with empty text. Only the answer paths create one.
            if (notification != null) {
                notification.update(false, "");
            }

            AVChatSession.reset();

            dismissed = true;

            super.dismiss();

            AVChatBgDialog.close();

            // Clearing instance and the in-call flag after super.dismiss lets the next start or
            // answer call build a new dialog.
            instance = null;

            CallStateHolder.getInstance().setInCall(false);

            // A message set through setPendingToast is shown through the application context,
            // because this dialog is gone by now. The field is then reset to empty.
            if (!TextUtils.isEmpty(pendingToast)) {
                ToastWidget.show2(AppState.application, pendingToast, 1);
                pendingToast = "";
            }
        }
    }

    /**
     * The text depends on the view's type: one fixed text for type 1, another for type 2, and
     * empty otherwise.
     */
    public void showNotification(String account) {
        notification = new AVChatNotification(context);
        notification.setAccount(account);

        String text = "";
        if (callController != null) {
            if (callController.getAvType() == 1) {
                text = "来电话啦";
            } else if (callController.getAvType() == 2) {
                text = "邀请您进行视频聊天";
            }
        }

        notification.update(true, text);
    }

    public void setChatData(AVChatData chatData) {
        if (chatView != null) {
            chatView.onIncomingCall(chatData);
        }
    }

    /**
     * Dials the caller id as a decimal string when it is positive, so 42 becomes "42". Otherwise
     * it falls back to the peer account.
     */
    public void startAudioStream() {
        if (chatView != null) {
            if (AVChatSession.getCallerId() > 0) {
                chatView.startCall("" + AVChatSession.getCallerId(), AVChatType.AUDIO);
            } else {
                chatView.startCall(peerAccount, AVChatType.AUDIO);
            }
        }
    }

    /**
     * Video counterpart of startAudioStream, with the same choice of target account.
     */
    public void startVideoStream() {
        if (chatView != null) {
            if (AVChatSession.getCallerId() > 0) {
                chatView.startCall("" + AVChatSession.getCallerId(), AVChatType.VIDEO);
            } else {
                chatView.startCall(peerAccount, AVChatType.VIDEO);
            }
        }
    }

    /**
     * peerAccount is stored first because the later steps and message sends rely on it. Profile
     * info is requested when either nickname or avatar is empty, while the given values are still
     * shown at once. The call request carries the view's audio or video type.
     */
    public void setupCall(String otherId, String nickname, String avatar, boolean isSponsor) {
        peerAccount = otherId;
        if ((TextUtils.isEmpty(nickname) || TextUtils.isEmpty(avatar)) && callLogger != null) {
            callLogger.loadUserInfo(otherId);
        }

        updateUserInfo(nickname, avatar);

        if (callController != null) {
            callController.setOtherId(peerAccount);
        }

        if (callController != null && callLogger != null) {
            callLogger.requestCall(context, otherId, isSponsor, callController.getAvType());
        }
    }

    @Override
    public void updateUserInfo(String nickname, String avatar) {
        if (callController != null) {
            callController.setUserInfo(nickname, avatar);
        }
    }

    @Override
    public void showUserData(AVUserData data) {
        if (callController != null) {
            callController.showUserData(data);
        }
    }

    /**
     * Shows a non-empty message, then hangs up through the controller with code 100.
     */
    @Override
    public void onConnectFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(context, message);
        }

        if (chatView != null) {
            chatView.hangUp(100);
        }
    }

    /**
     * A result of 1 opens the audio stream and 2 opens the video stream; any other value does
     * nothing.
     */
    @Override
    public void onCallConnecting(int result) {
        if (result == 1) {
            startAudioStream();
        } else if (result == 2) {
            startVideoStream();
        }
    }

    /**
     * Each call replaces the field with a new listener, which dismiss removes.
     */
    private void registerLoginListener() {
        statusListener = new LoginStatusListener();
        UserStatusManager.addListener(statusListener);
    }

    private void unregisterLoginListener() {
        UserStatusManager.removeListener(statusListener);
        statusListener = null;
    }

    /**
     * Reacts only to LOGIN_FAIL: it removes itself so it fires only once, then rejects the call.
     */
    private class LoginStatusListener implements UserStatusChangedListener {

        @Override
        public void onLoginStatusChanged(LoginStatus status) {
            if (status == LoginStatus.LOGIN_FAIL) {
                unregisterLoginListener();
                if (chatView != null) {
                    chatView.rejectCall();
                }
            }
        }
    }

}
