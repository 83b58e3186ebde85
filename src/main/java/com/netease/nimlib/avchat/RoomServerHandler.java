/*
 * Moves the RTC engine's room-server result onto the manager's handler: each result is wrapped in
 * a RoomServerHandlerTask and posted, and it is dropped when the handler is null.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.AVChatRoomServerCallback;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;

final class RoomServerHandler implements IRtcRoomServerHandler {
  final AVChatManagerImpl outer;
  final AVChatRoomServerCallback callback;
  
  RoomServerHandler(final AVChatManagerImpl manager, AVChatRoomServerCallback callback) {
    this.outer  = manager;
    this.callback = callback;
  }

  @Override
  public void onResult(int code, String message) {
    if(this.outer.handler != null) {
      this.outer.handler.post(new RoomServerHandlerTask(this, code, message));
    }
  }
}
