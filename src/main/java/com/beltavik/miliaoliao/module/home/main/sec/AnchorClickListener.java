package com.beltavik.miliaoliao.module.home.main.sec;

import android.view.View;

/**
 * Click listener for a tab item of the anchor page.
 */
class AnchorClickListener implements View.OnClickListener {
	final AnchorPageView.TabItem holder;
	final AnchorPageView pageView;

	AnchorClickListener(AnchorPageView.TabItem tabItem, AnchorPageView anchorPageView) {
		holder = tabItem;
		pageView = anchorPageView;
	}

	@Override
	public void onClick(View view) {
		// Tabs with no controller ignore clicks. The stored position picks the tab, not the
		// clicked view.
		if (holder.controller != null) {
			holder.controller.onTabClick(holder.position);
		}
	}
}
