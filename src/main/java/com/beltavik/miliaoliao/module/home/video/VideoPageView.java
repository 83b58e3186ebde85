/*
 * One tab of the home video pager: a pull-to-refresh list that shows the tab's anchor items
 * through a two-column HomeVideoAdapter, fed by a HomeDataSource. loadInitialData fills an empty
 * adapter from the cache or requests the list, and updateList copies the cache into the adapter
 * after a response. Hiding saves the scroll position that the next fill restores.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.content.Context;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.BasePageView;
import com.beltavik.miliaoliao.module.home.HomeDataSource;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import java.util.List;

public class VideoPageView extends BasePageView {

	private PullRefreshListView listView;
	private HomeVideoAdapter adapter;

	public VideoPageView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		View view = inflater.inflate(R.layout.anchor_page_view, this, false);
		if (view != null) {
			this.addView(view);
			listView = (PullRefreshListView) view
					.findViewById(R.id.prlv_id_list);
			listView.setErrorImage(R.mipmap.ico_err_not_data);
			listView.setErrorText("没有相关数据", "下拉刷新");
			listView.hideEmptyView();
			listView.setOnRefreshListener(new RefreshListener(this));
			setupAdapter();
		}
	}

	/**
	 * Loads at once; nothing loads here unless initView has already set up the list and the
	 * adapter.
	 */
	public void setCallback(HomeDataSource dataSource) {
		this.dataSource = dataSource;
		loadInitialData();
	}

	@Override
	public void onShow() {
		loadInitialData();
	}

	@Override
	public void onHide() {
		refresh();
	}

	@Override
	public void refresh() {
		if (listView != null) {
			listView.finishRefresh(); 
		}
		saveScrollPosition();
	}

	@Override
	public void onPause() {
		if (listView != null) {
			listView.finishRefresh();
		}
		updateList();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
		if (listView != null) {
			listView.finishRefresh();
		}
	}

	@Override
	public void setAnimAudioUrl(String url) {

	}
	
	/**
	 * Saved per tab in the data source and read back by loadInitialData.
	 */
	private void saveScrollPosition() {
		if (dataSource != null && listView != null) {
			dataSource.savePosition(tabTag, listView.getFirstVisiblePosition());
			dataSource.saveTop(tabTag, listView.getFirstVisibleTop());
		}
	}

	/**
	 * Reached through onPause after a response without errors; an empty or missing list shows the
	 * empty view, otherwise load-more follows hasNextPage.
	 */
	private void updateList() {
		if (dataSource != null && listView != null && adapter != null) {
			List<AnchorDataItem> items = dataSource.getPageList(tabTag);
			adapter.setItems(items);
			if (items != null && items.size() > 0) {
				listView.hideEmptyView();
				listView.setLoadMoreEnable2(dataSource.hasNextPage(tabTag));
			} else {
				listView.updateEmptyView();
			}
		}
	}
	
	private void loadInitialData() {
		// Acts only while the adapter has no rows, so showing a filled tab again neither reloads
		// it nor scrolls it.
		if (dataSource != null && listView != null && adapter != null && adapter.getCount() <= 0) {
			listView.hideEmptyView();
			List<AnchorDataItem> items = dataSource.getPageList(tabTag);
			if (items != null && items.size() > 0) {
				adapter.setItems(items);
				listView.setLoadMoreEnable2(dataSource.hasNextPage(tabTag));
				listView.scrollToPosition(dataSource.getSavedPosition(tabTag),
						dataSource.getSavedTop(tabTag));
			} else {
				dataSource.requestList(tabTag, false);
			}
		}
	}
	
	private void setupAdapter() {
		if (listView !=null) {
			adapter = new HomeVideoAdapter(context);
			adapter.setOnItemClickListener(new ItemClickForwarder(this));
			listView.setAdapter2(adapter);
		}
	}
}
