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

	BannerBindListener(AnchorPageView paramAnchorPageView) {
		pageView = paramAnchorPageView;
	}

	@Override
	public void onBannerBind(int paramInt, View paramView) {
		if (paramView != null) {
			ImageView iconView = (ImageView) paramView.findViewById(R.id.iv_id_pic);
			// Binds only when the image view exists and the position is inside the banner list.
			// Other pages are left as they are.
			if ((iconView != null) && (pageView.banners != null) && (pageView.banners.size() > paramInt)) {
				GotoDataItem iconData = (GotoDataItem) pageView.banners.get(paramInt);
				// A missing item or URL still calls loadImage with an empty URL, so the default
				// round picture is asked for instead of skipping the bind.
				String imageUrl = "";
				if ((iconData != null) && (!TextUtils.isEmpty(iconData.getImageurl()))) {
					imageUrl = iconData.getImageurl();
				}
				pageView.loadImage(iconView, imageUrl, R.drawable.default_pic_round);
			}
		}
	}

	@Override
	public void onBannerClick(int paramInt, View paramView) {
		if (pageView.dataSource != null) {
			pageView.dataSource.onBannerClick(paramInt);
		}
	}
}
