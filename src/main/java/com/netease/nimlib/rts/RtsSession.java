/*
 * Runs one real-time session, either one-to-one or multi-user, from the signalling request through
 * the audio engine (rtcEngine) and the data-tunnel engine (rtsEngine) to teardown. Outgoing calls
 * start in createSession, incoming ones arrive through handleIncomingSession and are answered by
 * acceptSession or hangUp, and multi-user rooms use joinSession and leaveSession. Each of these
 * paths stores sessionInfo and registers rtsEventObserver and statusObserver. Server events,
 * engine callbacks and tasks posted to the main-looper Handler then start channels, map numeric
 * user ids to accounts through accountIds, and fan events out to the registered observer lists.
 * closeSession is the full teardown: it unregisters from the registry and the services, cancels
 * the four posted tasks, stops both engines and clears per-session state.
 */
package com.netease.nimlib.rts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.rts.config.RtcConfigBuilder;
import com.netease.nimlib.rts.internal.RtsEngine;
import com.netease.nimlib.rts.internal.RtsEngineCallback;
import com.netease.nimlib.rts.internal.RtsEngineConfig;
import com.netease.nimlib.rts.internal.RtsEngineImpl;
import com.netease.nimlib.rts.net.protocol.response.model.TunnelConfig;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.constant.RTSEventType;
import com.netease.nimlib.sdk.rts.constant.RTSTimeOutEvent;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSCalleeAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSCommonEvent;
import com.netease.nimlib.sdk.rts.model.RTSControlEvent;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSNetworkProxy;
import com.netease.nimlib.sdk.rts.model.RTSNotifyOption;
import com.netease.nimlib.sdk.rts.model.RTSOnlineAckEvent;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.netease.nimlib.storage.dir.StorageManager;
import com.netease.nimlib.storage.dir.StorageType;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcNetworkProxy;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.sdk.audio.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * session处理类, 包括一对一会话和多人会话
 */
final class RtsSession {

    private final String logTag = "Session";

    // calling keep waiting interval
    private final int keepCallingIntervalMs = 5 * 1000; // 5s

    // outgoing waiting timeout value, in milliseconds
    private final int outgoingTimeoutMs = 40 * 1000; // 40s

    // incoming timeout value, in milliseconds
    private final int incomingTimeoutMs = 40 * 1000; // 40s

    // session info
    RTSDataImpl sessionInfo;

    // session network proxy config
    private RTSNetworkProxy networkProxy;

    // session options
    private RTSOptions options;

    // mapping between rts account and rts id
    Map<String, Long> accountIds = new ConcurrentHashMap<>();

    // caching incoming rts user id whose map account still not arrived
    List<Long> pendingUserIds = new Vector<>();

    // incoming or outgoing
    private boolean incoming = false;

    // group session
    boolean multiUser = false;

    // is any channel established
    boolean channelEstablished = false;

    // local session id
    String localSessionId;

    // observers
    List<RTSChannelStateObserver> channelStateObservers = new ArrayList<>(1); // channel state observers
    /**
     * The Observer lists are plain ArrayLists that dispatchEvent copies before delivery, so an
     * observer may unregister itself while handling an event; channelStateObservers is iterated
     * directly by the engine callbacks instead.
     */
    List<Observer<RTSCalleeAckEvent>> calleeAckObservers = new ArrayList<>(); // callee ack notification observers
    List<Observer<RTSOnlineAckEvent>> onlineAckObservers = new ArrayList<>(); // online ack notification observers
    List<Observer<RTSCommonEvent>> hangUpObservers = new ArrayList<>(); // hang up notification observers
    List<Observer<RTSControlEvent>> controlObservers = new ArrayList<>(); // control command notification observers
    List<Observer<RTSTimeOutEvent>> timeoutObservers = new ArrayList<>(); // time out observers
    List<Observer<RTSTunData>> tunDataObservers = new ArrayList<>(); // received data from data tunnel observers

    // RTC params
    IRtcEngine rtcEngine;
    /**
     * The initial empty RtcConfig is replaced by the builder result in joinRtcChannel before every
     * join, so settings written here before a join do not survive.
     */
    private RtcConfig rtcConfig = new RtcConfig();
    /**
     * Set to true only by onCallEstablished and reset by closeSession; while it is false,
     * setLocalAudioMuted and setSpeakerOn only record the request in the saved bytes below.
     */
    boolean callEstablished = false; // is call established
    /**
     * The saved bytes use -1 for nothing saved, 0 for off and 1 for on; onCallEstablished applies
     * any saved value to the engine and then resets it to -1.
     */
    byte savedSpeakerState = -1; // saved speaker on param
    byte savedMuteState = -1; // saved mic mute param

    // RTS data params
    private RtsEngine rtsEngine;
    /**
     * Rebuilt from sessionInfo on each successful startRts call, and holds the last configuration
     * passed to rtsEngine.start.
     */
    private RtsEngineConfig rtsConfig;

    // session request future
    AbortableFuture<RTSDataImpl> pendingFuture;

    // session registry
    private RtsSessionRegistry sessionRegistry;

    // handler
    Handler mainHandler;

    /**
     * The Handler is bound to the main looper, so every timeout, keep-calling and query task
     * posted through mainHandler runs on the main thread.
     */
    private RtsSession(final Context context, String localSessionId, RtsSessionRegistry sessionRegistry) {
        mainHandler = new Handler(context.getMainLooper());
        this.localSessionId = localSessionId;
        this.sessionRegistry = sessionRegistry;
    }

    /**
     * Uses the process-wide context from NimCore; the registry is kept so that closeSession can
     * remove this session by localSessionId.
     */
    static RtsSession create(String localSessionId, RtsSessionRegistry sessionRegistry) {
        return new RtsSession(NimCore.getContext(), localSessionId, sessionRegistry);
    }

    /**
     * attach network proxy
     *
     * @param networkProxy network proxy config
     */
    final void setNetworkProxy(RTSNetworkProxy networkProxy) {
        // Read only when an engine is started (startRts and joinRtcChannel), so a proxy set after
        // the channels are up takes effect only on the next start.
        this.networkProxy = networkProxy;
    }

