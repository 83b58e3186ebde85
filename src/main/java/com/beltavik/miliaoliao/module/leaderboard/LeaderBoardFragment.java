/*
 * Leaderboard screen with two pages, a CharmView and a RicherView, in a NoScrollViewPager driven
 * by an IndicatorLbView with two tab titles. Both pages share the fragment's LeaderBoardUICtrl,
 * which also keeps the selected tab, so initPages reopens on that tab. Action messages for keys
 * 1371 and 1372 go to every page, and the title bar's left button goes back through the page
 * navigator.
 */
package com.beltavik.miliaoliao.module.leaderboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.leaderboard.view.BasePageView;
import com.beltavik.miliaoliao.module.leaderboard.view.CharmView;
import com.beltavik.miliaoliao.module.leaderboard.view.IndicatorLbView;
import com.beltavik.miliaoliao.module.leaderboard.view.PageViewPagerAdapter;
import com.beltavik.miliaoliao.module.leaderboard.view.RicherView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import widget.WaitingDialog.WaitingDialog;
import widget.viewPager.NoScrollViewPager;

public class LeaderBoardFragment extends BaseFragment implements View.OnClickListener {

	private NoScrollViewPager viewPager;
	private IndicatorLbView indicator;
	private List<String> tabTitles;
	List<BasePageView> pageViews;

	@Override
	public BaseUIClr createUiModel() {
		// The pages later cast uiModel to LeaderBoardUICtrl, which createUICtrl's return type
		// guarantees.
		return createUICtrl();
	}

	public LeaderBoardUICtrl createUICtrl(){
		return new LeaderBoardUICtrl(activity, this);
	}

	@Override
	public boolean checkSupported() {
		return false;
	}

	@Override
	public void initView(ViewGroup container) {
		pageName = "LeaderBoardFragment";
		rootView = inflater.inflate(R.layout.leaderboard_list_fragment, container, false);

		loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);

		TextView tv = (TextView) rootView.findViewById(R.id.titlebar_title);
		if(tv != null)
			tv.setText("排行榜");

		View leftBtn = rootView.findViewById(R.id.titlebar_left_btn);
		if(leftBtn != null)
			leftBtn.setOnClickListener(this);

		initPages();
	}

	private void initPages(){
		// Needs rootView inflated first, as initView does before calling this, since every view is
		// found in it.
		viewPager = (NoScrollViewPager) rootView.findViewById(R.id.leaderboard_viewpager);
		indicator = (IndicatorLbView) rootView.findViewById(R.id.leaderboard_indicator);
		// 标题
		tabTitles = new ArrayList<String>();
		tabTitles.add("魅力榜");
		tabTitles.add("金主榜");
		// 子页
		pageViews = new ArrayList<BasePageView>();
		// Both pages share the fragment's controller.
		CharmView charmView = new CharmView(activity,(LeaderBoardUICtrl) uiModel);
		RicherView richerView = new RicherView(activity,(LeaderBoardUICtrl) uiModel);
		pageViews.add(charmView);
		pageViews.add(richerView);
		indicator.setPagerChangeCallBack(new LeaderBoardPageListener(this));
		viewPager.setNoScroll(true);
		viewPager.setAdapter(new PageViewPagerAdapter(pageViews));
		indicator.setIndicatorViewParams(viewPager, tabTitles);
		// Each page gets its position in pageViews as its index, plus the shared controller,
		// navigator and indicator.
		for (int i = 0; i < pageViews.size(); i++) {
			pageViews.get(i).setmIndex(i);
			pageViews.get(i).setmUIClr((LeaderBoardUICtrl) uiModel);
			pageViews.get(i).setmFragmentChangeManager(pageNavigator);
			pageViews.get(i).setmIndicatorView(indicator);
		}
		// The controller's saved tab picks the starting page; without a controller it starts at 0.
		int type;
		if(uiModel != null){
			type = ((LeaderBoardUICtrl) uiModel).getTabIndex();
		} else {
			type = 0;
		}
		// For tab 0 the first page is refreshed directly; any other tab is selected through
		// indicator.setIndex.
		if(type == 0)
			pageViews.get(0).refreshView();
		else
			indicator.setIndex(type);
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
		// Pops the controller's page state each time it is asked, and always answers false.
		if(uiModel != null)
			((LeaderBoardUICtrl) uiModel).popPageState();
		return false;
	}

	@Override
	public void onMemoryTrim(int level) {
		
	}

	@Override
	protected List<Integer> getEventIds() {
		// Subscribes to keys 1371 and 1372, the same pair LeaderBoardUICtrl$1 holds.
		return new ArrayList<Integer>(){
			{
				add(1371);
				add(1372);
			}
		};
	}

	@Override
	protected void onActionMessage(EActionMessage message) {
		// Every page receives every message; an exception in one page stops delivery to the pages
		// after it.
		try{
			if(pageViews != null){
				for(BasePageView pageView: pageViews){
					pageView.onActionMessage(message);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void release(){
		if(pageViews != null){
			for(BasePageView pageView: pageViews){
				pageView.onShow();
			}
		}
		super.release();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the title bar's left button is handled, and it navigates back.
		switch (id){
			case R.id.titlebar_left_btn:
				pageNavigator.goBack();
				break;
			default:
				break;
		}
	}
}
