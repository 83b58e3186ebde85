/*
 * Receives a map whose values are uids and passes a non-empty one to access$3600. It then posts a
 * UserJoinedTask for each pending uid found among those values and removes those uids from
 * pendingUids. A null or empty map changes nothing.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.Observer;

import java.util.Iterator;
import java.util.Map;

final class OnlineUidObserver implements Observer {
  final AVChatManagerImpl outer;

  OnlineUidObserver(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void onEvent(Object arg) {
    Map map = (Map)arg;
    if(map != null && !map.isEmpty()) {
      AVChatManagerImpl.access$3600(this.outer, map);
      // notify joins for pending uids that now have an account mapping
      Iterator iterator = this.outer.pendingUids.iterator();
      while(iterator.hasNext()) {
        Object uid = iterator.next();
        if(map.containsValue(((Long)uid))) {
          this.outer.handler.post(new UserJoinedTask(this, ((Long)uid)));
        }
      }

      this.outer.pendingUids.removeAll(map.values());
    }
  }
}
