/*
 * Forwards anchor list item clicks and audio-button clicks from the adapter to the page's data
 * source, tagging each with the page's tabTag. A click is dropped when its item is null or the
 * page has no data source.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import com.beltavik.miliaoliao.module.home.main.data.HomeMainAdapter;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

/**
 * Listener for anchor list item clicks.
 */
class AnchorItemListener implements HomeMainAdapter.ItemActionListener {
	final AnchorPageView pageView;

	AnchorItemListener(AnchorPageView anchorPageView) {
		pageView = anchorPageView;
	}

	@Override
	public void onItemClick(int position, AnchorDataItem item) {
		if ((item != null)&&(pageView.dataSource != null)) {
			pageView.dataSource.onAnchorClick(pageView.tabTag, position, item);
		}
	}

	@Override
	public void onAudioClick(int position, AnchorDataItem item) {
		if ((item != null)&&(pageView.dataSource != null)) {
			pageView.dataSource.onAnchorAudioClick(pageView.tabTag, position, item);
		}
	}
}
