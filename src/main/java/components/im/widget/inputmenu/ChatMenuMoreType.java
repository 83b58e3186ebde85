/*
 * Lists the extra-panel choices with fixed integer codes, so a code can be mapped back to its type
 * and a code that matches nothing becomes TYPE_UNKNOWN.
 */
package components.im.widget.inputmenu;

public enum ChatMenuMoreType {
    TYPE_UNKNOWN(0),
    TYPE_ALBUM(1),
    TYPE_PHOTOGRAPH(2),
    TYPE_VOICE(3),
    TYPE_VIDEO(4),
    TYPE_GIFT(5);

    private int value = 0;

    private ChatMenuMoreType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Scans values() in order; for example, 7 returns TYPE_UNKNOWN.
     */
    public static ChatMenuMoreType typeOfValue(int value) {
        for (ChatMenuMoreType type : ChatMenuMoreType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return TYPE_UNKNOWN;
    }
}
