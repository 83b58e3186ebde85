/*
 * Reports one uid to the manager's stateObserver via onUserJoined when run from the handler, and
 * does nothing if no observer is set.
 */
package com.netease.nimlib.avchat;

final class UserJoinedTask implements Runnable {
  final OnlineUidObserver outer;
  final long uid;
  
  UserJoinedTask(final OnlineUidObserver observer, long uid) {
    this.outer = observer;
    this.uid     = uid;
  }

  @Override
  public void run() {
    if(this.outer.outer.stateObserver != null) {
      this.outer.outer.stateObserver.onUserJoined(this.uid);
    }
  }
}
