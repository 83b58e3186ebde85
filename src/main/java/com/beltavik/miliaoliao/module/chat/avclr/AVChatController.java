/*
 * Drives one audio or video call through the AV chat SDK and reports each stage to a
 * CallEventListener as an AVChatState. An outgoing call runs startCall, and OutgoingCallCallback
 * later stores chatData. An incoming call runs onIncomingCall, then acceptCall or rejectCall. Both
 * kinds reach onConnected when the session reports the call as established. The shared parameters
 * object is built once in the constructor and applied each time RTC is enabled, and every ending
 * path goes through onCallEnded, which cancels the timeout timer, stops sounds, shows a toast
 * chosen by exit code and notifies the listener.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.CountDownTimer;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.avchat.AVChatSession;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tools.utils.ConnectionUtil;
import tools.utils.ToastUtils;

public class AVChatController {

    /**
     * Set from the incoming data or the startCall argument; when listener states are chosen, any
     * value other than AUDIO is treated as video.
     */
    public AVChatType callType;
    Context context;
    /**
     * Holds the SDK call record and is null until onIncomingCall runs or an outgoing call
     * succeeds; hangUp, notifyBusy, forceHangUp and acceptCall read its chat ID.
     */
    AVChatData chatData;
    /**
     * endCall reads this to choose exit code 2 over 20, and showErrorToast reads it to decide
     * whether codes 0 and 2 show the call-finished toast; onCallEnded clears it.
     */
    public AtomicBoolean callActive = new AtomicBoolean(false);
    private String account;
    private CallEventListener listener;
    private AVChatCameraCapturer cameraCapturer;
    private AVChatParameters parameters;
    /**
     * Non-null only while a timeout countdown runs; cancelTimeout and the timer's own onFinish
     * both set it back to null.
     */
    CallTimeoutTimer timeoutTimer;

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package; "activity" is the value of Context.ACTIVITY_SERVICE. A null or empty task list
     * counts as background.
     */
    static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            return topActivity.getPackageName().equals(context.getPackageName());
        } else {
            return false;
        }
    }

    /**
     * Marks the app as in a call in CallStateHolder as soon as the controller exists, before any
     * call is placed, and fills the parameters that startCall and acceptCall apply.
     */
    public AVChatController(Context context, CallEventListener listener) {
        this.context = context;
        this.listener = listener;
        CallStateHolder.getInstance().setInCall(true);
        parameters = new AVChatParameters();
        this.initParameters();
    }


    /**
     * Passing false unregisters the observer instead of registering it; the observer is built
     * around the given context.
     */
    public static void registerIncomingCall(Context context, boolean register) {
        AVChatManager.getInstance().observeIncomingCall(new IncomingCallObserver(context), register);
    }

    /**
     * Stops the preview and RTC, then drops the context and listener, so the null checks in this
     * class skip any later listener callback.
     */
    public void release() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        this.context = null;
        this.listener = null;
    }

    public AVChatData getChatData() {
        return this.chatData;
    }

    /**
     * Entry point for an incoming call: records the caller and the type, starts the ring tone, and
     * moves the listener to the answer state, audio for AUDIO and video for any other type. The
     * ring keeps playing until acceptCall, onConnected or onCallEnded stops it.
     */
    public void onIncomingCall(AVChatData data) {
        this.chatData = data;
        this.account = data.getAccount();
        this.callType = data.getChatType();
        AVChatSoundPlayer.getInstance(this.context).play(AVChatSoundPlayer.RingerTypeEnum.RING);
        if (data.getChatType() == AVChatType.AUDIO) {
            if (this.listener != null) {
                this.listener.onCallStateChanged(AVChatState.STATE_AUDIO_ANSWER);
            }
        } else if (this.listener != null) {
            this.listener.onCallStateChanged(AVChatState.STATE_VIDEO_ANSWER);
        }

        AVChatSession.setChatId(data.getChatId());
    }

    public void startCall(String account, AVChatType callTypeEnum) {
        // Without a network the call is never placed; exit code -3 matches no toast case, so the
        // network-unavailable toast is the only one shown before the listener hears of the end.
        if (!ConnectionUtil.isNetworkAvailable(this.context)) {
            ToastUtils.showToast(this.context, "网络不可用");
            this.onCallEnded(-3);
        } else {
            AVChatSoundPlayer.getInstance(this.context).play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            this.account = account;
            this.callType = callTypeEnum;
            AVChatNotifyOption notifyOption = new AVChatNotifyOption();
            notifyOption.extendMessage = "extra_data";
            notifyOption.forceKeepCalling = false;
            // RTC is enabled and the parameters applied before call2, so the session is configured
            // when it starts; for video the preview also starts before dialling, so the caller
            // sees their own picture while it rings.
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().setParameters(this.parameters);
            if (this.callType == AVChatType.VIDEO) {
                this.startVideo();
            }

            // call2 returns at once and the call record arrives later in OutgoingCallCallback, so
            // chatData stays null until then, while the listener below moves to the calling state
            // immediately.
            AVChatManager.getInstance().call2(account, callTypeEnum, notifyOption, new OutgoingCallCallback(this));
            if (this.callType == AVChatType.AUDIO) {
                if (this.listener != null) {
                    this.listener.onCallStateChanged(AVChatState.STATE_AUDIO_CALL);
                }
            } else if (this.listener != null) {
                this.listener.onCallStateChanged(AVChatState.STATE_VIDEO_CALL);
            }

        }
    }

    /**
     * CallStateListener calls this when the session reports the call as established; it stops the
     * connecting or ring tone and switches the listener to the conversation state.
     */
    public void onConnected() {
        AVChatSoundPlayer.getInstance(this.context).stop();
        if (this.callType == AVChatType.AUDIO) {
            if (this.listener != null) {
                this.listener.onCallStateChanged(AVChatState.STATE_AUDIO_CONVERSATION);
            }
        } else {
            if (this.listener != null) {
                this.listener.onCallStateChanged(AVChatState.STATE_VIDEO_CONVERSATION);
            }

            this.parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        }

    }

    /**
     * A hang-up is sent to the SDK only for exit codes 2, 19, 20, 100 and 22, and only once
     * chatData exists; any other code, or a call whose record has not arrived, is torn down
     * locally. In every case RTC is disabled and onCallEnded runs with the same code. Example:
     * endCall on an unanswered outgoing call passes 20, which hangs up remotely if call2 has
     * succeeded and shows no toast.
     */
    public void hangUp(int type) {
        if ((type == 2 || type == 19 || type == 20 | type == 100 | type == 22) && this.chatData != null) {
            if (this.chatData.getChatType() == AVChatType.VIDEO) {
                AVChatManager.getInstance().stopVideoPreview();
            }

            AVChatManager.getInstance().hangUp2(this.chatData.getChatId(), new HangUpCallback(this));
        }

        AVChatManager.getInstance().disableRtc();
        this.onCallEnded(type);
    }

    public void rejectCall() {
        this.hangUp(22);
    }

    /**
     * chatData must be set, because its chat ID addresses control command 9; the call then ends
     * locally with -4, which shows no toast.
     */
    public void notifyBusy() {
        AVChatManager.getInstance().sendControlCommand(this.chatData.getChatId(), (byte) 9, null);
        this.onCallEnded(-4);
    }

    /**
     * Whatever happens in hangUp2, including a missing chatData, the finally block ends the call
     * locally with -5, so the listener always learns that the call ended.
     */
    public void forceHangUp() {
        try {
            AVChatManager.getInstance().hangUp2(this.chatData.getChatId(), new ForceHangUpCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.onCallEnded(-5);
        }

    }

    /**
     * Requires chatData from onIncomingCall. The listener moves to the conversation state before
     * RTC starts; for video the preview starts before accept2, and the ring stops last.
     */
    public void acceptCall() {
        if (this.callType == AVChatType.AUDIO) {
            if (this.listener != null) {
                this.listener.onCallStateChanged(AVChatState.STATE_AUDIO_CONVERSATION);
            }
        } else if (this.listener != null) {
            this.listener.onCallStateChanged(AVChatState.STATE_VIDEO_CONVERSATION);
        }

        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setParameters(this.parameters);
        if (this.callType == AVChatType.VIDEO) {
            this.startVideo();
        }

        AVChatManager.getInstance().accept2(this.chatData.getChatId(), new ConnectCallback(this));
        AVChatSoundPlayer.getInstance(this.context).stop();
    }

    /**
     * Uses exit code 2 for a call marked active and 20 otherwise; both send a hang-up when
     * chatData exists, and code 2 shows the call-finished toast only while callActive is true.
     */
    public void endCall() {
        if (this.callActive.get()) {
            this.hangUp(2);
        } else {
            this.hangUp(20);
        }

    }

    /**
     * Reads the current speaker state and sets the opposite.
     */
    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }

    public void switchCamera() {
        if (this.cameraCapturer != null) {
            this.cameraCapturer.switchCamera();
        }

    }

    /**
     * Flips the local video mute flag based on its current value.
     */
    public void toggleLocalVideo() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
        } else {
            AVChatManager.getInstance().muteLocalVideo(false);
        }

    }


    /**
     * The camera capturer is created and registered with the SDK only once per controller, so
     * switchCamera keeps acting on the same instance across startCall and acceptCall; the preview
     * is started on every call.
     */
    private void startVideo() {
        AVChatManager.getInstance().enableVideo();
        if (this.cameraCapturer == null) {
            this.cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(this.cameraCapturer);
        }

        AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * Fills the shared parameters once. Each switch picks one SDK mode string from a local
     * selector, so changing checkMode or codeCoderMode selects a different mode. With the current
     * values, echo cancelling and noise suppression both prefer the platform's built-in effects,
     * and the video encoder and decoder are left on automatic selection.
     */
    private void initParameters() {
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, true);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, false);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, true);
        parameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, 0);
        parameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, 0);

        // 0: disabled, 1: SDK built-in first, 2: platform built-in first
        int checkMode = 2;
        switch (checkMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_disable");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }
        checkMode = 2;
        switch (checkMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_disable");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }

        // 0: auto, 1: software, 2: hardware
        int codeCoderMode = 0;
        switch (codeCoderMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_auto");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_hardware");
                break;
            default:
                break;
        }

        codeCoderMode = 0;
        switch (codeCoderMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_software");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_hardware");
                break;
            default:
                break;
        }

        parameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, false);
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        AVChatLiveCompositingLayout layout = new AVChatLiveCompositingLayout(0);
        parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, layout);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, 0);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true);
        // Server video recording was switched off earlier in this method; this later set with the
        // same key turns it on.
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, true);
        parameters.setInteger(AVChatParameters.KEY_SERVER_RECORD_MODE, 1);
    }

    /**
     * The order matters. The timeout is cancelled first so it cannot end the call a second time,
     * and the toast is chosen while callActive still holds its old value, so codes 0 and 2 report
     * a finished call only if it was active. Codes without a toast case, such as the negative
     * local codes, end silently apart from the listener call.
     */
    public void onCallEnded(int exitCode) {
        this.cancelTimeout();
        AVChatSoundPlayer.getInstance(this.context).stop();
        this.showErrorToast(exitCode);
        this.callActive.set(false);
        if (this.listener != null) {
            this.listener.onCallEnded(exitCode);
        }

    }

    /**
     * Maps an exit code to a toast. Example: the timeout timer ends with 6 and shows the peer-busy
     * text, and CallSession turns SDK code 417 into 14, which is shown as an invalid channel ID.
     */
    public void showErrorToast(int exitCode) {
        switch (exitCode) {
            case 0:
            case 2:
                if (this.callActive.get()) {
                    ToastUtils.showToast(this.context, R.string.chat_call_finish);
                }
                break;
            case 4:
            case 8:
            case 10:
                ToastUtils.showToast(this.context, R.string.chat_net_error_then_quit);
                break;
            case 5:
                ToastUtils.showToast(this.context, R.string.chat_reject);
                break;
            case 6:
                ToastUtils.showToast(this.context, R.string.chat_peer_busy);
                break;
            case 12:
                ToastUtils.showToast(this.context, R.string.chat_local_protocol_low_version);
                break;
            case 13:
                ToastUtils.showToast(this.context, R.string.chat_peer_protocol_low_version);
                break;
            case 14:
                ToastUtils.showToast(this.context, R.string.chat_invalid_channel_id);
                break;
            case 19:
                ToastUtils.showToast(this.context, R.string.chat_no_answer);
                break;
            case 21:
                ToastUtils.showToast(this.context, R.string.chat_local_call_busy);
        }

    }

    /**
     * Requires the context to be an Activity; otherwise the cast fails inside the try, the failure
     * is only printed, and no TimerStarter runs.
     */
    public void postCallFailure() {
        try {
            ((Activity) this.context).runOnUiThread(new TimerStarter(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeated calls do nothing once the field is null.
     */
    public void cancelTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }

    }

    /**
     * A countdown that does nothing on each tick and ends the call with exit code 6 when it runs
     * out; its duration comes from whoever constructs it.
     */
    class CallTimeoutTimer extends CountDownTimer {
        public CallTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            // Cleared before onCallEnded, so the cancelTimeout inside it finds no timer to cancel.
            AVChatController.this.timeoutTimer = null;
            AVChatController.this.onCallEnded(6);
        }
    }

}
