/*
 * Relays each engine net-detect result to an optional caller callback and, for successful results,
 * uploads the result as JSON at a throttled rate. The time of the last upload is kept in default
 * shared preferences, so the limit holds across handler instances.
 */
package com.netease.nimlib.avchat;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;

final class NetDetectCallbackHandler
  implements IRtcNetDetectHandler
{
  final AVChatNetDetectCallback callback;
  
  NetDetectCallbackHandler(AVChatNetDetectCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void onDetectResult(int code, RtcNetDetectResult result)
  {
    // A null callback is allowed, and the callback sees every result, whatever its code.
    if (this.callback != null) {
      this.callback.onDetectResult(result.uuid, code, result.loss, result.rttMax, result.rttMin, result.rttAvg, result.rttMdev, result.detailInfo);
    }
    if (code == 200)
    {
      // Upload successful results at most once every 20 minutes.
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SdkEnvironment.getContext());
      long l = preferences.getLong("netdetect_frequency", 0L);
      boolean shouldUpload;
      // With the stored time defaulting to 0, the first success always uploads. If the last upload
      // was at time T, a success at T plus 19 minutes is skipped and one at T plus 20 minutes is
      // uploaded.
      if (System.currentTimeMillis() - l >= 1200000L)
      {
        // The new time is saved with a synchronous commit before the upload, so a second result
        // arriving just after is throttled.
        preferences.edit().putLong("netdetect_frequency", System.currentTimeMillis()).commit();
        shouldUpload = true;
      }
      else
      {
        shouldUpload = false;
      }
      if (shouldUpload) {
        NIMClient.getService(AVChatService.class).uploadNetDetectResult(result.toJson());
      }
    }
  }
}
