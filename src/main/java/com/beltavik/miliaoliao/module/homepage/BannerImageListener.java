/*
 * Loads banner pictures on demand: when the banner widget shows a page, this listener looks up the
 * URL at that page's position in the fragment's bannerPictures list and hands it, with the page's
 * iv_id_pic image view and default_pic_1, to the fragment's loadImage. Hiding a page does nothing.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.view.View;
import android.widget.ImageView;

import com.beltavik.miliaoliao.R;

import widget.viewPager.BannerView;

class BannerImageListener implements BannerView.BannerPageListener {

    final HomepageFragment fragment;

    BannerImageListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerShow(int position, View bannerView) {
        if (bannerView == null) {
            return;
        }
        ImageView iv = (ImageView) bannerView.findViewById(R.id.iv_id_pic);
        // A page with no image view, no list, or no URL at its position is skipped; for example,
        // position 3 with three pictures returns here.
        if ((iv == null) || (fragment.bannerPictures == null) || (fragment.bannerPictures.size() <= position)) {
            return;
        }
        String photoUrl = fragment.bannerPictures.get(position);
        fragment.loadImage(iv, photoUrl, R.mipmap.default_pic_1);
    }

    @Override
    public void onBannerHide(int position, View bannerView) {
    }

}
