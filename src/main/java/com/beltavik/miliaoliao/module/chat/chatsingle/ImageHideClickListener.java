/*
 * Hides the presenter's image preview when it is tapped; setImageView attaches it to that view.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;

class ImageHideClickListener implements View.OnClickListener {

    final ChatSinglePresenter presenter;

    ImageHideClickListener(ChatSinglePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.imageView.setVisibility(View.GONE);
    }
}
