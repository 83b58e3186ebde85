/*
 * Holds the per-call state of a session. It registers the SDK observers for online status, call
 * state, callee acks, hang-ups, online acks, timeouts and phone calls, and shares its fields with
 * CallStateListener, which builds and drives the beauty filter on each video frame. Frame size,
 * the skip counter and the first-frame flag live here, so startVideo and device events can restart
 * the filter. destroy must run to unregister the observers and release the filter.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.vcloud.video.effect.VideoEffect;

public class CallSession {
    AVChatController controller;
    CallEventListener listener;
    Context context;
    VideoEffect effect;
    /**
     * CallStateListener creates this on the thread that delivers the first video frame, because
     * new Handler() binds to the current thread's Looper; the EffectReleaseTask posted here later
     * runs on that same thread.
     */
    Handler handler;
    boolean firstFrameDone;
    /**
     * Both start at 0, so the first real frame always counts as a size change and resets the skip
     * counter.
     */
    int frameWidth;
    int frameHeight;
    /**
     * Number of frames still to drop after the filter restarts; CallStateListener decrements it
     * once per filtered frame, so it can go negative, and only values above zero drop a frame.
     */
    int framesToSkip;
    final VideoEffect.FilterType filterType;
    private final int beautyLevel;
    boolean effectReady;
    boolean effectDisabled;
    boolean isMirrored;
    boolean isSwapped;
    boolean isSwapEnabled;
    private AVChatStateObserver stateObserver;
    private boolean released;
    private boolean paused;
    /**
     * Number of consecutive session stats reports with no received audio or video packets; any
     * received packet resets it.
     */
    int silentStatsCount;

    /**
     * Starts at 1; toggleMode flips it between 1 and 0.
     */
    private int toggleState;

    Observer<Integer> phoneCallObserver;
    Observer<AVChatOnlineAckEvent> onlineAckObserver;
    Observer<AVChatCalleeAckEvent> calleeAckObserver;
    Observer<StatusCode> onlineStatusObserver;
    Observer<AVChatCommonEvent> hangUpObserver;
    Observer<Long> timeoutObserver;

    /**
     * Every observer is created before registerObservers, so none is null when handed to the SDK;
     * registration comes last, so events can arrive as soon as the constructor returns.
     */
    public CallSession(Context context, AVChatController controller, CallEventListener listener) {
        this.filterType = VideoEffect.FilterType.clean;
        this.beautyLevel = 5;
        this.firstFrameDone = false;
        this.effectDisabled = false;
        this.effectReady = false;
        this.framesToSkip = 0;
        this.isMirrored = false;
        this.isSwapped = false;
        this.isSwapEnabled = false;
        this.released = false;
        this.paused = false;
        this.silentStatsCount = 0;
        this.toggleState = 1;
        this.stateObserver = new CallStateListener(this);
        this.calleeAckObserver = new CalleeAckObserver(this);
        this.hangUpObserver = new HangUpObserver(this);
        this.onlineAckObserver = new OnlineAckObserver(this);
        this.timeoutObserver = new TimeoutObserver(this);
        this.phoneCallObserver = new PhoneCallObserver(this);
        this.onlineStatusObserver = new OnlineStatusObserver(this);
        this.context = context;
        this.controller = controller;
        this.listener = listener;
        this.registerObservers(true);
    }

    public void release() {
        this.released = true;
    }

    public void toggleMode() {
        if (this.toggleState == 1)
            this.toggleState = 0;
        else {
            this.toggleState = 1;
        }

    }

    /**
     * Starts the video of a connected call: the beauty filter starts over (its first frame primes
     * it, the next two are skipped) and the local preview runs.
     */
    public void startVideo() {
        this.firstFrameDone = false;
        this.resetFrameSkip();
        AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * Unregisters first, then drops the references that callbacks test for null. The filter
     * release is posted to the handler rather than run here, and it is skipped if no frame ever
     * created the handler.
     */
    public void destroy() {
        this.registerObservers(false);
        this.context = null;
        this.controller = null;
        this.listener = null;
        if (this.handler != null) {
            this.handler.post(new EffectReleaseTask(this));
        }

    }

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this.onlineStatusObserver, register);
        AVChatManager.getInstance().observeAVChatState(this.stateObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(this.calleeAckObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(this.hangUpObserver, register);
        AVChatManager.getInstance().observeOnlineAckNotification(this.onlineAckObserver, register);
        AVChatManager.getInstance().observeTimeoutNotification(this.timeoutObserver, register);
        PhoneCallStateObserver.getInstance().observePhoneCallState(this.phoneCallObserver, register);
    }


    /**
     * Sets the counter so that two frames are dropped after every restart, resolution change or
     * device event 1110.
     */
    protected synchronized void resetFrameSkip() {
        this.framesToSkip = 2;
    }

    /**
     * Turns the join result into an exit code for the controller. 200 does nothing, 101 ends with
     * 19 (no-answer toast), 417 ends with 14 (invalid-channel toast), and 401 or any other code
     * ends with 10 (network-error toast). Nothing happens once destroy has cleared the controller.
     */
    protected void handleErrorCode(int code) {
        if (code != 200) {
            if (code == 101) {
                if (this.controller != null) {
                    this.controller.onCallEnded(19);
                }
            } else if (code == 401) {
                if (this.controller != null) {
                    this.controller.onCallEnded(10);
                }
            } else if (code == 417) {
                if (this.controller != null) {
                    this.controller.onCallEnded(14);
                }
            } else if (this.controller != null) {
                this.controller.onCallEnded(10);
            }
        }

    }


}
