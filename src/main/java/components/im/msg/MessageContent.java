/*
 * Defines the typed payloads a Message2 can carry. Each concrete subclass returns one fixed
 * IMessageType, which Message2.getType delegates to. The subclasses are plain field holders filled
 * in by MessageBuilder2.
 */
package components.im.msg;

public abstract class MessageContent {

    /**
     * Every subclass here returns a constant, never null, so callers may compare the result with
     * ==.
     */
    public abstract IMessageType getType();

    public static class TextContent extends MessageContent {
        public String text;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_TEXT;
        }
    }

    public static class ImageContent extends MessageContent {
        public String path;
        public String url;
        public String thumbUrl;
        public String md5;
        /**
         * Dimensions as passed to createDetailedImage; createImage leaves both at zero.
         */
        public int width;
        public int height;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_IMAGE;
        }
    }

    public static class GiftContent extends MessageContent {
        public int giftId;
        public int count;
        public String name;
        public String icon;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_GIFT;
        }
    }

    public static class LinkContent extends MessageContent {
        public String title;
        public String description;
        public String imageUrl;
        public String url;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_LINK;
        }
    }

    public static class VoiceContent extends MessageContent {
        public String path;
        public String url;
        /**
         * Stored as passed to createVoice; no unit is fixed here.
         */
        public int duration;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_VOICE;
        }
    }

    /**
     * Also the base of the notification and time-base contents, which inherit its text field and
     * override only the type.
     */
    public static class UnknownContent extends MessageContent {
        public String text;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_UNKNOWN;
        }
    }

    public static class NotificationContent extends UnknownContent {
        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_NOTIFICATION;
        }
    }

    public static class TimeContent extends UnknownContent {
        /**
         * Set by createTimeBase to the same millisecond value as the owning message's time.
         */
        public long timestamp;

        @Override
        public IMessageType getType() {
            return IMessageType.MESSAGE_TIME_BASE;
        }
    }
}
