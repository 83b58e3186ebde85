/*
 * Relays the outcome of a control command request to the caller's AVChatCallback through the
 * manager's three static accessors, and logs each result.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

final class ControlCommandRequest implements RequestCallback {
  final AVChatManagerImpl outer;
  final AVChatCallback callback;
  
  ControlCommandRequest(final AVChatManagerImpl manager, AVChatCallback callback) {
    this.outer  = manager;
    this.callback = callback;
  }

  @Override
  public void onFailed(int code) {
    AVChatManagerImpl.access$3700(this.callback, code);
    LogUtil.info("AVChatManager", "sendControlCommand request failed, code=" + code);
  }

  @Override
  public void onSuccess(Object arg) {
    // The request's own result is discarded and success is reported with a null value, so callers
    // get no data back.
    AVChatManagerImpl.access$3800(this.callback, null);
    LogUtil.info("AVChatManager", "sendControlCommand request success");
  }

  @Override
  public void onException(Throwable e) {
    AVChatManagerImpl.access$3900(this.callback, e);
    LogUtil.info("AVChatManager", "sendControlCommand request throws exception, e=" + e.getMessage());
  }
}
