/*
 * Hides the chat keyboard whenever the message list is touched.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.view.MotionEvent;
import android.view.View;

/**
 * Chat Single Message List View触碰事件监听器
 *
 */
class TouchHideInputListener implements View.OnTouchListener {

    final ChatSingleFragment fragment;

    TouchHideInputListener(ChatSingleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != fragment.inputMenu) {
            fragment.inputMenu.hideKeyboard();
        }

        // Returning false leaves the touch unconsumed, so the list still receives it for scrolling
        // and clicks.
        return false;
    }
}
