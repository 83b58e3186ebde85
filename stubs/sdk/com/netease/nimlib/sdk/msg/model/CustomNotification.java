// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * A command the server pushes to this account outside of any conversation; its content is the
 * server's own text (JSON for this app).
 */
public class CustomNotification implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
