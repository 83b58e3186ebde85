/*
 * Runnable that DailyTaskUICtrl posts to the UI thread after a task list loads; it hands the
 * parsed data to the controller's fragment and does nothing while that fragment is null.
 */
package com.beltavik.miliaoliao.module.dailytask;

import com.beltavik.miliaoliao.module.dailytask.data.DailyTaskData;

/**
 * 刷新数据
 */
class DailyTaskRunnable implements Runnable {
    final DailyTaskData data;
    final DailyTaskUICtrl ctrl;

    DailyTaskRunnable(DailyTaskUICtrl dailyTaskUICtrl, DailyTaskData dailyTaskData) {
        this.ctrl = dailyTaskUICtrl;
        this.data = dailyTaskData;
    }

    @Override
    public void run() {
        if ((this.ctrl.fragment != null)) {
            this.ctrl.fragment.showTaskData(this.data);
        }
    }
}
