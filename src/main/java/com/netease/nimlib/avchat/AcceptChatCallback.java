/*
 * Completes an incoming-call accept once the server request returns. On success it marks the
 * session accepted and joins the RTC channel, and only then reports success to the caller. On
 * either of the two failure paths and on exception, it closes the session for the stored chat id
 * and reports the failure.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;

final class AcceptChatCallback
  implements RequestCallback
{
  final AVChatManagerImpl manager;
  final AVChatInfo session;
  final AVChatCallback callback;
  final long chatId;
  
  AcceptChatCallback(AVChatManagerImpl manager, AVChatInfo session, AVChatCallback callback, long chatId)
  {
    this.manager = manager;
    this.session = session;
    this.callback = callback;
    this.chatId = chatId;
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    // When acceptSession fails the caller gets code 9, and the session is not closed on this path.
    if (!AVChatManagerImpl.acceptSession(this.manager, this.session))
    {
      AVChatManagerImpl.notifyFailed(this.callback, 9);
      com.netease.nimlib.log.NimLog.error("AVChatManager", "accept2 chat failed!");
    }
    else
    {
      // Joining happens only after acceptSession succeeded; a failed join closes the session and
      // reports -1.
      boolean joined = this.manager.joinRtcChannel();
      com.netease.nimlib.log.NimLog.info("AVChatManager", "joinChannel " + joined);
      if (joined)
      {
        AVChatManagerImpl.notifySuccess(this.callback, null);
        com.netease.nimlib.log.NimLog.info("AVChatManager", "accept success");
      }
      else
      {
        AVChatManagerImpl.closeSession(this.manager, this.chatId);
        AVChatManagerImpl.notifyFailed(this.callback, -1);
        com.netease.nimlib.log.NimLog.info("AVChatManager", "accept failed");
      }
    }
  }
  
  @Override
  public final void onFailed(int code)
  {
    // The server's failure code is forwarded unchanged after the session is closed.
    AVChatManagerImpl.closeSession(this.manager, this.chatId);
    AVChatManagerImpl.notifyFailed(this.callback, code);
    com.netease.nimlib.log.NimLog.info("AVChatManager", "accept failed " + code);
  }
  
  @Override
  public final void onException(Throwable exception)
  {
    AVChatManagerImpl.closeSession(this.manager, this.chatId);
    AVChatManagerImpl.notifyException(this.callback, exception);
    com.netease.nimlib.log.NimLog.info("AVChatManager", "accept exception " + exception.getMessage());
  }
}
