/*
 * Base for home-screen controllers: the constructor stores the context under both fields and adds
 * the instance to HomeUIRegistry, so each subclass is registered as soon as it is constructed, and
 * it inherits a do-nothing onEAction.
 */
package com.beltavik.miliaoliao.module.home.baseclr;

import android.content.Context;

import frame.actionFrame.eaction.EActionMessage;

public abstract class BaseHomeUIClr implements HomeUIListener {
    protected Context context;
    /** The same context, under the name HomeMyUIClr reads. */
    protected Context ctx;

    public BaseHomeUIClr(Context context) {
        this.context = context;
        this.ctx = context;
        HomeUIRegistry.register(this);
    }

    @Override
    public void onEAction(EActionMessage msg) {

    }
}
