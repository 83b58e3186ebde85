/*
 * Hides the owner's follow button, then forwards the click to the owner's listener through
 * onFollow.
 */
package com.beltavik.miliaoliao.module.chat.widget;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final AvUiClrView owner;

    FollowClickListener(AvUiClrView avUiClrView) {
        this.owner = avUiClrView;
    }

    @Override
    public void onClick(View v) {
        this.owner.followButton.setVisibility(View.GONE);
        this.owner.listener.onFollow();
    }
}
