/*
 * Handles a keep-calling reply. When access$4200 returns true and the response asks to keep
 * calling, its data is stored on the current chat info and keepCallingRunnable is posted again
 * after 5000 ms; otherwise queued runs are removed.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;

final class KeepCallingCallback implements RequestCallback {
  final AVChatManagerImpl outer;

  KeepCallingCallback(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onFailed(int code) {
  }

  @Override
  public void onSuccess(Object arg) {
    CallingResponse response = (CallingResponse)arg;
    if(AVChatManagerImpl.access$4200(this.outer, "current chat info is null when send keep calling notify has response")) {
      if(response.isKeepCalling()) {
        this.outer.currentChatInfo.setKeepCallingData(response.getKeepCallingData());
        this.outer.handler.postDelayed(this.outer.keepCallingRunnable, 5000);
      }

      else {
        this.outer.handler.removeCallbacks(this.outer.keepCallingRunnable);
      }
    }
  }

  @Override
  public void onException(Throwable e) {
  }
}
