/*
 * Wraps another net-detect handler and uploads successful results as JSON after forwarding them.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;

final class NetDetectUploadingHandler
  implements IRtcNetDetectHandler
{
  final IRtcNetDetectHandler handler;
  
  NetDetectUploadingHandler(IRtcNetDetectHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onDetectResult(int code, RtcNetDetectResult result)
  {
    // Results with a code other than 200 are dropped entirely; even the wrapped handler never sees
    // them.
    if (code == 200)
    {
      // The wrapped handler may be null, in which case the result is only uploaded.
      if (this.handler != null) {
        this.handler.onDetectResult(code, result);
      }
      NIMClient.getService(AVChatService.class).uploadNetDetectResult(result.toJson());
    }
  }
}
