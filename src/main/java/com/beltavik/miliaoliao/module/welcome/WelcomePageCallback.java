/*
 * Builds each welcome page as the pager reports it. The callback shows the start button only on
 * the last page, sets the page image from the fragment's list, and redraws the dot row with the
 * current page's dot selected.
 */
package com.beltavik.miliaoliao.module.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltavik.miliaoliao.R;

import widget.viewPager.MultiplexTagViewPager;

class WelcomePageCallback implements MultiplexTagViewPager.ItemInstantiatedCallback {
    final WelcomeFragment fragment;

    WelcomePageCallback(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemInstantiated(int itemIndex, View contentView) {
        View viewBtn;
        ImageView ivBg;
        LinearLayout llViewGroup;

        if (contentView != null) {
            viewBtn = contentView.findViewById(R.id.tv_btn);
            if (viewBtn != null) {
                // With three images, only index 2 meets this condition. On the other pages
                // INVISIBLE hides the button but keeps its space.
                if (itemIndex + 1 >= fragment.imageIds.size()) {
                    viewBtn.setVisibility(View.VISIBLE);
                    viewBtn.setOnClickListener(new GuideButtonClickListener(this,
                            itemIndex));
                } else {
                    viewBtn.setVisibility(View.INVISIBLE);
                }
            }
            ivBg = (ImageView) contentView.findViewById(R.id.iv_bg);
            if (ivBg != null) {
                // itemIndex has to lie within imageIds, or get throws.
                ivBg.setImageResource(fragment.imageIds.get(itemIndex));
            }

            llViewGroup = (LinearLayout) contentView.findViewById(R.id.ll_id_viewgroup);
            // Clearing first stops repeated calls for the same view from stacking extra dots.
            llViewGroup.removeAllViews();
            // Adds one dot per image, each sized and padded from the fragment's pixel values.
            for (int i = 0; i < fragment.imageIds.size(); i++) {
                ImageView imageView = new ImageView(fragment.activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(fragment.dotWidth,
                        fragment.dotHeight));
                imageView.setPadding(fragment.dotPaddingLeft, fragment.dotPaddingTop,
                        fragment.dotPaddingRight, fragment.dotPaddingBottom);
                // On page 1 of 3, this gives default, selected, default.
                if (i == itemIndex) {
                    imageView.setImageResource(fragment.dotSelectedRes);
                } else {
                    imageView.setImageResource(fragment.dotDefaultRes);
                }
                if (llViewGroup != null) {
                    llViewGroup.addView(imageView);
                }
            }
        }
    }
}
