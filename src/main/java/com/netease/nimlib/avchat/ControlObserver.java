/*
 * Routes incoming control notifications. Command 9 is turned into a CALLEE_ACK_BUSY event,
 * delivered directly to every callee ack observer and followed by access$3500 for its chat id. Any
 * other command is passed unchanged to the control observers via access$4000.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;

import java.util.Iterator;

final class ControlObserver implements Observer {
  final AVChatManagerImpl outer;

  ControlObserver(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onEvent(Object arg) {
    AVChatControlEvent event = (AVChatControlEvent)arg;
    LogUtil.info("AVChatManager", "received control notification " + event.getControlCommand());
    // command 9: the callee is busy, reported to callee ack observers
    if(event.getControlCommand() == 9) {
      Iterator iterator = this.outer.calleeAckObservers.iterator();
      while(iterator.hasNext()) {
        Object observer = iterator.next();
        ((Observer)observer).onEvent(new AVChatCalleeAckEvent(AVChatEventType.CALLEE_ACK_BUSY, new AVChatInfo(event.getChatId(), event.getAccount(), event.getChatType())));
      }

      AVChatManagerImpl.access$3500(this.outer, event.getChatId());
      LogUtil.info("AVChatManager", " callee busy");
    }
    else {
      AVChatManagerImpl.access$4000(this.outer.controlObservers, event);
    }
  }
}
