/*
 * Adapts a request callback to an AVChatCallback by handing the stored callback, with a failure
 * code, a success result or an exception, to a separate static accessor on AVChatManagerImpl.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

final class AVChatResponseCallback implements RequestCallback {
  final AVChatManagerImpl outer;
  final AVChatCallback callback;
  
  AVChatResponseCallback(final AVChatManagerImpl manager, AVChatCallback callback) {
    this.outer  = manager;
    this.callback = callback;
  }

  @Override
  public void onFailed(int code) {
    AVChatManagerImpl.access$3700(this.callback, code);
  }

  @Override
  public void onSuccess(Object arg) {
    // The cast throws ClassCastException if the request yields anything but an AVChatResponse.
    AVChatManagerImpl.access$3800(this.callback, ((AVChatResponse)arg));
  }

  @Override
  public void onException(Throwable e) {
    AVChatManagerImpl.access$3900(this.callback, e);
  }
}
