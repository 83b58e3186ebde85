package components.im.immanage;

/**
 * The IM account's online status, with the provider's status values.
 */
public enum ImUserStatus {
    LOGINED(6),
    KICKOUT(7),
    KICK_BY_OTHER_CLIENT(8);

    private final int value;

    ImUserStatus(int value) {
        this.value = value;
    }

    /**
     * Null for a value with no status here.
     */
    public static ImUserStatus typeOfValue(int value) {
        for (ImUserStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
