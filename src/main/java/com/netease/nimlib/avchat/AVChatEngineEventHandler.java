/*
 * Adapts the RTC engine's callbacks to the registered AVChat state observers held in the manager's
 * observers list. Most callbacks log, translate the engine's numeric uid into an account string
 * through the manager, and then call every observer in list order. Events whose account cannot be
 * resolved are mostly dropped. Some callbacks reach only observers that convert to the full
 * AVChatStateObserver type. A few callbacks also change manager state before notifying: closing
 * the session, queueing pending joins, hanging up, or handling call establishment. Frame filtering
 * is the exception to fan-out and goes only to the first observer.
 */
package com.netease.nimlib.avchat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.sdk.audio.AudioFrame;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class AVChatEngineEventHandler
  implements IRtcEventHandler
{
  /**
   * Owning manager; its observers list, uid-to-account lookup, handler and current chat are read
   * and changed by every callback here.
   */
  final AVChatManagerImpl manager;
  
  AVChatEngineEventHandler(AVChatManagerImpl manager)
  {
    this.manager = manager;
  }
  
  // Only the first registered observer may filter frames.
  @Override
  public final boolean onAudioFrameFilter(AudioFrame frame)
  {
    // The element at index 0 is the filter; with an empty list the frame passes unchanged and true
    // is returned.
    AVChatStateObserverLite firstObserver = null;
    boolean passThrough = true;
    boolean result;
    if (!this.manager.observers.isEmpty()) {
      firstObserver = (AVChatStateObserverLite)this.manager.observers.get(0);
    }
    if (firstObserver != null) {
      result = firstObserver.onAudioFrameFilter(new AVChatAudioFrame(frame));
    } else {
      result = passThrough;
    }
    return result;
  }
  
  @Override
  public final void onAudioMixingEvent(int event)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onAudioMixingEvent->" + event + "#" + AVChatManagerImpl.describeAudioMixingEvent(event));
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext())
    {
      // Observers for which toFullObserver yields null are skipped, so lite-only observers never
      // see audio mixing events.
      AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
      if (observer != null) {
        observer.onAudioMixingEvent(event);
      }
    }
  }
  
  @Override
  public final void onAudioDeviceChanged(int device, Set<Integer> devices, boolean state)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onAudioOutputDeviceChanged->" + device);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onAudioDeviceChanged(device, devices, state);
    }
  }
  
  @Override
  public final void onConnectionTypeChanged(int connectionType)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onConnectionTypeChanged->" + connectionType);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onConnectionTypeChanged(connectionType);
    }
  }
  
  @Override
  public final void onDeviceEvent(int code, String desc)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onDeviceEvent->" + code + "#" + desc);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onDeviceEvent(code, desc);
    }
  }
  
  @Override
  public final void onFirstVideoFrameAvailable(long uid)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onFirstVideoFrameAvailable->" + uid);
    // An empty or null account means the uid is not mapped; the event is logged as an error and no
    // observer is called.
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (TextUtils.isEmpty(str))
    {
      com.netease.nimlib.log.NimLog.error("AVChatManager", "onFirstVideoFrameAvailable # account is null");
    }
    else
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onFirstVideoFrameAvailable(str);
      }
    }
  }
  
  @Override
  public final void onFirstVideoFrameRendered(long uid)
  {
    // Unlike the first-frame-available event, an unresolved account here is dropped silently
    // without logging.
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (!TextUtils.isEmpty(str))
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onFirstVideoFrameRendered(str);
      }
    }
  }
  
  @Override
  public final void onJoinedChannel(int resultCode, String audioFile, String videoFile, int elapsed)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onJoinedChannel, res=" + resultCode + ", elapsed=" + elapsed);
    // Any result other than 200 closes the current chat's session first, but observers are still
    // told of the join result afterwards.
    if (resultCode != 200) {
      AVChatManagerImpl.closeSession(this.manager, this.manager.currentChat.getChatId());
    }
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onJoinedChannel(resultCode, audioFile, videoFile, elapsed);
    }
  }
  
  @Override
  public final void onLeaveChannel(SessionStats stats)
  {
    // The engine's session stats are not passed on; observers receive a no-argument leave
    // notification.
    com.netease.nimlib.log.NimLog.error("AVChatManager", "onLeaveChannel");
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onLeaveChannel();
    }
  }
  
  @Override
  public final void onLiveEvent(int event)
  {
    com.netease.nimlib.log.NimLog.error("AVChatManager", "onLiveEvent = " + event);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onLiveEvent(event);
    }
  }
  
  @Override
  public final void onNetworkQuality(long uid, int quality, NetStats stats)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onNetworkQuality->" + uid + "#" + quality);
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (!TextUtils.isEmpty(str))
    {
      // Only audio loss rate, video loss rate and round-trip time are copied from the engine's
      // stats; one object is built and shared by all observers.
      AVChatNetworkStats networkStats = new AVChatNetworkStats();
      networkStats.audioLostRate = stats.audioLostRate;
      networkStats.videoLostRate = stats.videoLostRate;
      networkStats.rtt = stats.rtt;
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onNetworkQuality(str, quality, networkStats);
      }
    }
  }
  
  @Override
  public final void onSessionStats(SessionStats stats)
  {
    // Forked once and the same instance is handed to every observer.
    AVChatSessionStats sessionStats = AVChatSessionStats.fork(stats);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onSessionStats(sessionStats);
    }
  }
  
  @Override
  public final void onTakeSnapshotResult(long uid, boolean success, String filePath)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onTakeSnapshotResult->" + uid + "#" + success);
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (TextUtils.isEmpty(str))
    {
      com.netease.nimlib.log.NimLog.error("AVChatManager", "onTakeSnapshotResult # account is null");
    }
    else
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext())
      {
        AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
        if (observer != null) {
          observer.onTakeSnapshotResult(str, success, filePath);
        }
      }
    }
  }
  
  @Override
  public final void onUserJoined(long uid)
  {
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (TextUtils.isEmpty(str))
    {
      // Account not known yet: queue the uid and retry shortly.
      com.netease.nimlib.log.NimLog.warn("AVChatManager", "onUserJoin, id=" + uid + ", pending for account!");
      // The uid is kept in pendingUids so the delayed task can resolve it later; several uids may
      // accumulate before the task runs.
      this.manager.pendingUids.add(Long.valueOf(uid));
      // Removing the callback before posting restarts the 500 ms delay. Joins arriving 200 ms
      // apart therefore trigger a single run of the task, 500 ms after the last of them.
      this.manager.handler.removeCallbacks(this.manager.pendingUserJoinTask);
      this.manager.handler.postDelayed(this.manager.pendingUserJoinTask, 500L);
    }
    else
    {
      com.netease.nimlib.log.NimLog.info("AVChatManager", "onUserJoin, id=" + uid + ", account=" + str);
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onUserJoined(str);
      }
    }
  }
  
  @Override
  public final void onUserLeave(long uid, RtcStats stats, int event)
  {
    // Observers are notified only when the account resolves, but the one-to-one hang-up below runs
    // either way.
    String account = AVChatManagerImpl.getAccount(this.manager, uid);
    if (!TextUtils.isEmpty(account))
    {
      com.netease.nimlib.log.NimLog.info("AVChatManager", "onUserLeave, id=" + uid + ", event=" + event + ", account=" + account);
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onUserLeave(account, event);
      }
    }
    else
    {
      com.netease.nimlib.log.NimLog.warn("AVChatManager", "onUserLeave, id=" + uid + ", event=" + event + ", account=unknown!");
    }
    // In a chat that is not multi-user, any remote leave ends the call locally; multi-user chats
    // keep running.
    if ((this.manager.currentChat != null) && (!this.manager.currentChat.isMultiUser())) {
      this.manager.hangUpLocally();
    }
  }
  
  /**
   * Mute and video-enable changes from the engine are ignored and not forwarded.
   */
  @Override
  public final void onUserMuteAudio(long uid, boolean muted) {}
  
  @Override
  public final void onUserMuteVideo(long uid, boolean muted) {}
  
  @Override
  public final void onUserEnableVideo(long uid, boolean enabled) {}
  
  // Only the first registered observer may filter frames; its changes are copied back when it accepts the frame.
  @Override
  public final boolean onVideoFrameFilter(VideoFrame frame, boolean maybeDualInput)
  {
    AVChatStateObserverLite firstObserver = null;
    boolean result = true;
    if (!this.manager.observers.isEmpty()) {
      firstObserver = (AVChatStateObserverLite)this.manager.observers.get(0);
    }
    if (firstObserver != null)
    {
      // A single AVChatVideoFrame is created lazily and reused for every frame, so its fields are
      // overwritten on each call.
      if (this.manager.filterVideoFrame == null) {
        this.manager.filterVideoFrame = new AVChatVideoFrame();
      }
      // The byte arrays are assigned by reference, so the observer can edit the engine's buffers
      // in place as well as replace them.
      this.manager.filterVideoFrame.data = frame.data;
      this.manager.filterVideoFrame.dataMirror = frame.dataMirror;
      this.manager.filterVideoFrame.dataLen = frame.dataLen;
      this.manager.filterVideoFrame.format = frame.format;
      this.manager.filterVideoFrame.height = frame.height;
      this.manager.filterVideoFrame.rotation = frame.rotation;
      this.manager.filterVideoFrame.width = frame.width;
      this.manager.filterVideoFrame.dualInput = frame.dualInput;
      result = firstObserver.onVideoFrameFilter(this.manager.filterVideoFrame, maybeDualInput);
      // Fields are written back only when the observer accepts. On a false result the engine's
      // frame keeps its original values and false is returned.
      if (result)
      {
        frame.data = this.manager.filterVideoFrame.data;
        frame.dataMirror = this.manager.filterVideoFrame.dataMirror;
        frame.dataLen = this.manager.filterVideoFrame.dataLen;
        frame.format = this.manager.filterVideoFrame.format;
        frame.height = this.manager.filterVideoFrame.height;
        frame.rotation = this.manager.filterVideoFrame.rotation;
        frame.width = this.manager.filterVideoFrame.width;
        frame.dualInput = this.manager.filterVideoFrame.dualInput;
      }
    }
    // With no observers this stays true, so frames pass through unfiltered.
    return result;
  }
  
  @Override
  public final void onAudioEffectPreload(int effectId, int result)
  {
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext())
    {
      // Like other effect callbacks, this goes only to observers that convert to the full observer
      // type.
      AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
      if (observer != null) {
        observer.onAudioEffectPreload(effectId, result);
      }
    }
  }
  
  @Override
  public final void onAudioEffectPlayEvent(int effectId, int event)
  {
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext())
    {
      AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
      if (observer != null) {
        observer.onAudioEffectPlayEvent(effectId, event);
      }
    }
  }
  
  @Override
  public final void onVideoFpsReported(long uid, int fps)
  {
    // FPS reports for uids without a known account are dropped.
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (!TextUtils.isEmpty(str))
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onVideoFpsReported(str, fps);
      }
    }
  }
  
  @Override
  public final void onVideoFrameResolutionChanged(long uid, int width, int height, int rotation)
  {
    String str = AVChatManagerImpl.getAccount(this.manager, uid);
    if (!TextUtils.isEmpty(str))
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onVideoFrameResolutionChanged(str, width, height, rotation);
      }
    }
  }
  
  @Override
  public final void onAudioMixingProgressUpdated(long progress, long duration)
  {
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext())
    {
      AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
      if (observer != null) {
        observer.onAudioMixingProgressUpdated(progress, duration);
      }
    }
  }
  
  @Override
  public final void onAVRecordingCompletion(long uid, String filePath)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onAVRecordingCompletion->uid:" + uid + "#filePath:" + filePath);
    // The account is read straight from uidAccountMap instead of through getAccount.
    String account = (String)this.manager.uidAccountMap.get(uid);
    if (TextUtils.isEmpty(account))
    {
      com.netease.nimlib.log.NimLog.error("AVChatManager", "onAVRecordingCompletion # account is null");
    }
    else
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext())
      {
        AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
        if (observer != null) {
          observer.onAVRecordingCompletion(account, filePath);
        }
      }
    }
  }
  
  @Override
  public final void onAudioRecordingCompletion(String filePath)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onAudioRecordingCompletion->filePath:" + filePath);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext())
    {
      // No uid is involved, so every full observer is notified without an account check.
      AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
      if (observer != null) {
        observer.onAudioRecordingCompletion(filePath);
      }
    }
  }
  
  @Override
  public final void onLowStorageSpaceWarning(long availableSize)
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onLowStorageSpaceWarning->availableSize:" + availableSize);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext())
    {
      AVChatStateObserver observer = AVChatManagerImpl.toFullObserver((AVChatStateObserverLite)iterator.next());
      if (observer != null) {
        observer.onLowStorageSpaceWarning(availableSize);
      }
    }
  }
  
  /**
   * Capturer start and stop events are ignored.
   */
  @Override
  public final void onVideoCapturerStarted(boolean success) {}
  
  @Override
  public final void onVideoCapturerStopped() {}
  
  @Override
  public final void onReportSpeaker(int speakerCount, long[] uids, int[] volumes, int mixedVolume)
  {
    // Keyed by account, so two uids mapping to the same account collapse and the later volume
    // wins.
    Map<String, Integer> speakers = new HashMap<>();
    // Reads speakerCount entries from both arrays, so each array must be at least that long.
    // Example: count 2, uids [10, 20], volumes [30, 40], and only 10 has an account: the map ends
    // up with that account mapped to 30.
    for (int i = 0; i < speakerCount; i++)
    {
      long l = uids[i];
      String str = AVChatManagerImpl.getAccount(this.manager, l);
      if (!TextUtils.isEmpty(str)) {
        speakers.put(str, Integer.valueOf(volumes[i]));
      }
    }
    // If no uid resolves, observers get no speaker report at all.
    if (!speakers.isEmpty())
    {
      Iterator iterator = this.manager.observers.iterator();
      while (iterator.hasNext()) {
        ((AVChatStateObserverLite)iterator.next()).onReportSpeaker(speakers, mixedVolume);
      }
    }
  }
  
  @Override
  public final void onDisconnectServer(int code)
  {
    com.netease.nimlib.log.NimLog.error("AVChatManager", "onDisconnectServer " + code);
    // Engine codes 1, 2 and 3 become 11001, 11004 and 11005. Any other code reaches observers
    // unchanged, for example 7 stays 7.
    switch (code)
    {
    case 1: 
      code = 11001;
      break;
    case 2: 
      code = 11004;
      break;
    case 3: 
      code = 11005;
      break;
    default: 
      break;
    }
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onDisconnectServer(code);
    }
  }
  
  @Override
  public final void onProtocolIncompatible(int status)
  {
    com.netease.nimlib.log.NimLog.error("AVChatManager", "onProtocolIncompatible " + status);
    // Status 0 becomes 11002 and 1 becomes 11003. With no break or default, any other status
    // passes through unchanged.
    switch (status)
    {
    case 0: 
      status = 11002;
      break;
    case 1: 
      status = 11003;
    }
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onProtocolIncompatible(status);
    }
  }
  
  @Override
  public final void onCallEstablished()
  {
    com.netease.nimlib.log.NimLog.info("AVChatManager", "onCallEstablished");
    // Manager-side handling runs before observers are told, so they see the state it sets.
    AVChatManagerImpl.handleCallEstablished(this.manager);
    Iterator iterator = this.manager.observers.iterator();
    while (iterator.hasNext()) {
      ((AVChatStateObserverLite)iterator.next()).onCallEstablished();
    }
  }
}
