/*
 * Handles the reply to a request to join a room, following the same steps as the call flow.
 * Failures and exceptions run access$5200 and report to the caller, while a success is dropped if
 * pendingJoinRoom was cleared meanwhile. Otherwise access$4100 gates the reply, the info gets the
 * chat type and the account as its room name, and joinChannel decides between success and code -1.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

final class JoinRoomRequest implements RequestCallback {
  final AVChatManagerImpl outer;
  final AVChatCallback callback;
  final String account;
  final AVChatType type;
  
  JoinRoomRequest(final AVChatManagerImpl manager, AVChatCallback callback, AVChatType type, String account) {
    this.outer  = manager;
    this.callback = callback;
    this.type      = type;
    this.account = account;
  }

  @Override
  public void onFailed(int code) {
    AVChatManagerImpl.access$5200(this.outer);
    AVChatManagerImpl.access$3700(this.callback, code);
    LogUtil.info("AVChatManager", "joinRoom2 failed " + code);
  }

  @Override
  public void onSuccess(Object arg) {
    AVChatInfo info = (AVChatInfo)arg;
    LogUtil.info("AVChatManager", "joinRoom2 onSuccess");
    // A null pendingJoinRoom means the user left before the reply arrived, so only a log line is
    // written and the callback is never called.
    if(this.outer.pendingJoinRoom == null) {
      LogUtil.info("AVChatManager", "User has leave room");
    }

    else {
      AVChatManagerImpl.access$5200(this.outer);
      if(!AVChatManagerImpl.access$4100(this.outer, info)) {
        AVChatManagerImpl.access$3700(this.callback, 9);
        LogUtil.info("AVChatManager", "joinRoom2 failed");
      }
      else {
        info.setChatType(this.type);
        // The account field holds the room name here, whereas the call flow stores it as the peer
        // account.
        info.setRoomName(this.account);
        if(this.outer.joinChannel()) {
          AVChatManagerImpl.access$4900(this.outer);
          AVChatManagerImpl.access$3800(this.callback, info);
          LogUtil.info("AVChatManager", "joinRoom2 success");
        }
        else {
          AVChatManagerImpl.access$3700(this.callback, -1);
          LogUtil.info("AVChatManager", "joinRoom2 failed");
        }
      }
    }
  }

  @Override
  public void onException(Throwable e) {
    AVChatManagerImpl.access$5200(this.outer);
    AVChatManagerImpl.access$3900(this.callback, e);
    LogUtil.error("AVChatManager", "joinRoom2 failed " + e.getMessage());
  }
}
