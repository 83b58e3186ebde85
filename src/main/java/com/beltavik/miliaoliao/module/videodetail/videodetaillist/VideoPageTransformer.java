/*
 * Uses the pager's per-page transform callback to tell when a page has fully settled (position 0),
 * and starts playback there. A page is matched by comparing its view id with the index, and
 * playedPosition stops repeated callbacks for the same page from replaying it.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class VideoPageTransformer implements ViewPager.PageTransformer {
  private final VideoDetailListFragment fragment;

  VideoPageTransformer(VideoDetailListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void transformPage(View page, float position) {
    ViewGroup viewGroup = (ViewGroup) page;
    // The current page has settled and has not been played yet: play it, request its detail data,
    // then check whether more items are needed.
    if (viewGroup.getId() == fragment.currentPosition && position == 0
        && fragment.currentPosition != fragment.playedPosition) {
      fragment.playPageAt(fragment.currentPosition);
      if (fragment.videoViews != null) {
        fragment.videoViews.get(fragment.currentPosition).appendItems(fragment.currentPosition);
      }
      fragment.loadMoreIfNeeded();
    } else if (viewGroup.getId() == fragment.videoViews.size() - 1 && position == 0
        && fragment.currentPosition == fragment.playedPosition) {
      // Reached when the last page has settled and is already playing, so the check for more items
      // runs again.
      fragment.loadMoreIfNeeded();
    }
  }
}
