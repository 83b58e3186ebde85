// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * What a non-text message carries; toJson gives its wire form.
 */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
