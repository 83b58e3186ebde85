/*
 * Hosts the home video tabs: a tab indicator over a pager whose pages PageViewFactory builds as
 * VideoPageView instances that share one MainHomeVideoUICtrl. The selected tab index lives in the
 * controller's cache, and getCurBasePageView uses it to find the page that gets show, hide, pause
 * and response calls. List responses come back as EActions keyed 1031 or 1032 and go through
 * handleMessageData to the current page.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.BasePageView;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.publicmodule.updateData.HomeTabDefaults;
import com.beltavik.miliaoliao.publicmodule.updateData.HomeTabTypeData;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import java.util.List;

import tools.utils.ToastUtils;

import widget.ViewPagerIndicator.TabPageIndicator;
import widget.viewPager.MyViewPager;

public class MainHomeVideoView extends BaseHomeView implements ViewPager.OnPageChangeListener{
	private View rootView;
    MainHomeVideoUICtrl controller;
    private MyViewPager viewPager;
    private TabPageIndicator tabIndicator;
    List<HomeTabTypeData> tabTypes;
    /**
     * Kept so a pending onShow retry can be removed on hide or destroy, or before another one is
     * posted.
     */
    private Runnable pageRefreshTask;
    
	public MainHomeVideoView(Context context) {
		super(context);
	}

	public MainHomeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainHomeVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onEAction(EActionMessage msg) {
		int key = msg.getActionKey();
    	VolleyMessageData msgData = null;
    	if (msg.getObj() instanceof VolleyMessageData) {
    		msgData = ((VolleyMessageData)msg.getObj());
		}
		switch (key) {
		case 1031:
		case 1032:
			handleMessageData(msgData);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void inflateLayout(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.main_home_video_view, this, false);
		this.addView(rootView);
	}
	
	/**
	 * The controller is created only once; the indicator starts on the cached index, so the last
	 * chosen tab comes back.
	 */
	@Override
	public void init() {
		if (controller == null) {
			controller = new MainHomeVideoUICtrl(context);
		}
		controller.setHostActivity(fragmentManager);
		tabTypes = HomeTabDefaults.getHomeVideoTabs();
		List<String> names = HomeTabDefaults.getTabNames(tabTypes);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tpi_id_indicator);
		tabIndicator.setOnPageChangeListener(this);
		viewPager = (MyViewPager) rootView.findViewById(R.id.mvp_id_viewpager);
		PageViewFactory pageViewFactory = new PageViewFactory(this);
		viewPager.setCallBack(pageViewFactory);
		if (names != null) {
			viewPager.setCount(names);
		}
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setCurrentItem(controller.getCurrentIndex()); 
	}
	
	@Override
	public void onResume() {
		BasePageView pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.onShow();
		}
	}

	@Override
	public void onPause() {
		// Cancels pending requests, then refresh ends the page's refresh indicator and saves its
		// scroll position.
		if (controller != null) {
			controller.registerVolleyEvents();
		}
		BasePageView pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.refresh();
		}
	}

	@Override
	public void onHide() {
		removePageRefreshTask();
		BasePageView pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.onHide();
		}
	}

	@Override
	public void onShow() {
		BasePageView pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.onShow();
		}else {
			// The pager may not have built the page yet. onShow runs again every 700 ms until a
			// page view exists or the view is hidden or destroyed.
			removePageRefreshTask();
			pageRefreshTask = new PageRefreshTask(this);
			viewPager.postDelayed(pageRefreshTask, 700);
		}
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Drops the pending retry and cancels pending requests.
		removePageRefreshTask();
		refreshCurrent();
	}

	private void removePageRefreshTask() {
		if (pageRefreshTask != null && viewPager != null) {
			viewPager.removeCallbacks(pageRefreshTask);
		}
		pageRefreshTask = null;
	}
	
	private void refreshCurrent() { 
		if (controller !=null) {  
			controller.registerVolleyEvents(); 
		}
	}
	
	/**
	 * Returns the page view of the selected tab, or null.
	 */
	private BasePageView getCurBasePageView() {
		if (controller == null) {
			return null; 
		}
		// Reads the cached index, so until setCurrentIndex runs it still returns the page shown
		// before.
		View view = viewPager.getView(controller.getCurrentIndex());
		if (view != null && view instanceof BasePageView) {
			return ((BasePageView) view);
		}
		return null;
	}
	
	/**
	 * A list response first stops the current page's refresh indicator; only a response without
	 * errors makes that page reload its list from the cache through onPause. The page used is the
	 * current one, whichever tab the response was for.
	 */
	public void handleMessageData(VolleyMessageData data) {
		BasePageView pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.onStop();
		}
		// isCurPage is inherited; errors are toasted only while it is true.
		boolean isError = checkError(data, isCurPage);
		if (!isError && pageView != null) {
			pageView.onPause();
		}
	}
	
	/**
	 * An error is a nonzero network or code error; a toast also needs a nonempty message and
	 * showError set.
	 */
	private boolean checkError(VolleyMessageData data, boolean showError){
		boolean isError = false;
		if (data.getNetError() != 0 || data.getCodeError() != 0) {
			isError = true;
			String msg = data.getMsg();
			if (!TextUtils.isEmpty(msg)) {
				if (showError) {
					ToastUtils.showToast(context, msg);
				}
			}
		}
		return isError;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
	}

	/**
	 * Order matters: requests are cancelled and the old page hides, saving its scroll, before the
	 * index changes; only then is the newly indexed page found and shown.
	 */
	@Override
	public void onPageSelected(int position) {
		if (controller == null) {
			return;
		}
		controller.registerVolleyEvents();
		BasePageView pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.onHide();
		}
		controller.setCurrentIndex(position);
		pageView = getCurBasePageView();
		if (pageView != null) {
			pageView.onShow();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
