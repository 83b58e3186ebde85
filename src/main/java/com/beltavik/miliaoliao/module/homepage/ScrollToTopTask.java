/*
 * Runnable that scrolls the fragment's scrollable layout to x 0 and to the y value returned by the
 * controller's getVideoIndex.
 */
package com.beltavik.miliaoliao.module.homepage;

class ScrollToTopTask implements Runnable {

    final HomepageFragment fragment;

    ScrollToTopTask(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing before the controller or the layout exists.
        if ((fragment.uiModel == null) || (fragment.scrollableLayout == null)) {
            return;
        }
        fragment.scrollableLayout.scrollTo(0, ((HomepageController) fragment.uiModel).getVideoIndex());
    }

}
