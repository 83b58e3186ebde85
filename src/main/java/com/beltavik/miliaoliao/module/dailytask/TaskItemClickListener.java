/*
 * Click listener bound to one task row: it keeps the adapter and that row's TaskItemData, and on
 * click forwards the data to the adapter's clickListener, doing nothing while that listener is
 * null.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.view.View;

import com.beltavik.miliaoliao.module.dailytask.data.TaskItemData;

/**
 * 每日任务列表 - 列表项点击
 */
class TaskItemClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    final TaskItemData data;

    TaskItemClickListener(TaskAdapter taskAdapter, TaskItemData dailyTaskData) {
        this.adapter = taskAdapter;
        this.data = dailyTaskData;
    }

    @Override
    public void onClick(View v) {
        if ((this.adapter.clickListener != null)) {
            this.adapter.clickListener.onTaskClick(this.data);
        }
    }
}
