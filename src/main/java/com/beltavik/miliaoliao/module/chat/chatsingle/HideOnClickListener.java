/*
 * Click listener that hides the clicked view by setting it to GONE. setHintView attaches it to the
 * chat hint.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
    final ChatSingleUiController controller;

    HideOnClickListener(ChatSingleUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
