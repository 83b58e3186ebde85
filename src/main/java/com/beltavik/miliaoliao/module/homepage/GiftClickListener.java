/*
 * Routes a tap on any gift item to the controller's gift top page. The position is ignored, and
 * nothing happens while the fragment has no uiModel.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.homepage.adapter.GiftListRecyclerAdapter;

class GiftClickListener implements GiftListRecyclerAdapter.GiftItemListener {

    final HomepageFragment fragment;

    GiftClickListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.uiModel != null) {
            ((HomepageController) fragment.uiModel).openGiftTopPage();
        }

    }

}
