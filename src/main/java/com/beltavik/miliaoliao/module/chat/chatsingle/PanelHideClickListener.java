/*
 * Hides the presenter's panel when it is tapped, first stopping the animation held in
 * playerHolder; setPanel attaches it to the panel view.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;

import com.beltavik.miliaoliao.publicmodule.animation.AnimationHelper;

class PanelHideClickListener implements View.OnClickListener {

    final ChatSinglePresenter presenter;

    PanelHideClickListener(ChatSinglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.stopAnimation(presenter.playerHolder);
        presenter.panelView.setVisibility(View.GONE);
    }
}