    /**
     * Sends raw bytes over the data tunnel. It returns false when no data engine exists, when the
     * session has no DATA tunnel, or when a named account has no entry in accountIds; otherwise it
     * returns the engine's own result.
     */
    final boolean sendTunData(RTSTunData data) {

        if (rtsEngine == null) {
            return false;
        }

        boolean validParam = true;
        // A null account leaves uid at 0 and is passed to sendData as is; a named account is
        // replaced by its mapped id, for example account "a" mapped to 42 is sent with uid 42.
        long uid = 0;
        if (data.getAccount() != null) {
            if (!accountIds.containsKey(data.getAccount())) {
                validParam = false;
            } else {
                String account = data.getAccount();
                uid = accountIds.get(account);
            }
        }

        // Short-circuit order means sendData runs only after the account check and the tunnel
        // check both pass; hasDataTunnel reads sessionInfo, which is normally set whenever
        // rtsEngine exists.
        return validParam && hasDataTunnel() && rtsEngine.sendData(data.getData(), data.getLength(), uid);
    }

    /**
     * Joins a multi-user room. Unlike createSession there is no accept step: the data engine is
     * started as soon as the server answers. Only the data tunnel is ever used on this path.
     */
    final void joinSession(final RTSCallback<RTSData> callback, boolean recordDataTun) {
        NimLog.i(logTag, "joinSession called");
        incoming = false;
        multiUser = true;
        // options is replaced only when recording is requested; with recordDataTun false, whatever
        // options were set earlier stay in place and are read by startRts.
        if (recordDataTun) {
            // 如果要开始服务器录制，务必要在join的时候设置recordDataTun为true
            options = new RTSOptions().setRecordDataTun(recordDataTun);
        }
        // The future is kept in pendingFuture so that leaveSession can abort the join while it is
        // still waiting for the server.
        pendingFuture = ((RTSService) NIMClient.getService(RTSService.class)).joinSession2(localSessionId);
        pendingFuture.setCallback(new RequestCallback<RTSDataImpl>() {
            @Override
            public void onSuccess(RTSDataImpl data) {
                pendingFuture = null;
                data.setLocalSessionId(localSessionId);
                // Forcing the tunnel list to DATA alone makes hasDataTunnel true and keeps
                // startAllChannel from ever creating an audio engine for a room.
                data.setTunnelTypes(Collections.singletonList(RTSTunnelType.DATA)); // always enable data tunnel
                // A room has no single peer account, so the account is cleared; peers are resolved
                // per user id through accountIds.
                data.setAccount((String) null);
                setSessionInfo(data);

                NIMClient.getService(RTSObserver.class).observeEvent(rtsEventObserver, true);
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

                // The session observers are registered before the engine starts, so account
                // mapping and hang-up events that arrive during startup are not missed; a failed
                // start tears everything down and reports code -1.
                if (startRts()) {
                    notifySuccess(callback, data);
                    NimLog.i(logTag, "joinSession success");
                } else {
                    closeSession();
                    notifyFailed(callback, -1);
                    NimLog.i(logTag, "joinSession failed");
                }
            }

            @Override
            public void onFailed(int code) {
                pendingFuture = null;
                closeSession();
                notifyFailed(callback, code);
                NimLog.i(logTag, "joinSession failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                pendingFuture = null;
                closeSession();
                notifyException(callback, exception);
            }
        });
    }

    /**
     * Returns true only when a multi-user session existed and was closed. A missing session
     * reports -1 through checkSession, and a one-to-one session gets an exception with nothing
     * closed.
     */
    final boolean leaveSession(final RTSCallback<Void> callback) {

        boolean success = false;

        NimLog.i(logTag, "leaveSession");
        if (!checkSession(callback, "current session info is null when invoke leaveSession")) {
            return false;
        }

        if (!multiUser) {
            notifyException(callback, new RuntimeException("leaveSession only work in multi user session!"));
        } else {
            // A join still in flight is aborted before teardown so that its onSuccess callback
            // will not start an engine after the session has been closed.
            if (pendingFuture != null) {
                NimLog.i(logTag, "hang up before call has response, now abort call and hang up automatically");
                pendingFuture.abort();
                pendingFuture = null;
            }
            closeSession();
            notifySuccess(callback, null);
            success = true;
        }

        return success;
    }

    /**
     * Starts an outgoing one-to-one call. On server success it stores the session, starts
     * keep-calling ticks when the server returned targets, registers for events and arms the 40 s
     * outgoing timeout; the channels themselves start only when the callee agrees.
     */
    public final void createSession(final String account,
                                    final List<RTSTunnelType> tunnelTypes,
                                    final RTSOptions options,
                                    final RTSNotifyOption notifyOption,
                                    final RTSCallback<RTSData> callback) {
        incoming = false;
        this.options = options;
        pendingFuture = ((RTSService) NIMClient.getService(RTSService.class)).createSession1(tunnelTypes, account, notifyOption);
        pendingFuture.setCallback(new RequestCallback<RTSDataImpl>() {
            @Override
            public void onSuccess(RTSDataImpl data) {
                pendingFuture = null;
                data.setLocalSessionId(localSessionId);
                // The caller's tunnel list and peer account are stored in the session info,
                // because startAllChannel and hangUp later read them from sessionInfo.
                data.setTunnelTypes(tunnelTypes);
                data.setAccount(account);
                setSessionInfo(data);
                // Keep-calling ticks only run when the server listed targets; the first tick fires
                // 5 s after success and each later tick is rescheduled by the previous one.
                if (sessionInfo.getKeepCallingTargets() != null && sessionInfo.getKeepCallingTargets().size() > 0) {
                    mainHandler.postDelayed(keepCallingTask, keepCallingIntervalMs);
                }

                NIMClient.getService(RTSObserver.class).observeEvent(rtsEventObserver, true);
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

                // Success is reported before the timeout is armed; outgoingTimeoutTask fires after
                // 40 s unless a callee ack event or closeSession removes it first.
                notifySuccess(callback, data);
                mainHandler.postDelayed(outgoingTimeoutTask, outgoingTimeoutMs);

                NimLog.i(logTag, "start success");
            }

            @Override
            public void onFailed(int code) {
                pendingFuture = null;
                closeSession();
                notifyFailed(callback, code);
                NimLog.i(logTag, "start failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                pendingFuture = null;
                closeSession();
                notifyException(callback, exception);
            }
        });
    }

    /**
     * Answers an incoming one-to-one call. The incoming timeout is cancelled before any check, so
     * a call whose checks fail here no longer times out on its own.
     */
    public final void acceptSession(final RTSOptions options, final RTSCallback<Boolean> callback) {
        this.options = options;
        mainHandler.removeCallbacks(incomingTimeoutTask);
        if (!checkSession(callback, "current session info is null when invoke accept")) {
            return;
        }
        if (multiUser) {
            notifyException(callback, new RuntimeException("accept don't work in multi user session!"));
            return;
        }
        ((RTSService) NIMClient.getService(RTSService.class)).acceptSession1(sessionInfo).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The session is checked again because a hang-up, kick-out or timeout may have
                // closed it while the accept request was in flight.
                if (checkSession(callback, "current session info is null when accept request has response")) {
                    boolean success = startAllChannel();
                    NimLog.i(logTag, "startAllChannel " + success);
                    notifySuccess(callback, success);
                    NimLog.i(logTag, "accept success");
                }
            }

            @Override
            public void onFailed(int code) {
                closeSession();
                notifyFailed(callback, code);
                NimLog.i(logTag, "accept failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                closeSession();
                notifyException(callback, exception);
            }
        });
    }

