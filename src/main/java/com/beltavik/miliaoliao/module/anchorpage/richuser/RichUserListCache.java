/*
 * Holds rich-user list responses keyed by their tab type, together with the selected tab index and
 * a scroll state. The map is created on the first put. clear, which runs on both reset and
 * release, drops all tabs and the scroll state and sets the tab back to 0.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.os.Parcelable;

import frame.dataFrame.BaseDataCache;

import java.util.HashMap;
import java.util.Map;

public class RichUserListCache extends BaseDataCache {
	private Map<Integer, RichUserListData> dataMap;
	private Parcelable scrollState;
	private int tabIndex;

	/**
	 * 获取标签条目
	 * 
	 * @param tagType
	 *            标签
	 */
	public RichUserListData getTabData(int tagType) {
		return dataMap == null ? null : dataMap.get(tagType);
	}

	public void putTabData(RichUserListData data) {
		if (data == null) {
			return;
		}
		if (dataMap == null) {
			dataMap = new HashMap<Integer, RichUserListData>();
		}

		// A later response for the same tab replaces the earlier one.
		dataMap.put(data.getTabType(), data);
	}

	public Parcelable getScrollState() {
		return scrollState;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void clear() {
		dataMap = null;
		scrollState = null;
		tabIndex = 0;
	}

	@Override
	public void onReset() {
		clear();
	}
	@Override
	public void onRelease() {
		clear();
	}
}
