/*
 * Applies a fetched page to the controller's adapter. It replaces the list for a first-page
 * request or appends for load-more, choosing by the controller's flag when run.
 */
package com.beltavik.miliaoliao.module.videomanager;

import java.util.List;

class ListUpdateTask implements Runnable {
    final VideoManagerUIClr clr;
    final List list;

    ListUpdateTask(VideoManagerUIClr clr, List list) {
        this.clr = clr;
        this.list = list;
    }

    @Override
    public void run() {
        if (!clr.isLoadMore) {
            clr.setList(list);
        } else {
            clr.appendList(list);
        }
    }
}
