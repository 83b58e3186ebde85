/*
 * Scroll state for the main message list: the first visible row and its top offset in pixels, both
 * zero by default. clear, release and reset all return them to zero.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import frame.dataFrame.BaseData;

public class MsgMainData extends BaseData {

    public int firstVisiblePosition = 0;
    public int topOffset = 0;

    @Override
    public void clear() {
        reset();
    }

    @Override
    public void release() {
        reset();
    }

    /**
     * Reset the data
     */
    public void reset() {
        topOffset = 0;
        firstVisiblePosition = 0;
    }

}
