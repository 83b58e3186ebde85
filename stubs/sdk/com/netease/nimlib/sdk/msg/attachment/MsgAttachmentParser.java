// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Turns the wire form of a custom message's attachment back into an attachment.
 */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
