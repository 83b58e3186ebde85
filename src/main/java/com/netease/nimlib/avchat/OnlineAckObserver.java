/*
 * Handles an ack from another online client. The chat id goes to access$3500, the event is
 * forwarded to the online ack observers, and a log line records the client type and agree or
 * reject.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

final class OnlineAckObserver implements Observer {
  final AVChatManagerImpl outer;

  OnlineAckObserver(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onEvent(Object arg) {
    AVChatOnlineAckEvent event = (AVChatOnlineAckEvent)arg;
    AVChatManagerImpl.access$3500(this.outer, event.getChatId());
    AVChatManagerImpl.access$4000(this.outer.onlineAckObservers, event);
    StringBuilder str = new StringBuilder().append("received online client ").append(event.getClientType())
    .append(" ").append("ack ");

    // Any event other than CALLEE_ONLINE_CLIENT_ACK_AGREE is logged as reject.
    Object obj = event.getEvent() == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE ? "agree" : "reject";
    str.append(obj);
    LogUtil.info("AVChatManager", str.toString());
  }
}
