/*
 * Builds the page for a pager index: a VideoPageView tagged with that tab's type, then given the
 * host's controller, which starts its first load. An exception while tagging is printed and the
 * page keeps its default tag.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.view.View;

import widget.viewPager.MyViewPager;

class PageViewFactory implements MyViewPager.ViewProvider {
	final MainHomeVideoView host;

	PageViewFactory(MainHomeVideoView host) {
		this.host = host;
	}

	@Override
	public View createView(int index) {
		VideoPageView pageView = new VideoPageView(host.context);
		try { 
			pageView.setTabTag(host.tabTypes.get(index).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageView.setCallback(host.controller);
		return pageView;
	}
}
