package com.beltavik.miliaoliao.module.home.msg;

import frame.dataFrame.BaseData;

/**
 * Holds the scroll position of the message list.
 */
public class MsgListState extends BaseData {
	/** 偏移 */
	public int offset;
	/** 位置 */
	public int position;

	/**
	 * position is the first visible row and offset its top in pixels. 0 and 0 mean the top of the
	 * list.
	 */
	public MsgListState() {
		offset = 0;
		position = 0;
	}

	public void clear() {
		offset = 0;
		position = 0;
	}

	@Override
	public void reset() {
		clear();
	}

	@Override
	public void release() {
		clear();
	}
}
