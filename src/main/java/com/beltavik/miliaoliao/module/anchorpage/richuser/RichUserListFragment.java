/*
 * Shows the rich-user list as two tab pages, each a PullRefreshListView with its own
 * RichUserAdapter, held in parallel lists indexed by tab. initView builds the pages and hooks up
 * the indicator and pager. It then selects the tab stored by the controller and shows that tab's
 * cached data, requesting from the server only when nothing is cached. Tab changes,
 * pull-to-refresh and the title bar's right button all call loadData. The response arrives as
 * action 1341: it stops refreshing on every page, toasts any error message, then redisplays the
 * current tab from the controller's cache.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;

import widget.ViewPagerIndicator.TabPageIndicator;
import widget.viewPager.MyViewPager;

public class RichUserListFragment extends BaseFragment
		implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private TabPageIndicator tabIndicator;
	private MyViewPager viewPager;
	private TextView infoText;

	/**
	 * Package-visible for TabPageViewFactory. Index i holds the page for tab i and matches index i
	 * of adapters.
	 */
	List<PullRefreshListView> listViews;
	private List<RichUserAdapter> adapters;

	@Override
	public BaseUIClr createUiModel() {
		return createController();
	}

	public RichUserListController createController() {
		return new RichUserListController(activity, this);
	}

	@Override
	public boolean checkSupported() {
		return false;
	}

	@Override
	public void initView(ViewGroup container) {
		pageName = "RichUserListFragment";
		rootView = inflater.inflate(R.layout.rich_user_list_fragmnet, container, false);
		TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
		if (title != null) {
			title.setText("大V助手");
		}
		View back = rootView.findViewById(R.id.titlebar_left_btn);
		if (back != null) {
			back.setOnClickListener(this);
		}
		TextView btn = (TextView) rootView.findViewById(R.id.titlebar_right_textview);
		if (btn != null) {
			btn.setText("换一批");
			btn.setVisibility(View.VISIBLE);
		}
		View btnView = rootView.findViewById(R.id.titlebar_right_btn);
		if (btnView != null) {
			btnView.setOnClickListener(this);
		}
		infoText = (TextView) rootView.findViewById(R.id.tv_id_info);
		// One page and one adapter are added per title before the pager is set up, so
		// TabPageViewFactory can find each page by position.
		List<String> tabs = new ArrayList<String>();
		tabs.add("全部");
		tabs.add("撩过的");
		
		for (int i = 0; i < tabs.size(); i++) {
			addTabPage();
		}
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tpi_id_indicator);
		tabIndicator.setOnPageChangeListener(this);
		viewPager = (MyViewPager) rootView.findViewById(R.id.mvp_id_viewpager);
		viewPager.setCallBack(new TabPageViewFactory(this));
		if (tabs != null) {
			viewPager.setCount(tabs);
		}
		tabIndicator.setViewPager(viewPager);
		// Selects the tab held in the cache, which the controller's restoreTab set from the
		// key_tag argument.
		tabIndicator.setCurrentItem(((RichUserListController)uiModel).getTabType());
		// restoreCurrentTab returns true only when the current tab already has a non-empty cached
		// list; otherwise a request is sent.
		if (!restoreCurrentTab()) {
			// 读取数据
			loadData();
		}
	}

	@Override
	public void onIdle() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onNetworkDisconnected() {

	}

	@Override
	public void onNetworkConnected() {

	}

	@Override
	public boolean shouldRefresh() {
		// Releasing the controller empties the shared cache; this then answers false.
		if (uiModel != null) {
			((RichUserListController)uiModel).release();
		}
		return false;
	}

	@Override
	public void release() {
		super.release();
		// Refresh is finished on every page and the pending request is cancelled, but unlike
		// shouldRefresh the cache is kept.
		if (listViews != null) {
			for (int i = 0; i < listViews.size(); i++) {
				PullRefreshListView listView = listViews.get(i);
				if (listView != null) {
					listView.finishRefresh();
				}
			}
		}
		// 取消请求
		if (uiModel != null) {
			((RichUserListController)uiModel).pause();
		}
	}

	@Override
	public void onMemoryTrim(int level) {

	}

	@Override
	protected List<Integer> getEventIds() {
		List<Integer> list = new ArrayList<Integer>();
		// The same key under which the controller re-posts its response.
		list.add(1341);
		return list;
	}

	@Override
	protected void onActionMessage(EActionMessage msg) {
		try {
			int key = msg.getActionKey();
			VolleyMessageData data = null;
			if (msg.getObj() instanceof VolleyMessageData) {
				data = (VolleyMessageData) msg.getObj();
			}
			if (key == 1341) {
				onDataReceived(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_left_btn:
				pageNavigator.goBack();
				break;
			// Reloads the current tab and shows the toast at once, before any response arrives.
			case R.id.titlebar_right_btn:
				loadData();
				ToastUtils.showToast(activity, "新的小哥哥马上就到");
				break;
		}
	}

	/**
	 * Stops refreshing on every page, not only the current one. It toasts any error and then
	 * redisplays the current tab; the redisplay runs even on error and shows whatever the cache
	 * still holds.
	 */
	public void onDataReceived(VolleyMessageData message) {
		if (listViews != null) {
			for (int i = 0; i < listViews.size(); i++) {
				PullRefreshListView listView = listViews.get(i);
				if (listView != null) {
					listView.finishRefresh();
				}
			}
		}

		handleNetError(message, true);
		onClose();
	}

	/**
	 * 显示当前标签的数据
	 */
	private boolean onClose() {
		// Shows the controller's cached info text and list for the current tab, returning true
		// when the list has rows. The tab index picks both the adapter and the list view. An index
		// outside either list returns false without touching the views.
		if (uiModel == null || listViews == null || adapters == null || infoText == null) {
			return false;
		}
		RichUserAdapter adapter;
		PullRefreshListView listView;
		try {
			adapter = adapters.get(((RichUserListController)uiModel).getTabType());
			listView = listViews.get(((RichUserListController)uiModel).getTabType());
			if (adapter == null || listView == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		String text = ((RichUserListController)uiModel).getInfo2();
		if (TextUtils.isEmpty(text)) {
			infoText.setVisibility(View.GONE);
		} else {
			infoText.setText(text);
			infoText.setVisibility(View.VISIBLE);
		}
		List<RichUserData> list = ((RichUserListController)uiModel).getDataList2();
		adapter.updateData(list);
		// Load-more is turned off whenever rows are shown; a missing or empty list shows the empty
		// view instead.
		if (list != null && list.size() > 0) {
			// 显示列表
			listView.hideEmptyView();
			listView.setLoadMoreEnable2(false);
			return true;
		} else {
			// 显示空视图
			listView.updateEmptyView();
			return false;
		}
	}

	/**
	 * 读取当前标签信息
	 * @return                  true:有缓存，不需要读取 false:没有缓存，需要读取
     */
	private boolean restoreCurrentTab() {
		// Works like onClose but also restores the saved scroll state. When there are no rows it
		// leaves the empty view alone and returns false, so initView requests data.
		if (uiModel == null || listViews == null || adapters == null || infoText == null) {
			return false;
		}
		RichUserAdapter adapter;
		PullRefreshListView listView;
		try {
			adapter = adapters.get(((RichUserListController)uiModel).getTabType());
			listView = listViews.get(((RichUserListController)uiModel).getTabType());
			if (adapter == null || listView == null) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		String text = ((RichUserListController)uiModel).getInfo2();
		if (TextUtils.isEmpty(text)) {
			infoText.setVisibility(View.GONE);
		} else {
			infoText.setText(text);
			infoText.setVisibility(View.VISIBLE);
		}
		List<RichUserData> list = ((RichUserListController)uiModel).getDataList2();
		adapter.updateData(list);
		if (list != null && list.size() > 0) {
			// 显示列表
			listView.hideEmptyView();
			listView.setLoadMoreEnable2(false);
			// 读取列表滚动位置
			Parcelable state = ((RichUserListController)uiModel).getScrollState();
			if (state != null) {
				listView.setOnRestoreInstanceState(state);
			}
			// 存在缓存
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 加载数据
	 */
	final void loadData() {
		if (uiModel != null) {
			((RichUserListController)uiModel).requestData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Stores the new tab first so that loadData requests it; swiping to page 1, for example, sends
	 * tabType 1. Every selection reloads, even when cached data exists.
	 */
	@Override
	public void onPageSelected(int position) {
		if (uiModel != null) {
			((RichUserListController)uiModel).setTabType(position);
		}
		loadData();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Builds one page: a list view whose pull refresh reloads through RefreshListener, and an
	 * adapter whose row actions go to AdapterActionListener. Both are appended, so their index
	 * equals the tab index.
	 */
	private void addTabPage() {
		PullRefreshListView listView = new PullRefreshListView(activity);
		listView.setErrorImage(R.mipmap.ico_err_not_data);
		listView.setErrorText("没有相关数据", "下拉刷新");
		listView.hideEmptyView();
		listView.setOnRefreshListener(new RefreshListener(this));
		RichUserAdapter adapter = new RichUserAdapter(activity);
		adapter.setItemListener(new AdapterActionListener(this));
		listView.setAdapter2(adapter);
		listView.setListViewDividerHeightPx(1, ContextCompat.getColor(activity, R.color.color_line_gray3));
		if (listViews == null) {
			listViews = new ArrayList<PullRefreshListView>();
		}
		listViews.add(listView);

		if (adapters == null) {
			adapters = new ArrayList<RichUserAdapter>();
		}
		adapters.add(adapter);
	}

	/**
	 * A non-zero network or code error counts as handled, and its message is toasted when present
	 * and showToast is set. onDataReceived ignores the returned flag.
	 */
	private boolean handleNetError(VolleyMessageData data, boolean showToast) {
		boolean handled = false;
		if (data.getNetError() != 0 || data.getCodeError() != 0) {
			handled = true;
			if (!TextUtils.isEmpty(data.getMsg()) && showToast) {
				ToastUtils.showToast(activity, data.getMsg());
			}
		}
		return handled;
	}
	/**
	 * Called by every row action before it runs; the body is empty.
	 */
	final void hideActions() {
	}
}
