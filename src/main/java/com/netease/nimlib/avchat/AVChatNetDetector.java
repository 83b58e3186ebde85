/*
 * Starts network detection in the RTC engine with files under the SDK's log directory. One entry
 * point takes host, address and port lists as JSON arrays and hands results to an upload-only
 * handler. The other takes a detect type and reports through a caller's callback, returning the
 * engine's string result.
 */
package com.netease.nimlib.avchat;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.SdkEnvironment;
import com.netease.nimlib.sdk.avchat.AVChatNetDetectCallback;
import com.netease.nimlib.storage.dir.StorageDirManager;
import com.netease.nimlib.storage.dir.StorageType;
import com.netease.nrtc.engine.rawapi.INetDetectEngine;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public final class AVChatNetDetector
{
  /**
   * Each argument must be a JSON array; a null or empty string leaves that set empty, and the sets
   * drop duplicate entries. Any parse or engine exception is caught and printed, and detection
   * does not start.
   */
  public static void startNetDetectFromJson(String hostsJson, String addressesJson, String portsJson, int taskType)
  {
    int portIndex = 0;
    Set<String> hosts = new HashSet<>();
    Set<String> addresses = new HashSet<>();
    Set<Integer> ports = new HashSet<>();
    try
    {
      if (!TextUtils.isEmpty(hostsJson))
      {
        JSONArray array = new JSONArray(hostsJson);
        for (int i = 0; i < array.length(); i++) {
          hosts.add(array.getString(i));
        }
      }
      if (!TextUtils.isEmpty(addressesJson))
      {
        JSONArray array = new JSONArray(addressesJson);
        for (int i = 0; i < array.length(); i++) {
          addresses.add(array.getString(i));
        }
      }
      if (!TextUtils.isEmpty(portsJson))
      {
        JSONArray array = new JSONArray(portsJson);
        for (; portIndex < array.length(); portIndex++) {
          ports.add(array.getInt(portIndex));
        }
      }
      Context context = SdkEnvironment.getContext();
      StorageType logType = StorageType.TYPE_LOG;
      // The sets are passed with a fixed option of 0 and the caller's task type.
      INetDetectEngine.startNetDetect(context, StorageDirManager.getInstance().getPath(logType), new NetDetectUploadHandler(), hosts, addresses, ports, 0, taskType);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static String startNetDetectWithCallback(int detectType, AVChatNetDetectCallback callback)
  {
    Context context = SdkEnvironment.getContext();
    String appKey = SdkEnvironment.getAppKey();
    StorageType logType = StorageType.TYPE_LOG;
    int option;
    // A detect type of -1 selects option 0, and any other type selects 5; the type itself is also
    // passed through unchanged.
    if (detectType == -1) {
      option = 0;
    } else {
      option = 5;
    }
    NetDetectCallbackHandler handler = new NetDetectCallbackHandler(callback);
    return INetDetectEngine.startNetDetect(context, appKey, StorageDirManager.getInstance().getPath(logType), option, detectType, handler);
  }
}
