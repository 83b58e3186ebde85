// Stand-in for the NetEase IM SDK audio/video calls (com.netease.nimlib.sdk.avchat), which no registry here serves.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.CompletedFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;

import java.util.ArrayList;
import java.util.List;

/**
 * The call device of the IM stand-in. It keeps one call and the device switches (RTC, video,
 * preview, speaker, local video mute); it carries no media. The other side of a call is not here,
 * so a test plays it: receiveCall rings this account, and peerAccept, peerReject, peerBusy,
 * peerHangUp and timeOut answer a call. Every result and event reaches the app's callbacks and
 * observers on the main thread.
 */
public class AVChatManager {
    /** Failure code of a request naming no current call. */
    static final int CODE_NO_SUCH_CALL = 404;

    private static AVChatManager instance;

    private final ObserverList<AVChatData> incomingCallObservers = new ObserverList<AVChatData>();
    private final ObserverList<AVChatCalleeAckEvent> calleeAckObservers = new ObserverList<AVChatCalleeAckEvent>();
    private final ObserverList<AVChatCommonEvent> hangUpObservers = new ObserverList<AVChatCommonEvent>();
    private final ObserverList<AVChatOnlineAckEvent> onlineAckObservers = new ObserverList<AVChatOnlineAckEvent>();
    private final ObserverList<Long> timeoutObservers = new ObserverList<Long>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<AVChatStateObserver>();

    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean speaker;
    private boolean localVideoMuted;
    private AVChatParameters parameters;
    private AVChatCameraCapturer capturer;
    private AVChatData call;
    private boolean inChannel;
    private long lastChatId;

    public static synchronized AVChatManager getInstance() {
        if (instance == null) {
            instance = new AVChatManager();
        }
        return instance;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incomingCallObservers.register(observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        calleeAckObservers.register(observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        hangUpObservers.register(observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        onlineAckObservers.register(observer, register);
    }

    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
        timeoutObservers.register(observer, register);
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!stateObservers.contains(observer)) {
                stateObservers.add(observer);
            }
        } else {
            stateObservers.remove(observer);
        }
    }

    public synchronized void enableRtc() {
        rtcEnabled = true;
    }

    /**
     * Leaves the call's channel and switches video and preview off.
     */
    public synchronized void disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        leaveChannel();
    }

    public synchronized void setParameters(AVChatParameters parameters) {
        this.parameters = parameters;
    }

    public synchronized void enableVideo() {
        videoEnabled = true;
    }

    public synchronized void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public synchronized void startVideoPreview() {
        previewing = true;
    }

    public synchronized void stopVideoPreview() {
        previewing = false;
    }

    public synchronized void setSpeaker(boolean on) {
        speaker = on;
    }

    public synchronized boolean speakerEnabled() {
        return speaker;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    /**
     * The id of the current call, 0 when there is none.
     */
    public synchronized long getCurrentChatId() {
        return call == null ? 0 : call.getChatId();
    }

    /**
     * Places a call: the callback gets the new call's data, and this side joins its channel. The
     * callee answers later (see peerAccept and the other peer methods).
     */
    public synchronized void call2(String account, AVChatType type, AVChatNotifyOption option, AVChatCallback<AVChatData> callback) {
        call = new AVChatData(++lastChatId, account, type);
        answer(callback, call, 0);
        joinChannel();
    }

    /**
     * Accepts the ringing call: this side joins the channel, meets the caller there and the call
     * is established.
     */
    public synchronized void accept2(long chatId, AVChatCallback<Void> callback) {
        if (call == null || call.getChatId() != chatId) {
            answer(callback, null, CODE_NO_SUCH_CALL);
            return;
        }
        answer(callback, null, 0);
        joinChannel();
        peerJoined(call.getAccount());
    }

    public synchronized void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (call == null || call.getChatId() != chatId) {
            answer(callback, null, CODE_NO_SUCH_CALL);
            return;
        }
        call = null;
        leaveChannel();
        answer(callback, null, 0);
    }

    /**
     * Sends a control command (such as busy) to the other side of the call.
     */
    public synchronized void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        answer(callback, null, call != null && call.getChatId() == chatId ? 0 : CODE_NO_SUCH_CALL);
    }

    /**
     * Rings this account with a call from the given account, as the IM server would; the incoming
     * call observers get its data.
     */
    public synchronized AVChatData receiveCall(String account, AVChatType type) {
        call = new AVChatData(++lastChatId, account, type);
        incomingCallObservers.deliver(call);
        return call;
    }

    /**
     * The callee of the placed call agrees: it joins the channel and the call is established.
     */
    public synchronized void peerAccept() {
        if (call != null) {
            calleeAckObservers.deliver(new AVChatCalleeAckEvent(call.getChatId(), call.getAccount(), AVChatEventType.CALLEE_ACK_AGREE));
            peerJoined(call.getAccount());
        }
    }

    public synchronized void peerReject() {
        peerAnswers(AVChatEventType.CALLEE_ACK_REJECT);
    }

    public synchronized void peerBusy() {
        peerAnswers(AVChatEventType.CALLEE_ACK_BUSY);
    }

    /**
     * The other side hangs up the current call.
     */
    public synchronized void peerHangUp() {
        if (call != null) {
            hangUpObservers.deliver(new AVChatCommonEvent(call.getChatId(), call.getAccount()));
            call = null;
        }
    }

    /**
     * The current call goes unanswered: the timeout observers get its id.
     */
    public synchronized void timeOut() {
        if (call != null) {
            timeoutObservers.deliver(call.getChatId());
            call = null;
        }
    }

    private void peerAnswers(AVChatEventType event) {
        if (call != null) {
            calleeAckObservers.deliver(new AVChatCalleeAckEvent(call.getChatId(), call.getAccount(), event));
            call = null;
        }
    }

    private void joinChannel() {
        inChannel = true;
        tellState(new StateEvent() {
            @Override
            public void tell(AVChatStateObserver observer) {
                observer.onJoinedChannel(200, null, null, 0);
            }
        });
    }

    private void leaveChannel() {
        if (inChannel) {
            inChannel = false;
            tellState(new StateEvent() {
                @Override
                public void tell(AVChatStateObserver observer) {
                    observer.onLeaveChannel();
                }
            });
        }
    }

    private void peerJoined(final String account) {
        tellState(new StateEvent() {
            @Override
            public void tell(AVChatStateObserver observer) {
                observer.onUserJoined(account);
                observer.onCallEstablished();
            }
        });
    }

    private void tellState(final StateEvent event) {
        final List<AVChatStateObserver> targets = new ArrayList<AVChatStateObserver>(stateObservers);
        CompletedFuture.post(new Runnable() {
            @Override
            public void run() {
                for (AVChatStateObserver observer : targets) {
                    event.tell(observer);
                }
            }
        });
    }

    private static <T> void answer(final AVChatCallback<T> callback, final T result, final int failCode) {
        if (callback == null) {
            return;
        }
        CompletedFuture.post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            }
        });
    }

    private interface StateEvent {
        void tell(AVChatStateObserver observer);
    }
}
