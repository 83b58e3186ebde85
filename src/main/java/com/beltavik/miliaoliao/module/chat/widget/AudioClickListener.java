/*
 * Hides the owning view's follow button first, then calls onFollow on that view's viewListener
 * when the button is clicked.
 */
package com.beltavik.miliaoliao.module.chat.widget;

import android.view.View;

class AudioClickListener implements View.OnClickListener {
    final AudioUiClrView audioView;

    AudioClickListener(AudioUiClrView view) {
        this.audioView = view;
    }

    @Override
    public void onClick(View v) {
        updateUI();
        audioView.viewListener.onFollow();
    }

    private void updateUI(){
        audioView.followButton.setVisibility(View.GONE);
    }
}
