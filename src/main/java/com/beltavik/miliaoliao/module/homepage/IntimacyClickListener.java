/*
 * Routes a tap on any intimacy item to the controller's contribution page. The position is
 * ignored, and nothing happens while the fragment has no uiModel.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.homepage.adapter.IntimacyRecyclerAdapter;

class IntimacyClickListener implements IntimacyRecyclerAdapter.IntimacyItemListener {

    final HomepageFragment fragment;

    IntimacyClickListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.uiModel != null) {
            ((HomepageController) fragment.uiModel).openContributionPage();
        }

    }

}
