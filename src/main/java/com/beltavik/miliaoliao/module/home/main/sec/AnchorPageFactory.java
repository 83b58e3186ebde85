/*
 * Builds an AnchorPageView for each ViewPager position, taking its tab tag and banner flag from
 * the tabTypes entry at that index, and gives it the host's UI controller.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import android.view.View;

import com.beltavik.miliaoliao.publicmodule.updateData.HomeTabTypeData;

import widget.viewPager.MyViewPager;

/**
 * Page view provider for the second-level anchor ViewPager.
 */
class AnchorPageFactory implements MyViewPager.ViewProvider {
	final MainHomeMainSecView view;

	AnchorPageFactory(MainHomeMainSecView secView) {
		view = secView;
	}

	@Override
	public View createView(int position) {
		AnchorPageView pageView = new AnchorPageView(view.context);
		try {
			HomeTabTypeData tabType = view.tabTypes.get(position);
			pageView.setTabTag(tabType.getType());
			pageView.setShowBanner(tabType.isShowBanner());
		} catch (Exception e) {
			// A failed lookup, such as an index past the end of the list, is only logged, and the
			// page still gets its controller.
			e.printStackTrace();
		}
		pageView.setController(view.uiCtrl);
		return pageView;
	}
}
