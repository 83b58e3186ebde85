/*
 * Posted by AppUpdateManager2 when the connection drops during a download. It warns the user and
 * resets the download state on the handler's thread.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import com.beltavik.miliaoliao.R;

import tools.utils.ToastUtils;

class NetworkChangeRetryTask implements Runnable {

    final AppUpdateManager2 manager;

    NetworkChangeRetryTask(AppUpdateManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Toasts only while the progress dialog is visible.
        if (UpdateController.getInstance(manager.context).getProgressDialog() != null
                && UpdateController.getInstance(manager.context).
                getProgressDialog().isShowing()) {
            ToastUtils.showToast(manager.context, manager.context.getResources().
                    getString(R.string.download_network_error));
        }
        // Action 1 is posted on the progress dialog, except for a force level 2 update whose
        // progress dialog exists. That dialog is left alone, and reconnect handling restarts level
        // 2 downloads while it shows.
        if (!(manager.updateInfo != null && 2 == manager.updateInfo
                .getForceUpdate() && UpdateController.getInstance(manager.context)
                .getProgressDialog() != null)) {
            UpdateController.getInstance(manager.context).postDialogAction(1,
                    UpdateController.getInstance(manager.context).getProgressDialog());
        }
        // The downloading flag is cleared in every case.
        AppUpdateManager.getInstance(manager.context).setDownloading(false);
    }
}
