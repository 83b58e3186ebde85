/*
 * Reacts to the callee's answer to a call. Keep-calling for that chat id is stopped in every case,
 * and a rejection also passes the chat id to access$3500. The event then goes to the registered
 * callee ack observers through access$4000 and is logged.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

final class CalleeAckObserver implements Observer {
  final AVChatManagerImpl outer;

  CalleeAckObserver(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onEvent(Object arg) {
    AVChatCalleeAckEvent event = (AVChatCalleeAckEvent)arg;
    // Only CALLEE_ACK_AGREE counts as agreement; any other event type gives 0 and takes the reject
    // path.
    int isAgree = event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE ? 1 : 0;
    if(isAgree != 0) {
      LogUtil.info("AVChatManager", "callee agree");
    }else{
      LogUtil.info("AVChatManager", "callee not agree");
    }

    this.outer.stopKeepCalling(event.getChatId());
    if(isAgree == 0) {
      AVChatManagerImpl.access$3500(this.outer, event.getChatId());
    }

    AVChatManagerImpl.access$4000(this.outer.calleeAckObservers, event);

    StringBuilder str = new StringBuilder().append("received callee ack ");
    if(isAgree != 0) {
      str.append("agree");
    }
    else {
      str.append("reject");
    }

    LogUtil.info("AVChatManager", str.toString());
  }
}