    /**
     * Ends a one-to-one call: an unanswered incoming call is rejected, and any other call is hung
     * up on the server. Both server paths close the session locally at once without waiting for
     * the reply.
     */
    final void hangUp(RTSCallback<Void> callback) {
        if (!checkSession(callback, "current session info is null when invoke hang up")) {
            return;
        }

        if (multiUser) {
            notifyException(callback, new RuntimeException("hangUp don't work in multi user session!"));
            return;
        }

        // The call counts as in progress once either the audio call or the data channel has been
        // established.
        boolean inChatting = callEstablished || channelEstablished;
        if (incoming && !inChatting) {
            mainHandler.removeCallbacks(incomingTimeoutTask);
            ((RTSService) NIMClient.getService(RTSService.class)).rejectSession1(sessionInfo)
                    .setCallback(new ActionCallback(callback, "reject"));
        } else {
            // With the create request still pending there is no channel id to hang up yet, so the
            // request is aborted and the method returns without calling the server or
            // closeSession, and the callback receives no result.
            if (pendingFuture != null) {
                NimLog.i(logTag, "hang up before session has response, now abort session and hang up automatically");
                pendingFuture.abort();
                pendingFuture = null;
                return;
            }
            ((RTSService) NIMClient.getService(RTSService.class)).hangUpSession1(sessionInfo.getChannelId())
                    .setCallback(new ActionCallback(callback, "hang up"));
        }
        // Local teardown does not wait for the reject or hang-up reply; the ActionCallback reports
        // that reply to the caller later.
        closeSession();
    }

    /**
     * The command goes through the signalling service keyed by channel id with command type 0, not
     * through the data tunnel, and arrives at the peer as a CONTROL_NOTIFICATION event.
     */
    final void sendControlCommand2(String info, RTSCallback<Void> callback) {
        if (!checkSession(callback, "current session info is null when invoke send control command")) {
            return;
        }
        ((RTSService) NIMClient.getService(RTSService.class))
                .sendControlCommand(sessionInfo.getChannelId(), (byte) 0, info)
                .setCallback(new ActionCallback(callback, "send control command"));
    }

    /**
     * Only the data engine is reconnected; the audio engine is not touched, and nothing happens
     * without a session or a DATA tunnel.
     */
    final void reconnect() {
        if (sessionInfo == null) {
            return;
        }
        NimLog.i(logTag, "reconnect...");
        if (hasDataTunnel() && rtsEngine != null) {
            rtsEngine.reconnect();
            NimLog.i(logTag, "rtsEngine reconnect");
        }
    }

    /**
     * Starts the audio engine when the session has an AUDIO tunnel and the data engine when it has
     * a DATA tunnel. Any failed start or thrown exception, such as a null sessionInfo, makes the
     * result false, while the other engine may still have started.
     */
    final boolean startAllChannel() {
        boolean success = true;
        try {
            if (sessionInfo.getTunnelTypes().contains(RTSTunnelType.AUDIO)) {
                // start rtc engine when has AUDIO tunnel
                if (!startRtc()) {
                    success = false;
                    NimLog.i(logTag, "start rtc failed");
                } else {
                    NimLog.i(logTag, "start rtc success");
                }
            }
            if (hasDataTunnel()) {
                // start rts engine when has DATA tunnel
                if (!startRts()) {
                    success = false;
                    NimLog.i(logTag, "start rts failed");
                } else {
                    NimLog.i(logTag, "start rtc success");
                }
            }
        } catch (Exception e) {
            success = false;
            NimLog.i(logTag, "start all channel exception:" + e.getMessage());
        }
        NimLog.i(logTag, "start all channel" + success);
        return success;
    }

    /**
     * Stops both engines but keeps sessionInfo, the registry entry and the observers; the
     * one-to-one peer-leave callbacks use this instead of closeSession.
     */
    final void closeAllChannel() {
        closeRtc();
        closeRts();
        NimLog.i(logTag, "closeAllChannel completed");
    }

