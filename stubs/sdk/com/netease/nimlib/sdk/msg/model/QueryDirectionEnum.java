// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg.model;

/**
 * Which side of the anchor a history query reads: older or newer messages.
 */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
