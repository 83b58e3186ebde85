/*
 * Binds the anchor page's banner slides and forwards banner taps. Each slide's image comes from
 * the banners item at that slide's position, and a tap passes only the position to the data
 * source.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;

import widget.viewPager.BannerView;

/**
 * Listener for banner view binding and click events.
 */
class BannerBindListener implements BannerView.BannerPageListener {
	final AnchorPageView pageView;

	BannerBindListener(AnchorPageView anchorPageView) {
		pageView = anchorPageView;
	}

	@Override
	public void onBannerBind(int position, View view) {
		if (view != null) {
			ImageView iconView = (ImageView) view.findViewById(R.id.iv_id_pic);
			// A slide is left unbound when its position is past the end of banners or its view has
			// no image view.
			if ((iconView != null) && (pageView.banners != null) && (pageView.banners.size() > position)) {
				GotoDataItem iconData = pageView.banners.get(position);
				// A null item or empty image URL passes an empty URL to loadImage, along with the
				// round default picture.
				String imageUrl = "";
				if ((iconData != null) && (!TextUtils.isEmpty(iconData.getImageurl()))) {
					imageUrl = iconData.getImageurl();
				}
				pageView.loadImage(iconView, imageUrl, R.drawable.default_pic_round);
			}
		}
	}

	@Override
	public void onBannerClick(int position, View view) {
		if (pageView.dataSource != null) {
			pageView.dataSource.onBannerClick(position);
		}
	}
}
