// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * The IM profile of an account: its name and avatar url.
 */
public interface NimUserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
