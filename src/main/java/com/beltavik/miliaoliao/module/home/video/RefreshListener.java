/*
 * Turns the list's pull-to-refresh into a first-page request and its load-more into a next-page
 * request for the page's tab, when the page has a data source.
 */
package com.beltavik.miliaoliao.module.home.video;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

class RefreshListener implements PullRefreshListView.RefreshListener {
	final VideoPageView page;

	RefreshListener(VideoPageView page) { 
		this.page = page;
	}

	@Override
	public void onRefresh(int what) {
		if (page.dataSource != null) {
			page.dataSource.requestList(page.tabTag, false);
		}
	}

	@Override
	public void onLoadMore(int what) {
		if (page.dataSource != null) {
			page.dataSource.requestList(page.tabTag, true);
		}
	}
}
