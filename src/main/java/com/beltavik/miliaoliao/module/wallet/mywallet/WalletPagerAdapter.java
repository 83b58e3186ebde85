/*
 * Pager adapter over a list of page views. Each page's view is its own key object: it is added to
 * the container when instantiated and removed when destroyed. A null list gives zero pages.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.module.wallet.mywallet.view.BaseWalletView;

import java.util.List;

public class WalletPagerAdapter extends PagerAdapter {

	public List<BaseWalletView> views;

	public WalletPagerAdapter(List<BaseWalletView> views) {
		this.views = views;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Compares by identity because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position, so the list must not change order while pages are attached.
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
