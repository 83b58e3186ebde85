/*
 * Concrete bridge with no additions; all of its behavior comes from BaseWebInterFace.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;

/**
 * Web界面和原生交互
 */
public class DlgWebInterFace extends BaseWebInterFace {

    public DlgWebInterFace(Context mContext) {
        super(mContext);
    }
}
