package com.beltavik.miliaoliao.module.home.main.sec;

import com.beltavik.miliaoliao.module.home.main.data.HomeMainAdapter;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

/**
 * Listener for anchor list item clicks.
 */
class AnchorItemListener implements HomeMainAdapter.ItemActionListener {
	final AnchorPageView pageView;

	AnchorItemListener(AnchorPageView paramAnchorPageView) {
		pageView = paramAnchorPageView;
	}

	@Override
	public void onItemClick(int paramInt, AnchorDataItem paramAnchorDataItem) {
		// Drops the click when the item is null or the page has no store yet. The store gets the
		// page index as well as the row position.
		if ((paramAnchorDataItem != null)&&(pageView.dataSource != null)) {
			pageView.dataSource.onAnchorClick(pageView.tabTag, paramInt, paramAnchorDataItem);
		}
	}

	@Override
	public void onAudioClick(int paramInt, AnchorDataItem paramAnchorDataItem) {
		// Same guard as item clicks, so audio taps before the store is set are ignored.
		if ((paramAnchorDataItem != null)&&(pageView.dataSource != null)) {
			pageView.dataSource.onAnchorAudioClick(pageView.tabTag, paramInt, paramAnchorDataItem);
		}
	}
}
