package components.im.immanage;

/**
 * The IM account's online status, with the status values of the IM SDK (com.netease.nimlib.sdk.StatusCode).
 */
public enum ImUserStatus {
    LOGINED(2),
    KICKOUT(3),
    KICK_BY_OTHER_CLIENT(4);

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
