/*
 * Runnable that onFansCountResult posts to the UI thread to push a follow status and fans count
 * into the homepage fragment.
 */
package com.beltavik.miliaoliao.module.homepage;

class FansUpdateTask implements Runnable {

    final HomepageController controller;
    final Integer status;
    final Integer fansCount;

    FansUpdateTask(HomepageController hpController, Integer fStatus, Integer fCount) {
        controller = hpController;
        status = fStatus;
        fansCount = fCount;
    }

    @Override
    public void run() {
        // Both values are unboxed here, so neither may be null when the task runs.
        controller.homepageFragment.setFollowState(status.intValue(), fansCount.intValue());
    }
}
