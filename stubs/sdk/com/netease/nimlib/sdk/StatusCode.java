// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

/**
 * Online status of the IM account, as reported to the online status observers.
 */
public enum StatusCode {
    UNLOGIN(0), LOGINING(1), LOGINED(2), KICKOUT(3), KICK_BY_OTHER_CLIENT(4);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
