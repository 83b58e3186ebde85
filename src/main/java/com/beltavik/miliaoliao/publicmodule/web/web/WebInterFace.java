package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;

/**
 * The JavaScript bridge ("target") of the app's full-page web views (feed tab, web pages). One
 * instance is shared, bound to the first context (the main activity, which its relogin and
 * freeze calls need); the page on screen sets its callback and clears it when it goes.
 */
public class WebInterFace extends BaseWebInterFace {

    private static WebInterFace instance;

    public static synchronized WebInterFace getInstance(Context context) {
        if (instance == null) {
            instance = new WebInterFace(context);
        }
        return instance;
    }

    private WebInterFace(Context context) {
        super(context);
    }
}
