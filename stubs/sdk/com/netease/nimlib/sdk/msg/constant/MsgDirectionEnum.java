// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Whether a message was sent from this account (Out) or to it (In).
 */
public enum MsgDirectionEnum {
    Out, In
}
