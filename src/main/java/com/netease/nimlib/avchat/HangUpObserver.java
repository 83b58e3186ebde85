/*
 * On a hang-up notification the chat id goes to access$3500 first, then the event is forwarded to
 * the hang-up observers through access$4000 and logged.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

final class HangUpObserver implements Observer {
  final AVChatManagerImpl outer;

  HangUpObserver(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onEvent(Object arg) {
    AVChatCommonEvent event = (AVChatCommonEvent)arg;
    AVChatManagerImpl.access$3500(this.outer, event.getChatId());
    AVChatManagerImpl.access$4000(this.outer.hangUpObservers, event);
    LogUtil.info("AVChatManager", "received hang up notification");
  }
}
