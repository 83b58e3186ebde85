/*
 * Runs one keep-calling round: clears any queued keepCallingRunnable posts, then calls access$6100
 * on the manager.
 */
package com.netease.nimlib.avchat;

final class KeepCallingTask implements Runnable {
  final AVChatManagerImpl outer;

  KeepCallingTask(final AVChatManagerImpl manager) {
    this.outer = manager;
  }

  @Override
  public void run() {
    this.outer.handler.removeCallbacks(this.outer.keepCallingRunnable);
    AVChatManagerImpl.access$6100(this.outer);
  }
}
