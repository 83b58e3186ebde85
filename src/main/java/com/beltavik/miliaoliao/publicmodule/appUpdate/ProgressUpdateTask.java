/*
 * Applies one progress value to the progress dialog on the handler's thread.
 * AppUpdateManager2.onProgress queues it only while that dialog is showing.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

class ProgressUpdateTask implements Runnable {

    final AppUpdateManager2 manager;
    final int progress;

    ProgressUpdateTask(AppUpdateManager2 manager,
                       int progress) {
        this.manager = manager;
        this.progress = progress;
    }

    @Override
    public void run() {
        UpdateController.getInstance(manager.context).
                getProgressDialog().setProgress(progress);
    }
}
