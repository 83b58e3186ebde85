/*
 * Delivers a stored code and message to the room-server callback on the handler's thread; a null
 * callback makes it a no-op.
 */
package com.netease.nimlib.avchat;

final class RoomServerHandlerTask implements Runnable {
  final RoomServerHandler outer;
  final String message;
  final int code;
  
  RoomServerHandlerTask(final RoomServerHandler handler, int code, String message) {
    this.outer = handler;
    this.code    = code;
    this.message = message;
  }

  @Override
  public void run() {
    if(this.outer.callback != null) {
      this.outer.callback.onResult(this.code, this.message);
    }
  }
}
