/*
 * Watches login status changes and calls access$6900 on the manager only for a status whose
 * wontAutoLogin is true; other statuses are ignored.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

final class KickOutObserver implements Observer {
  final AVChatManagerImpl outer;

  KickOutObserver(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onEvent(Object arg) {
    if(((StatusCode)arg).wontAutoLogin()) {
      LogUtil.info("AVChatManager", "received kick out");
      AVChatManagerImpl.access$6900(this.outer);
    }
  }
}
