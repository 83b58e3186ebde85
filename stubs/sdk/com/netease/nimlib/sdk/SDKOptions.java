// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

/**
 * Options given to NIMClient.init. The stand-in uses the notification config and the notifier
 * customization; the storage path and thumbnail settings are kept but have nothing to act on.
 */
public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public MessageNotifierCustomization messageNotifierCustomization;
}
