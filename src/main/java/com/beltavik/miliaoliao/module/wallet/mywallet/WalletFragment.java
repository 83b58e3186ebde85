/*
 * Wallet screen built around a ViewPager that currently holds only the diamond page. initView
 * inflates the layout and wires the title bar buttons. It then creates each page and gives it its
 * index, the WalletUIController and the page navigator, and restores the saved tab, showing the
 * first page when that tab is selected. A tab change saves state, updates the controller and tells
 * every page which tab is showing. Event 1141 messages are passed to each page, and release saves
 * state and refreshes the pages before the base release.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.wallet.mywallet.view.BaseWalletView;
import com.beltavik.miliaoliao.module.wallet.mywallet.view.DiamondView;
import com.beltavik.miliaoliao.widget.IndicatorView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment implements IndicatorView.PagerChangeCallback {

	/** 右上角跳转按钮 **/
	private LinearLayout rightButton;
	private TextView rightTextView;
	private ViewPager viewPager;
	/** 页签按钮 **/
	private List<String> titles;
	/** 钻石 **/
	private DiamondView diamondView;
	/** 分页数据 **/
	private List<BaseWalletView> walletViews;

	@Override
	public boolean checkSupported() {
		return false;
	}

	@Override
	public BaseUIClr createUiModel() {
		// The casts of uiModel to WalletUIController below assume it is the controller built here.
		return createUIClr();
	}

	public WalletUIController createUIClr() {
		return new WalletUIController(activity, this);
	}

	@Override
	public void initView(ViewGroup container) {
		rootView = inflater.inflate(R.layout.wallet_layout, container, false);
		rightTextView = (TextView) rootView
				.findViewById(R.id.titlebar_right_textview);
		rightTextView.setText("我的收益");
		rightTextView.setVisibility(View.VISIBLE);
		((TextView) rootView.findViewById(R.id.titlebar_title))
				.setText("我的钱包");
		rightButton = (LinearLayout) rootView
				.findViewById(R.id.titlebar_right_btn);
		rightButton.setOnClickListener(new IncomeClickListener(this));
		viewPager = (ViewPager) rootView.findViewById(R.id.wallet_viewpager);
		rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(new WalletBackClickListener(this));
		titles = new ArrayList<String>();
		titles.add("钻");
		// 显示各个页签数据视图
		walletViews = new ArrayList<BaseWalletView>();
		// The page is kept in diamondView as well as in the list.
		walletViews.add((diamondView = new DiamondView(activity,
				(WalletUIController) uiModel)));
		// The adapter shares this list object rather than a copy.
		viewPager.setAdapter(new WalletPagerAdapter(walletViews));
		// Every page gets its index, controller and navigator before any page is asked to show.
		for (int i = 0; i < walletViews.size(); i++) {
			walletViews.get(i).setmIndex(i);
			walletViews.get(i).setmUIClr((WalletUIController)uiModel);
			walletViews.get(i).setmFragmentChangeManager(pageNavigator);
		}
		// Falls back to tab 0 when there is no controller.
		int currentTab = 0;
		if (uiModel != null) {
			currentTab = ((WalletUIController) uiModel).getCurrentTab();
		}
		updateRightButtonVisibility(currentTab);
		// Only the diamond page is asked to show itself here; it is the only page, at index 0.
		if (currentTab == 0) {
			walletViews.get(0).showIfReady();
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
		// Resets the controller's state but always returns false.
		if (uiModel != null) {
			((WalletUIController) uiModel).reset();
		}
		return false;
	}

	@Override
	public void onMemoryTrim(int level) {

	}

	@Override
	public void release() {
		// State is saved before the pages refresh and before the base class releases.
		if (uiModel != null) {
			((WalletUIController) uiModel).saveState();
		}
		if (walletViews != null) {
			for (BaseWalletView bwv : walletViews) {
				bwv.refreshUi();
			}
		}
		super.release();
	}

	@Override
	protected List<Integer> getEventIds() {
		List<Integer> list = new ArrayList<Integer>();
		// Only event 1141 is subscribed to; onActionMessage hands each message to every page.
		list.add(1141);
		return list;
	}

	@Override
	protected void onActionMessage(EActionMessage message) {
		if (walletViews != null) {
			for (BaseWalletView bwv : walletViews) {
				bwv.handleMessage(message);
			}
		}
	}

	@Override
	public void onTabSelected(int index) {
		// saveState runs before setCurrentTab, so it still sees the previous tab; afterwards every
		// page is told the new index.
		updateRightButtonVisibility(index);
		if (uiModel != null) {
			((WalletUIController) uiModel).saveState();
			((WalletUIController) uiModel).setCurrentTab(index);
		}
		for (BaseWalletView bwv : walletViews) {
			bwv.setShowViewIndex(index);
		}
	}

	private void updateRightButtonVisibility(int index) {
		// The index is not used: the income button shows only for an authenticated user, whichever
		// tab is selected.
		if ((((WalletUIController) uiModel).isAuthenticated())) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

}
