package com.beltavik.miliaoliao.module.chat.avchat;

/**
 * The ids of the one call in progress, shared by the call dialog, its controller and its
 * presenter: the SDK chat id, the other user's id, and the IM account a placed call goes to
 * (callerId; 0 means the other user's account). reset() clears them when the call dialog closes.
 */
public class AVChatSession {

    private static long chatId;
    private static long callerId;
    private static long otherId;
    private static boolean connected;

    public static synchronized void setChatId(long id) {
        chatId = id;
    }

    public static synchronized long getChatId() {
        return chatId;
    }

    public static synchronized void setCallerId(long id) {
        callerId = id;
    }

    public static synchronized long getCallerId() {
        return callerId;
    }

    public static synchronized void setOtherId(long id) {
        otherId = id;
    }

    /**
     * Set when a call is placed from here and cleared by reset.
     */
    public static synchronized void setConnected(boolean value) {
        connected = value;
    }

    public static synchronized void reset() {
        chatId = 0;
        callerId = 0;
        otherId = 0;
        connected = false;
    }
}