    /**
     * Marks the session as incoming so that hangUp will reject rather than hang up, and arms a 40
     * s timeout that acceptSession or hangUp cancel.
     */
    final void handleIncomingSession(RTSDataImpl data) {
        setSessionInfo(data);
        incoming = true;
        NIMClient.getService(RTSObserver.class).observeEvent(rtsEventObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        // add timeout check
        mainHandler.postDelayed(incomingTimeoutTask, incomingTimeoutMs);
        NimLog.i(logTag, "received incoming session, session info = " + data.toString());
    }

    /**
     * Safe to call more than once: the registry removal, callback removal and engine stops all
     * tolerate an already closed state, and the field reset runs only while a session is stored.
     */
    final void closeSession() {
        sessionRegistry.remove(localSessionId);
        mainHandler.removeCallbacks(queryUsersTask);
        mainHandler.removeCallbacks(incomingTimeoutTask);
        mainHandler.removeCallbacks(outgoingTimeoutTask);
        mainHandler.removeCallbacks(keepCallingTask);

        NIMClient.getService(RTSObserver.class).observeEvent(rtsEventObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);

        closeAllChannel();
        // Only the fields below are reset; multiUser, channelEstablished, options, networkProxy
        // and pendingUserIds are left as they are.
        if (sessionInfo != null) {
            accountIds.clear();
            sessionInfo = null;
            incoming = false;
            callEstablished = false;
            savedMuteState = -1;
            savedSpeakerState = -1;
        }
        NimLog.i(logTag, "close session");
    }

    /**
     * Reads sessionInfo without a null check, so callers must only use it while a session is
     * stored.
     */
    private boolean hasDataTunnel() {
        return sessionInfo.getTunnelTypes().contains(RTSTunnelType.DATA);
    }

    /**
     * Creates a new data engine on every call, even when the session has no DATA tunnel config; in
     * that case it returns false and the engine is left created but not started.
     */
    final boolean startRts() {
        NimLog.i(logTag, "startRTS");
        boolean success = false;
        Context context = NimCore.getContext();
        RtsEngineCallback rtsCallback = rtsListener;
        String log = StorageManager.getInstance().getPath(StorageType.TYPE_LOG);
        rtsEngine = new RtsEngineImpl(context, rtsCallback, log);
        RTSDataImpl info = sessionInfo;
        if (info != null) {
            TunnelConfig config = info.getTunnelConfig(RTSTunnelType.DATA);
            if (config != null) {
                // then try to start rts engine
                rtsConfig = new RtsEngineConfig();
                // The engine takes the uid as a decimal string, for example uid 1001 becomes
                // "1001".
                rtsConfig.uid = Long.toString(info.getUid()); // uid
                rtsConfig.proxy = config.getProxy();
                rtsConfig.server = config.getServer();
                rtsConfig.channelId = info.getChannelId(); // channel id
                // The token is the decimal digits of the channel id as bytes, for example channel
                // 12345 gives the bytes of "12345"; the audio config in joinRtcChannel derives its
                // token the same way.
                rtsConfig.encryptToken = Long.toString(info.getChannelId()).getBytes(); // security key
                rtsConfig.encryptType = 0; // rts encrypt type
                // serverRecord is set only when options were provided; joinSession supplies them
                // only when recording was requested.
                if (options != null) {
                    rtsConfig.serverRecord = options.isRecordDataTun(); // open server record
                }
                // The network proxy is copied field by field into the engine's own Proxy type, and
                // joinRtcChannel performs the same copy into RtcNetworkProxy.
                if (networkProxy != null) {
                    // attach proxy
                    RtsEngineConfig.Proxy proxy = new RtsEngineConfig.Proxy();
                    proxy.scheme = networkProxy.scheme;
                    proxy.userName = networkProxy.userName;
                    proxy.userPassword = networkProxy.userPassword;
                    proxy.host = networkProxy.host;
                    proxy.port = networkProxy.port;
                    rtsConfig.networkProxy = proxy;
                }

                // start rts
                long t = System.currentTimeMillis();
                // The elapsed time of the blocking start call is logged for diagnostics only.
                success = rtsEngine.start(rtsConfig);
                NimLog.i(logTag, "startRtsEngine " + success + ", using time =" + (System.currentTimeMillis() - t));
            }
        }
        return success;
    }

    /**
     * Stops and then releases the engine, and clears the field so that later calls are no-ops and
     * sendTunData returns false.
     */
    final void closeRts() {
        if (rtsEngine != null) {
            rtsEngine.stop();
            rtsEngine.release();
            rtsEngine = null;
            NimLog.i(logTag, "closeRTS completed");
        }
    }

    /**
     * Any previous audio engine is disposed first so at most one exists; a creation exception
     * returns false without attempting a join.
     */
    private boolean startRtc() {

        closeRtc();

        // init engine
        try {
            Context context = NimCore.getContext();
            String appKey = NimCore.getAppKey();
            IRtcEventHandler handler = rtcListener;
            String callMeOptions = StorageManager.getInstance().getPath(StorageType.TYPE_LOG);
            rtcEngine = IRtcEngine.create(context, appKey, handler, callMeOptions, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // join calls
        return joinRtcChannel();
    }

    /**
     * Builds the audio join config from the server-supplied settings, overrides the channel, user,
     * token and server fields from sessionInfo, and joins. It returns false when there is no
     * session or no AUDIO tunnel config.
     */
    private boolean joinRtcChannel() {

        boolean success = true;

        RTSDataImpl info = sessionInfo;
        if (info == null) {
            return false;
        }

        // config
        TunnelConfig config = info.getTunnelConfig(RTSTunnelType.AUDIO);
        if (config == null) {
            return false;
        }

        RtcConfigBuilder internalConfig = new RtcConfigBuilder();
        // The builder loads the server config first, so the assignments below override anything it
        // set for these fields.
        internalConfig.load(info.getServerConfig());
        rtcConfig = internalConfig.build();

        rtcConfig.encrypt_type = 0; // no encryption
        rtcConfig.encryptToken = Long.toString(info.getChannelId()).getBytes();
        rtcConfig.channel = info.getChannelId();
        rtcConfig.userId = info.getUid(); // uid
        rtcConfig.proxy = config.getProxy(); // set audio proxy server info
        rtcConfig.turn = config.getTurn(); //set audio turn server info

        rtcConfig.userType = 2;
        rtcConfig.peerUserType = 2;

        RtcParameters parameters = new RtcParameters();
        // The engine is told this is not a multi-user-mode session, with user role 0, and
        // proximity handling is turned off.
        parameters.setBoolean("key_session_multi_mode", false);
        parameters.setInteger("key_session_multi_mode_user_role", 0);
        parameters.setBoolean("key_audio_call_proximity", false); // disable proximity

        // Server audio recording is enabled only when the caller asked for it and the server
        // config allows it; without options the parameter is not set at all.
        if (options != null) {
            parameters.setBoolean("key_server_audio_record",
                    options.isRecordAudioTun() && internalConfig.isServerRecordAllowed()); // open server record
        }
        if (networkProxy != null) {
            // attach proxy
            RtcNetworkProxy proxy = new RtcNetworkProxy();
            proxy.scheme = networkProxy.scheme;
            proxy.userName = networkProxy.userName;
            proxy.userPassword = networkProxy.userPassword;
            proxy.host = networkProxy.host;
            proxy.port = networkProxy.port;
            rtcConfig.networkProxy = proxy;
        }

        // config call params
        try {
            rtcEngine.setParameters(parameters);
            // A non-zero return from joinChannel counts as failure; the later join result also
            // arrives through onJoinedChannel.
            if (rtcEngine.joinChannel(rtcConfig, 0L) != 0) {
                success = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            success = false;
        }
        NimLog.i(logTag, "startRtcEngine " + success);

        return success;
    }

    /**
     * Leaves the channel before disposing of the engine, then clears the field so hasRtcEngine
     * reports false and repeated calls do nothing.
     */
    final void closeRtc() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine.dispose();
            rtcEngine = null;
            NimLog.i(logTag, "closeRTC completed");
        }
    }

    /**
     * Before the call is established the request is only stored, for example mute true stores 1
     * and onCallEstablished later applies muteLocalAudioStream(true); afterwards it goes straight
     * to the engine when both an engine and a session exist.
     */
    final void setLocalAudioMuted(boolean mute) {
        if (!callEstablished) {
            // no call, only store the mute state
            savedMuteState = (byte) (mute ? 1 : 0);
            return;
        }

        if (rtcEngine != null && sessionInfo != null) {
            rtcEngine.muteLocalAudioStream(mute);
        }
    }

    /**
     * Reports the engine's live state only; a mute value saved before the call is established is
     * not reflected here.
     */
    public final boolean isLocalAudioMuted() {
        if (rtcEngine == null || sessionInfo == null) {
            return false;
        }

        return rtcEngine.localAudioStreamMuted();
    }

    /**
     * Returns false without an engine, and like the mute query it ignores a speaker value saved
     * before the call is established.
     */
    public final boolean isSpeakerOn() {
        if (rtcEngine == null) {
            return false;
        }

        return rtcEngine.isSpeakerphoneOn();
    }

    /**
     * Follows the same save-then-apply rule as setLocalAudioMuted, storing 1 or 0 in
     * savedSpeakerState until onCallEstablished applies it.
     */
    final void setSpeakerOn(boolean enable) {
        NimLog.i(logTag, "set speaker ->" + enable);
        if (!callEstablished) {
            NimLog.i(logTag, "save speaker status");
            savedSpeakerState = (byte) (enable ? 1 : 0);
            return;
        }

        if (rtcEngine != null) {
            rtcEngine.setSpeakerphoneOn(enable);
        }
    }

    /**
     * Null observers are ignored. Duplicates are allowed, so an observer registered twice is
     * notified twice, and each unregister removes one occurrence.
     */
    final void registerChannelStateObserver(RTSChannelStateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        NimLog.i(logTag, "register rts channel observer :" + register);
        if (register) {
            channelStateObservers.add(observer);
        } else {
            channelStateObservers.remove(observer);
        }
    }

    /**
     * Each of these register methods logs and delegates to updateObservers, which ignores null
     * observers and keeps the same duplicate rules as the channel-state list.
     */
    final void registerCalleeAckObserver(Observer<RTSCalleeAckEvent> observer, boolean register) {
        NimLog.i(logTag, "register callee ack notification observer :" + register);
        updateObservers(calleeAckObservers, observer, register);
    }

    final void registerOnlineAckObserver(Observer<RTSOnlineAckEvent> observer, boolean register) {
        NimLog.i(logTag, "register online ack notification observer :" + register);
        updateObservers(onlineAckObservers, observer, register);
    }

    final void registerHangUpObserver(Observer<RTSCommonEvent> observer, boolean register) {
        NimLog.i(logTag, "register hangup notification observer :" + register);
        updateObservers(hangUpObservers, observer, register);
    }

    final void registerControlObserver(Observer<RTSControlEvent> observer, boolean register) {
        NimLog.i(logTag, "register control observer :" + register);
        updateObservers(controlObservers, observer, register);
    }

    final void registerTimeoutObserver(Observer<RTSTimeOutEvent> observer, boolean register) {
        NimLog.i(logTag, "register timeout observer :" + register);
        updateObservers(timeoutObservers, observer, register);
    }

    final void registerTunDataObserver(Observer<RTSTunData> observer, boolean register) {
        NimLog.i(logTag, "register receive data observer :" + register);
        updateObservers(tunDataObservers, observer, register);
    }

    /**
     * Applies the server's default mute flag through setLocalAudioMuted; with callEstablished
     * still false this only saves the value for onCallEstablished.
     */
    private void setSessionInfo(RTSDataImpl info) {
        sessionInfo = info;
        // default mic state
        setLocalAudioMuted(info.isDefaultMuted());
    }

    /**
     * When no session is stored it reports failure code -1 to the callback, if there is one, and
     * logs the given tag as an error.
     */
    private <T> boolean checkSession(RTSCallback<T> callback, String tag) {
        boolean exists = sessionInfo != null;
        if (!exists) {
            notifyFailed(callback, -1);
            NimLog.e(logTag, tag);
        }
        return exists;
    }

    final boolean hasRtcEngine() {
        return rtcEngine != null;
    }

    final RTSDataImpl getSessionInfo() {
        return sessionInfo;
    }

    /**
     * putAll lets a later mapping for the same account overwrite the earlier id.
     */
    private void addAccountIds(Map<String, Long> ids) {
        accountIds.putAll(ids);
    }

    /**
     * Adapts a server request with no result into the caller's RTSCallback, forwarding each
     * outcome and logging it under actionName; an empty name suppresses the log line.
     */
    private final class ActionCallback implements RequestCallback<Void> {

        private RTSCallback<Void> callback;
        private String actionName;

        ActionCallback(RTSCallback<Void> callback, String actionName) {
            this.callback = callback;
            this.actionName = actionName;
        }

        @Override
        public void onSuccess(Void data) {
            notifySuccess(callback, null);
            if (!TextUtils.isEmpty(actionName)) {
                NimLog.i(logTag, actionName + " success");
            }
        }

        @Override
        public void onFailed(int code) {
            notifyFailed(callback, code);
            if (!TextUtils.isEmpty(actionName)) {
                NimLog.e(logTag, actionName + " failed, code=" + code);
            }
        }

        @Override
        public void onException(Throwable exception) {
            notifyException(callback, exception);
            if (!TextUtils.isEmpty(actionName)) {
                NimLog.i(logTag, actionName + " throws exception, e=" + exception.getMessage());
            }
        }
    }

    // 动态设置rts observers
    private static <T> void updateObservers(List<Observer<T>> observers,
                                            Observer<T> observer, boolean register) {
        if (observers == null || observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void notifyFailed(RTSCallback<T> callback, int code) {
        if (callback != null) {
            callback.onFailed(code);
        }
    }

    private static <T> void notifyException(RTSCallback<T> callback, Throwable exception) {
        if (callback != null) {
            callback.onException(exception);
        }
    }

    /**
     * These three helpers make every callback optional, which is why internal paths such as the
     * timeout tasks can pass null.
     */
    private static <T> void notifySuccess(RTSCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * The list is copied first, so an observer that registers or unregisters inside onEvent
     * changes the list without disturbing the loop over the copy.
     */
    private static <T> void dispatchEvent(List<Observer<T>> observers, T event) {
        if (observers == null || observers.isEmpty()) {
            return;
        }
        List<Observer<T>> observerCopy = new ArrayList<>(observers.size());
        observerCopy.addAll(observers);
        for (Observer<T> observer : observerCopy) {
            observer.onEvent(event);
        }
    }

    /**
     * rts state observer
     */
    private RtsEngineCallback rtsListener = new RtsEngineCallback() {

        @Override
        public void onConnected() {
            NimLog.i(logTag, "rts onConnected success");
        }

        // Reports the data channel's auth result to every channel observer; in a multi-user room
        // the first code 200 also sets channelEstablished and reports onChannelEstablished for the
        // DATA tunnel.
        @Override
        public void onAuthResult(int code, String data) {
            NimLog.i(logTag, "rts onAuthResult, code=" + code);
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onConnectResult(localSessionId,
                        RTSTunnelType.DATA,
                        sessionInfo == null ? 0 : sessionInfo.getChannelId(),
                        code,
                        data);
                if (multiUser && !channelEstablished && code == 200) {
                    channelEstablished = true;
                    observer.onChannelEstablished(localSessionId, RTSTunnelType.DATA);
                }
            }
            // Any code other than 200 stops and releases the data engine, after the observers have
            // been told.
            if (code != 200) {
                closeRts();
            }
        }

        // Maps the numeric user id back to an account with a linear scan of accountIds. An unknown
        // id is queued and a lookup is scheduled instead of notifying observers, and no join is
        // reported for that user later.
        @Override
        public void onUserJoin(long userId) {
            NimLog.i(logTag, "rts onUserJoin, id=" + userId);
            String account = null;

            // find account mapping
            for (Map.Entry<String, Long> entry : accountIds.entrySet()) {
                if (entry.getValue() == userId) {
                    account = entry.getKey();
                    break;
                }
            }

            if (TextUtils.isEmpty(account)) {
                // account id mapping not arrived yet, query it
                pendingUserIds.add(userId);
                // Removing before posting debounces the lookup, so several unknown joins within
                // 500 ms trigger one queryUsersTask run.
                mainHandler.removeCallbacks(queryUsersTask);
                mainHandler.postDelayed(queryUsersTask, 500);
            } else {
                for (RTSChannelStateObserver observer : channelStateObservers) {
                    // In a one-to-one session the first peer with a known account marks the data
                    // channel as established.
                    if (!multiUser && !channelEstablished) {
                        channelEstablished = true;
                        observer.onChannelEstablished(localSessionId, RTSTunnelType.DATA);
                    }
                    observer.onUserJoin(localSessionId, RTSTunnelType.DATA, account);
                }
            }
        }

        // An unmapped user is not reported to observers, yet in a one-to-one session any peer
        // leave still stops both engines.
        @Override
        public void onUserLeave(long userId, int event) {
            NimLog.i(logTag, "rts onUserLeave, account=" + userId + ", event=" + event);
            String account = null;

            // find account mapping
            for (Map.Entry<String, Long> entry : accountIds.entrySet()) {
                if (entry.getValue() == userId) {
                    account = entry.getKey();
                    break;
                }
            }

            if (!TextUtils.isEmpty(account)) {
                for (RTSChannelStateObserver observer : channelStateObservers) {
                    observer.onUserLeave(localSessionId, RTSTunnelType.DATA, account, event);
                }
            }

            if (!multiUser) {
                closeAllChannel();
            }
        }

        @Override
        public void onDisconnectServer() {
            NimLog.e(logTag, "rts onDisconnectServer");
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onDisconnectServer(localSessionId, RTSTunnelType.DATA);
            }
        }

        // Connect errors are reported as a connect result carrying the error code and no data; the
        // engine is not stopped here.
        @Override
        public void onConnectError(int i) {
            NimLog.e(logTag, "rts onConnectError, code=" + i);
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onConnectResult(localSessionId,
                        RTSTunnelType.DATA,
                        sessionInfo == null ? 0 : sessionInfo.getChannelId(),
                        i,
                        null);
            }
        }

        // Incoming data is dropped when no observer is registered or the sender's id has no
        // account in accountIds yet.
        @Override
        public void onReceiveData(byte[] content, int length, long userId) {
            String account = null;

            // find account mapping
            for (Map.Entry<String, Long> entry : accountIds.entrySet()) {
                if (entry.getValue() == userId) {
                    account = entry.getKey();
                    break;
                }
            }

            if (tunDataObservers.size() > 0 && !TextUtils.isEmpty(account)) {
                RTSTunData tunData = new RTSTunData(localSessionId, account, content, length);
                dispatchEvent(tunDataObservers, tunData);
            }
        }
    };

    /**
     * rts event observer
     */
    Observer<RtsEventNotify> rtsEventObserver = new Observer<RtsEventNotify>() {
        // Events for any other channel id are ignored, and each accepted event is stamped with
        // this session's localSessionId before it is dispatched.
        @Override
        public void onEvent(RtsEventNotify data) {

            if (sessionInfo == null) {
                NimLog.i(logTag, "on rts event , but session is null");
                return;
            }

            long channelId = data.getChannelId();

            if (sessionInfo.getChannelId() != channelId) {
                return;
            }

            RTSCommonEvent event = data.getEvent();
            event.setLocalSessionId(localSessionId);

            RTSEventType eventType = event.getEvent();

            // Either answer from the callee cancels the outgoing timeout. Agreement starts the
            // channels and records the result on the event before dispatch, while rejection closes
            // the session first.
            if (eventType == RTSEventType.CALLEE_ACK_AGREE || eventType == RTSEventType.CALLEE_ACK_REJECT) {
                // callee ack notification
                RTSCalleeAckEvent calleeAckEvent = (RTSCalleeAckEvent) event;
                mainHandler.removeCallbacks(outgoingTimeoutTask);
                boolean agree = eventType == RTSEventType.CALLEE_ACK_AGREE;
                if (agree) {
                    calleeAckEvent.setChannelIsReady(startAllChannel());
                    NimLog.i(logTag, "startEngine " + calleeAckEvent.isTunReady());
                } else {
                    closeSession();
                }
                dispatchEvent(calleeAckObservers, calleeAckEvent);
                NimLog.i(logTag, "received callee ack " + ((agree ? "agree" : "reject")));
            } else if (eventType == RTSEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE
                    || eventType == RTSEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT) {
                // online client ack notification
                RTSOnlineAckEvent onlineAckEvent = (RTSOnlineAckEvent) event;
                closeSession();
                dispatchEvent(onlineAckObservers, onlineAckEvent);
                NimLog.i(logTag, "received online client " + onlineAckEvent.getClientType() + " ack "
                        + ((onlineAckEvent.getEvent() == RTSEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "agree" : "reject")));
            } else if (eventType == RTSEventType.PEER_HANG_UP) {
                // hang up notification
                if (!checkSession(null, "current session info is null when received a hang up notify")) {
                    return;
                }
                closeSession();
                dispatchEvent(hangUpObservers, event);
                NimLog.i(logTag, "received hang up notification");
            } else if (eventType == RTSEventType.CONTROL_NOTIFICATION) {
                // control commands notification
                RTSControlEvent controlEvent = (RTSControlEvent) event;
                NimLog.i(logTag, "received control notification, commandInfo=" + controlEvent.getCommandInfo());
                dispatchEvent(controlObservers, controlEvent);
            } else if (eventType == RTSEventType.NOTIFY_ACCOUNT_ID_MAPPING) {
                // account id mapping notification
                AccountIdMappingEvent event1 = (AccountIdMappingEvent) event;
                if (event1.getAccountIds() != null) {
                    addAccountIds(event1.getAccountIds());
                    // Ids that now have accounts are taken out of the pending list, so
                    // queryUsersTask stops asking for them and stops rescheduling once the list is
                    // empty.
                    pendingUserIds.removeAll(event1.getAccountIds().values());
                }
            }
        }
    };

    /**
     * status observer
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        // Only the two kick-out codes close the session; every other status is ignored.
        @Override
        public void onEvent(StatusCode statusCode) {
            switch (statusCode) {
                case KICKOUT:
                case KICK_BY_OTHER_CLIENT:
                    NimLog.i(logTag, "received kick out");
                    closeSession();
                    break;
            }
        }
    };

    /**
     * rtc state observer
     */
    private IRtcEventHandler rtcListener = new IRtcEventHandler() {
        // Incompatibility is reported as an AUDIO error, 50 for status 0 and 51 for any other
        // status.
        @Override
        public void onProtocolIncompatible(int status) {
            NimLog.e(logTag, "rtc onProtocolIncompatible " + status);
            if (status == 0) {
                for (RTSChannelStateObserver observer : channelStateObservers) {
                    observer.onError(localSessionId, RTSTunnelType.AUDIO, 50);
                }
            } else {
                for (RTSChannelStateObserver observer : channelStateObservers) {
                    observer.onError(localSessionId, RTSTunnelType.AUDIO, 51);
                }
            }
        }

        @Override
        public void onDisconnectServer(int i) {
            NimLog.e(logTag, "rtc onDisconnectServer");
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onDisconnectServer(localSessionId, RTSTunnelType.AUDIO);
            }
        }

        // The empty handlers below leave those engine events unused by this session.
        @Override
        public void onVideoCapturerStarted(boolean b) {

        }

        // Reports the audio join result with its code and message; any code other than 200
        // disposes of the audio engine.
        @Override
        public void onJoinedChannel(int i, String s, String s1, int i1) {
            NimLog.i(logTag, "rtc onConnectedServer, code=" + i);
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onConnectResult(localSessionId, RTSTunnelType.AUDIO,
                        sessionInfo == null ? 0 : sessionInfo.getChannelId(), i, s);
            }
            if (i != 200) {
                closeRtc();
            }
        }

        @Override
        public void onLiveEvent(int i) {

        }

        // Leaving the channel is reported to observers as an AUDIO server disconnect.
        @Override
        public void onLeaveChannel(SessionStats sessionStats) {
            NimLog.e(logTag, "rtc onDisconnectServer");
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onDisconnectServer(localSessionId, RTSTunnelType.AUDIO);
            }
        }

