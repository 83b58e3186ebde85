/*
 * Maps conversation kinds to integer codes and back.
 */
package components.im.msg;

/**
 * 会话类型
 */
public enum ISessionType {
    None(-1), P2P(0), Team(1), System(10001), ChatRoom(10002);

    private int value = 0;

    private ISessionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * An unmatched code falls back to P2P, not None, so typeOfValue(99) returns P2P.
     */
    public static ISessionType typeOfValue(int type) {
        for (ISessionType sessionType : ISessionType.values()) {
            if (sessionType.getValue() == type) {
                return sessionType;
            }
        }
        return P2P;
    }
}
