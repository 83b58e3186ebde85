package com.beltavik.miliaoliao.module.chat.avclr;

/**
 * The app-wide "a call is on" flag. The call dialog raises it before it starts or answers a call and
 * lowers it when the call ends or is refused; while it is up no second call starts.
 */
public class CallStateHolder {

    private static CallStateHolder instance;

    private volatile boolean inCall = false;

    public static synchronized CallStateHolder getInstance() {
        if (instance == null) {
            instance = new CallStateHolder();
        }
        return instance;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }
}
