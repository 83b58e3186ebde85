/*
 * When run, passes its stored context to c_2.access$3300.
 */
package com.netease.nimlib;

import android.content.Context;

class c$2 implements Runnable {

    private final Context context;

    c$2(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        c_2.access$3300(context);
    }
}
