/*
 * Logs the "S_pic" analytics event on each tap, then hands the page's tab tag, the position and
 * the item to the page's data source when both the item and the source are present.
 */
package com.beltavik.miliaoliao.module.home.video;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.umeng.analytics.MobclickAgent;

class ItemClickForwarder implements HomeVideoAdapter.OnItemClickListener { 
	final VideoPageView page;

	ItemClickForwarder(VideoPageView page) {
		this.page = page;
	}

	@Override
	public void onItemClick(int position, AnchorDataItem item) {
		MobclickAgent.onEvent(page.context, "S_pic");	
		if (item != null && page.dataSource != null) {
			page.dataSource.onItemClick(page.tabTag, position, item);
		}
	}
}
