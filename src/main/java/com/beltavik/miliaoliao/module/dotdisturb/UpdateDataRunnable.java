package com.beltavik.miliaoliao.module.dotdisturb;

import java.util.List;

/**
 * Runnable that passes a parsed list to the controller's fragment; it is run on the UI thread and
 * skips the update if the fragment is null.
 */
class UpdateDataRunnable implements Runnable {
    final DotDisturbUICtrl ctrl;
    final List list;

    UpdateDataRunnable(DotDisturbUICtrl ctrl, List list) {
        this.ctrl = ctrl;
        this.list = list;
    }

    @Override
    public void run() {
        if (ctrl.fragment != null) {
            ctrl.fragment.setData(list);
        }
    }
}
