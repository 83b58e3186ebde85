/*
 * Holds one string shared across the process; a take returns it and then empties it, so each set
 * value is taken once. Both methods lock on the class.
 */
package com.beltavik.miliaoliao.publicmodule.web.pending;

public class PendingText {
    private static String pendingText;

    public static synchronized void setPendingText(String url) {
        pendingText = url;
    }

    /**
     * Returns null before any set, and an empty string after a previous take.
     */
    public static synchronized String takePendingText() {
        String ret = pendingText;
        pendingText = "";  //读取后清空
        return ret;
    }

}
