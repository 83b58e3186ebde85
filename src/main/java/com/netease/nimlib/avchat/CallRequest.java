/*
 * Handles the reply to an outgoing call request. Every outcome runs access$4500 on the manager
 * first, except a success that arrives after pendingCall became null. A usable AVChatInfo is
 * tagged with the call type and peer account, and joinChannel then decides between reporting the
 * info through access$3800 and reporting code -1.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

final class CallRequest implements RequestCallback {
  final AVChatManagerImpl outer;
  final AVChatCallback callback;
  final String account;
  final AVChatType type;
  
  CallRequest(final AVChatManagerImpl manager, AVChatCallback callback, AVChatType type, String account) {
    this.outer   = manager;
    this.callback = callback;
    this.type      = type;
    this.account = account;
  }

  @Override
  public void onFailed(int code) {
    AVChatManagerImpl.access$4500(this.outer);
    AVChatManagerImpl.access$3700(this.callback, code);
    LogUtil.info("AVChatManager", "call failed " + code);
  }

  @Override
  public void onSuccess(Object arg) {
    AVChatInfo info = (AVChatInfo)arg;
    LogUtil.info("AVChatManager", "call2 onSuccess");
    // A null pendingCall means the caller hung up while waiting, so the late result is only logged
    // and the callback is not invoked.
    if(this.outer.pendingCall == null) {
      LogUtil.info("AVChatManager", "User has hangup");
    }

    else {
      AVChatManagerImpl.access$4500(this.outer);
      if(info == null) {
        LogUtil.info("AVChatManager", "call2 onSuccess，but info is null");
      }

      else if(!AVChatManagerImpl.access$4100(this.outer, info)) {
        AVChatManagerImpl.access$3700(this.callback, 9);
        LogUtil.info("AVChatManager", "call2 failed，busy");
      }

      else {
        info.setChatType(this.type);
        info.setAccount(this.account);
        boolean isJoined = this.outer.joinChannel();
        LogUtil.info("AVChatManager", "joinChannel " + isJoined);
        // On success the chat id from the reply goes to access$4400 before the caller sees the
        // info; on failure access$3500 receives that id and the caller gets -1.
        if(isJoined) {
          AVChatManagerImpl.access$4900(this.outer);
          AVChatManagerImpl.access$5000(this.outer);
          AVChatManagerImpl.access$4400(this.outer, info.getChatId());
          AVChatManagerImpl.access$3800(this.callback, info);
          LogUtil.info("AVChatManager", "call success");
        }
        else {
          AVChatManagerImpl.access$3500(this.outer, info.getChatId());
          AVChatManagerImpl.access$3700(this.callback, -1);
          LogUtil.info("AVChatManager", "call startEngine failed");
        }
      }
    }
  }

  @Override
  public void onException(Throwable e) {
    AVChatManagerImpl.access$4500(this.outer);
    AVChatManagerImpl.access$3900(this.callback, e);
    LogUtil.info("AVChatManager", "call ex " + e.getMessage());
  }
}
