/*
 * Binds the banner pages of DailyTaskFragment to its bannerItems list. Each page's image is loaded
 * from its item's URL with a placeholder, and a page click asks the fragment's DailyTaskUICtrl to
 * open that item. The fragment's fields are read at call time, so this follows whatever list
 * showBanners last set.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.main.data.GotoDataItem;

import widget.viewPager.BannerView;

class DailyTaskBannerListener implements BannerView.BannerPageListener {

    final DailyTaskFragment fragment;
    DailyTaskBannerListener(DailyTaskFragment fragment){
      this.fragment = fragment;
    }

    @Override
    public void bindItem(int pos, View view) {
      if (view != null) {
        ImageView imageview = (ImageView) view.findViewById(R.id.iv_id_pic);
        // A page position beyond the list leaves that page's image untouched.
        if(imageview != null && fragment.bannerItems != null && fragment.bannerItems.size() > pos){
          GotoDataItem item = fragment.bannerItems.get(pos);
          // loadImage receives an empty path when the item is null or has no image URL.
          String strUrl = "";
          if(item != null && !TextUtils.isEmpty(item.getImageurl())){
            strUrl = item.getImageurl();
          }
          fragment.loadImage(imageview,strUrl, R.drawable.default_pic_round);
        }
      }
    }

    @Override
    public void onItemClick(int pos, View view) {
      // uiModel is cast to DailyTaskUICtrl, the type that createUiModel returns for this fragment.
      if(fragment.uiModel != null){
        ((DailyTaskUICtrl)fragment.uiModel).gotoItemPage(fragment.bannerItems.get(pos));
      }
    }
  }
