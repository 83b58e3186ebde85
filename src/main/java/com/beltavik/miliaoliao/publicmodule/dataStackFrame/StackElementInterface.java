package com.beltavik.miliaoliao.publicmodule.dataStackFrame;

import android.content.Context;

import frame.dataFrame.BaseUIClr;

/**
 * Controller of a page that is one element of a data stack keyed by K (see StackBaseFragment).
 */
public abstract class StackElementInterface<K> extends BaseUIClr {

    public StackElementInterface(Context context) {
        super(context);
    }
}
