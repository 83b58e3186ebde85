/*
 * Uploads every net-detect result whose code is 200 as JSON and discards all others.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;

final class NetDetectUploadHandler
  implements IRtcNetDetectHandler
{
  @Override
  public final void onDetectResult(int code, RtcNetDetectResult result)
  {
    if (code == 200) {
      NIMClient.getService(AVChatService.class).uploadNetDetectResult(result.toJson());
    }
  }
}
