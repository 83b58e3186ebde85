/*
 * Click handler that asks the given fragment's page navigator to go back.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  private final VideoDetailListFragment fragment;

  BackClickListener(VideoDetailListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.pageNavigator.goBack();
  }
}
