/*
 * Counts cancel presses. The first sends 1123, which shows the sign-out prompt, the second sends
 * 1124, which finishes the activity, and later presses send nothing.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

/**
 * 类描述：取消次数监听，第一次提示，第二次退出
 */
class DownloadRetryListener implements UpdateDialog.DialogCancelListener{

    final UpdateController controller;

    DownloadRetryListener(UpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel() {
        controller.clickCount++;
        if (controller.clickCount == 1) {
            controller.handler.sendEmptyMessage(1123);
        } else if (controller.clickCount == 2) {
            controller.handler.sendEmptyMessage(1124);
        }
        // Starts the delay timer only when none is running.
        if (!controller.delayRunning) {
            controller.startDelayTimer();
        }
    }
}
