/*
 * Runnable that tells the fragment's pager adapter its pages changed; appendViews posts it to the
 * UI thread.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

class UiRefreshTask implements Runnable {
  private final VideoDetailListFragment fragment;

  UiRefreshTask(VideoDetailListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.adapter.notifyDataSetChanged();
  }
}
