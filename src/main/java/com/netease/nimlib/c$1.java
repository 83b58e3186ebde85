/*
 * When run, calls c_2.access$2700 with the stored context, then counts down r on c_2.y() and logs
 * that async init is done. The countdown is reached only if the first call returns without
 * throwing.
 */
package com.netease.nimlib;

import android.content.Context;

class c$1 implements Runnable {

    private final Context context;

    c$1(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        c_2.access$2700(context);
        // 标记完成，释放等待初始化的线程
        c_2.y().r.countDown();
        com.netease.nimlib.k.b_2.A("async init SDK done!");
    }
}
