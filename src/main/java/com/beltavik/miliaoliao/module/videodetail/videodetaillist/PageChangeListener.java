/*
 * Reacts to the vertical pager selecting a new page: it tears down the page being left, then
 * records the new index in the fragment and in its presenter and marks the presenter idle.
 * Playback for the new page is started later by VideoPageTransformer.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.support.v4.view.ViewPager;

import tools.utils.Logger;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  private final VideoDetailListFragment fragment;

  PageChangeListener(VideoDetailListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
    Logger.logTagged("VideoDetailListFragment", "onPageSelected == " + position);
    if (fragment.videoViews != null) {
      // Reads currentPosition before it is overwritten below, so it is the page left behind that
      // has its player released and its presenter stopped.
      fragment.videoViews.get(fragment.currentPosition).release();
      fragment.videoViews.get(fragment.currentPosition).stopPresenter();
    }
    fragment.currentPosition = position;
    if (fragment.uiModel != null) {
      ((VideoDetailListPresenter) fragment.uiModel).setCurrentPosition(fragment.currentPosition);
    }
    if (fragment.uiModel != null) {
      ((VideoDetailListPresenter) fragment.uiModel).setIdle(true);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }
}
