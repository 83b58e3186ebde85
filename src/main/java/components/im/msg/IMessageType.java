/*
 * Numbers the kinds of message content with fixed integer codes, so a code converts to a constant
 * and back through getValue and typeOfValue.
 */
package components.im.msg;

public enum IMessageType {
    MESSAGE_UNKNOWN(0),
    MESSAGE_TEXT(1),
    MESSAGE_AUDIO(2),
    MESSAGE_IMAGE(3),
    MESSAGE_LOCATION(4),
    MESSAGE_NOTIFICATION(5),
    MESSAGE_LINK(6),
    MESSAGE_ATTACHMENT(7),
    MESSAGE_HEADLINE(8), // 标题
    MESSAGE_TIME_BASE(9), // 时间基准
    MESSAGE_GIFT(10), //礼物
    MESSAGE_VOICE(11) // 语音
    ;

    private int value = 0;

    private IMessageType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Scans every constant in order; any code with no match, such as 42, yields MESSAGE_UNKNOWN
     * rather than null.
     */
    public static IMessageType typeOfValue(int type) {
        for (IMessageType messageType : IMessageType.values()) {
            if (messageType.getValue() == type) {
                return messageType;
            }
        }
        return MESSAGE_UNKNOWN;
    }
}
