/*
 * Builds Message2 objects for each content kind and updates their delivery status. Only
 * createImage stamps a uuid, send time and session, through initMessage and setSession. The other
 * factories fill in content alone and leave those fields to the caller. createTimeBase produces
 * the separator entries that MessageUtils inserts between messages.
 */
package components.im.msg;

import android.text.TextUtils;

public class MessageBuilder2 {

    /**
     * A success gives failed=false and acked=true, and a failure the reverse; resend is always
     * overwritten. A null message is returned as null with nothing done.
     */
    public static Message2 updateStatus(Message2 message, boolean succ, boolean resend) {
        if (message != null) {
            message.setFailed(!succ);
            message.setAcked(succ);
            message.resend = resend;
        }

        return message;
    }

    /**
     * Returns null for null or empty text, so callers must check the result before using it.
     */
    public static Message2 createText(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        Message2 message = new Message2();
        MessageContent.TextContent content = new MessageContent.TextContent();
        content.text = text;
        message.content = content;
        return message;
    }

    public static Message2 createImage(ISessionType type, String target, String url,
            String md5) {
        // Rejects a missing type, target or url by returning null; md5 may be null or empty.
        if (type == null || TextUtils.isEmpty(target) || TextUtils.isEmpty(url))
            return null;
        Message2 message = new Message2();
        initMessage(message);
        setSession(message, type, target);

        MessageContent.ImageContent content = new MessageContent.ImageContent();
        content.url = url;
        content.md5 = md5;
        message.content = content;

        return message;
    }

    /**
     * Does no validation; width and height are stored as given.
     */
    public static Message2 createDetailedImage(String path, String url, String thumbUrl,
                                     String md5, int width, int height) {
        Message2 message = new Message2();
        MessageContent.ImageContent content = new MessageContent.ImageContent();
        content.path = path;
        content.url = url;
        content.thumbUrl = thumbUrl;
        content.md5 = md5;
        content.width = width;
        content.height = height;
        message.content = content;

        return message;
    }

    public static Message2 createGift(int giftId, String name, String icon) {
        Message2 message = new Message2();
        MessageContent.GiftContent content = new MessageContent.GiftContent();
        content.giftId = giftId;
        content.name = name;
        content.icon = icon;
        message.content = content;

        return message;
    }

    public static Message2 createLink(String title, String description, String imageUrl, String url) {
        Message2 message = new Message2();
        MessageContent.LinkContent content = new MessageContent.LinkContent();
        content.title = title;
        content.url = url;
        content.imageUrl = imageUrl;
        content.description = description;
        message.content = content;

        return message;
    }

    public static Message2 createVoice(String path, String url, int duration) {
        Message2 message = new Message2();
        MessageContent.VoiceContent content = new MessageContent.VoiceContent();
        content.path = path;
        content.url = url;
        content.duration = duration;
        message.content = content;

        return message;
    }

    /**
     * The timestamp goes both into the content and onto the message's own time field;
     * insertTimeBases passes formatTime of the same instant as the text.
     */
    public static Message2 createTimeBase(long time, String timeString) {
        Message2 message = new Message2();
        MessageContent.TimeContent content = new MessageContent.TimeContent();
        content.timestamp = time;
        content.text = timeString;
        message.content = content;

        message.time = time;

        return message;
    }

    /**
     * For P2P the target goes into toAccount, and for Team into fromAccount; any other type leaves
     * both accounts untouched.
     */
    private static void setSession(Message2 message, ISessionType type, String target) {
        message.sessionType = type;
        if (type == ISessionType.P2P) {
            message.toAccount = target;
        } else if (type == ISessionType.Team) {
            message.fromAccount = target;
        }
    }

    /**
     * Marks the message as sent and gives it a fresh random UUID and the current wall-clock time
     * in milliseconds.
     */
    private static void initMessage(Message2 message) {
        message.sent = true;
        message.uuid = MessageUtils.randomId();
        message.time = MessageUtils.now();
    }
}
