// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.auth.constant;

/**
 * Steps of the data sync after a login.
 */
public enum LoginSyncStatus {
    BEGIN_SYNC, SYNC_COMPLETED
}
