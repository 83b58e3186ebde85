/*
 * Static holder for a session token string, read through getToken; the token starts as an empty
 * string.
 */
package com.beltavik.miliaoliao.third.session;

import android.content.Context;

public class SessionToken {
    private static String token = "";
    public static void init(Context context) {

    }

    public static void reset() {
    }

    public static String getToken() {
        return token;
    }
}
