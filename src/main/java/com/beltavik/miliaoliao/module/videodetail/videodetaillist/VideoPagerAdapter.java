/*
 * Backs a ViewPager with the caller's list of VideoDetailListView pages. instantiateItem attaches
 * a page, sets its position as its view id and loads its error picture; destroyItem clears that
 * picture and detaches the page. The page itself is returned as the key, so isViewFromObject
 * compares by identity.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {
	private List<VideoDetailListView> views = new ArrayList<>();

	public VideoPagerAdapter(List<VideoDetailListView> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		views.get(position).setId(position);
		views.get(position).loadErrorPic(position);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		views.get(position).clearErrorPic(container);
		container.removeView(views.get(position));
	}
}
