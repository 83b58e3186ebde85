/*
 * Routes a tap on any guard item to the controller's guard list page. The position is ignored, and
 * nothing happens while the fragment has no uiModel.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.homepage.adapter.GuardRecyclerAdapter;

class GuardClickListener implements GuardRecyclerAdapter.GuardItemListener {

    final HomepageFragment fragment;

    GuardClickListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.uiModel != null) {
            ((HomepageController) fragment.uiModel).openGuardListPage();
        }
    }
}