        // Unlike the data-channel join, an unmapped id is not queued, so observers may receive a
        // null account, and onChannelEstablished for AUDIO is sent on every user join.
        @Override
        public void onUserJoined(long uid) {
            NimLog.i(logTag, "rtc onUserJoin, id=" + uid);
            String account = null;

            // find account mapping
            for (Map.Entry<String, Long> entry : accountIds.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onChannelEstablished(localSessionId, RTSTunnelType.AUDIO);
                observer.onUserJoin(localSessionId, RTSTunnelType.AUDIO, account);
            }
        }

        // The leave is reported even when the account is unmapped, in which case it is null; a
        // one-to-one session then stops both engines.
        @Override
        public void onUserLeave(long uid, RtcStats rtcStats, int reason) {
            NimLog.i(logTag, "rtc onUserLeave, account=" + uid + ", event=" + reason);
            String account = null;

            // find account mapping
            for (Map.Entry<String, Long> entry : accountIds.entrySet()) {
                if (entry.getValue() == uid) {
                    account = entry.getKey();
                    break;
                }
            }

            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onUserLeave(localSessionId, RTSTunnelType.AUDIO, account, reason);
            }

            if (!multiUser) {
                closeAllChannel();
            }
        }

        @Override
        public void onNetworkQuality(long uid, int level, NetStats netStats) {
            NimLog.i(logTag, "rtc onNetworkStatusChange " + level);
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onNetworkStatusChange(localSessionId, RTSTunnelType.AUDIO, level);
            }
        }

        // Saved mute and speaker values are applied before callEstablished becomes true, because
        // while the flag is false the setters only save and never reach the engine.
        @Override
        public void onCallEstablished() {
            NimLog.i(logTag, "rtc onCallEstablished");
            for (RTSChannelStateObserver observer : channelStateObservers) {
                observer.onChannelEstablished(localSessionId, RTSTunnelType.AUDIO);
            }
            // reset mic state
            if (savedMuteState != -1) {
                rtcEngine.muteLocalAudioStream(savedMuteState == 1);
                savedMuteState = -1;
            }
            if (savedSpeakerState != -1) {
                rtcEngine.setSpeakerphoneOn(savedSpeakerState == 1);
                savedSpeakerState = -1;
            }
            callEstablished = true;
        }

        // Only device codes 3002 and 3003 are passed on to observers, both as AUDIO error 1; other
        // codes are only logged.
        @Override
        public void onDeviceEvent(int code, String s) {
            NimLog.i(logTag, "rtc onDeviceEvent－>" + code);
            if (code == 3002 || code == 3003) {
                for (RTSChannelStateObserver observer : channelStateObservers) {
                    observer.onError(localSessionId, RTSTunnelType.AUDIO, 1);
                }
            }
        }

        @Override
        public void onAudioDeviceChanged(int i, Set<Integer> set, boolean b) {

        }

        @Override
        public void onReportSpeaker(int i, long[] longs, int[] ints, int i1) {

        }

        @Override
        public void onLowStorageSpaceWarning(long mbytesLeft) {

        }

        @Override
        public void onConnectionTypeChanged(int i) {

        }

        @Override
        public void onSessionStats(SessionStats sessionStats) {

        }

        @Override
        public boolean onVideoFrameFilter(VideoFrame videoFrame, boolean b) {
            return true;
        }

        @Override
        public boolean onAudioFrameFilter(AudioFrame audioFrame) {
            return true;
        }

        @Override
        public void onAudioMixingEvent(int i) {

        }

        @Override
        public void onTakeSnapshotResult(long uid, boolean success, String filePath) {

        }

        @Override
        public void onAudioMixingProgressUpdated(long currentTime, long totalTime) {

        }

        @Override
        public void onAudioEffectPreload(int effectId, int result) {

        }

        @Override
        public void onAudioEffectPlayEvent(int effectId, int event) {

        }

        @Override
        public void onAudioRecordingCompletion(String s) {

        }

        @Override
        public void onAVRecordingCompletion(long l, String s) {

        }

        @Override
        public void onUserMuteAudio(long uid, boolean mute) {

        }

        @Override
        public void onUserMuteVideo(long uid, boolean mute) {

        }

        @Override
        public void onUserEnableVideo(long l, boolean b) {

        }

        @Override
        public void onFirstVideoFrameAvailable(long l) {

        }

        @Override
        public void onFirstVideoFrameRendered(long l) {

        }

        @Override
        public void onVideoFpsReported(long l, int i) {

        }

        @Override
        public void onVideoFrameResolutionChanged(long l, int i, int i1, int i2) {

        }

        @Override
        public void onVideoCapturerStopped() {

        }
    };

    /**
     * query user accounts task
     */
    Runnable queryUsersTask = new Runnable() {
        // Repeats every 1000 ms while unmapped ids remain and a session exists; it stops once
        // account mapping events have emptied pendingUserIds or the session is closed.
        @Override
        public void run() {
            if (pendingUserIds.size() == 0 || sessionInfo == null) {
                return;
            }
            ((RTSService) NIMClient.getService(RTSService.class)).queryUserAccounts(sessionInfo.getLocalSessionId(), pendingUserIds);
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * outgoing timeout task
     */
    Runnable outgoingTimeoutTask = new Runnable() {
        // Runs after 40 s without a callee answer. hangUp sees an outgoing session and sends a
        // server hang-up followed by closeSession, then observers get OUTGOING_TIMEOUT.
        @Override
        public void run() {
            hangUp(null);
            dispatchEvent(timeoutObservers, RTSTimeOutEvent.OUTGOING_TIMEOUT);
            NimLog.i(logTag, "outgoing timeout");
        }
    };

    /**
     * keep calling notification ticks for outgoing session
     */
    Runnable keepCallingTask = new Runnable() {
        // Pending copies are removed first so at most one tick is queued. Each tick is rescheduled
        // 5 s later only when the server says to keep calling, and a failed request ends the
        // chain.
        @Override
        public void run() {
            mainHandler.removeCallbacks(keepCallingTask);

            if (sessionInfo == null) {
                return;
            }

            if (sessionInfo.getKeepCallingTargets() == null || sessionInfo.getKeepCallingTargets().isEmpty()) {
                return;
            }

            NIMClient.getService(RTSService.class).sendKeepCallingNotifyToIOS(sessionInfo)
                    .setCallback(new RequestCallback<KeepCallingResult>() {
                        @Override
                        public void onSuccess(KeepCallingResult param) {
                            if (!checkSession(null, "current chat info is null when send keep calling notify has response")) {
                                return;
                            }
                            if (param.isKeepCalling()) {
                                // The server's current target list replaces the stored one before
                                // the next tick is scheduled.
                                sessionInfo.setKeepCallingTargets(param.getTargets());
                                mainHandler.postDelayed(keepCallingTask, keepCallingIntervalMs);
                            } else {
                                mainHandler.removeCallbacks(keepCallingTask);
                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });
        }
    };

    /**
     * incoming timeout task
     */
    private Runnable incomingTimeoutTask = new Runnable() {
        // Closes the session locally without sending a reject to the server, then notifies
        // observers with INCOMING_TIMEOUT.
        @Override
        public void run() {
            closeSession();
            dispatchEvent(timeoutObservers, RTSTimeOutEvent.INCOMING_TIMEOUT);
            NimLog.i(logTag, "incoming timeout");
        }
    };
}
