/*
 * Lightweight preview of one message: sender, text and time.
 */
package components.im.msg;

import android.text.TextUtils;

public class MessageSnapshot {

    public String sessionId;

    public String senderId;

    public String content;

    public long timestamp;

    public MessageSnapshot(String timestamp, String senderId, String content) {
        // Null or empty text leaves timestamp at 0; non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(timestamp)) {
            this.timestamp = Long.valueOf(timestamp);
        }
        this.sessionId = timestamp;
        this.senderId = senderId;
        this.content = content;
    }
}
