/*
 * Forwards a tap on a row's chat button to the adapter's listener with the bound position and the
 * adapter's entry at that position; nothing happens without a listener.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.view.View;

/**
 * 聊天按钮点击监听
 *
 */
class ChatClickListener implements View.OnClickListener{
    final AnchorSubscribeAdapter adapter;
    final int position;
    ChatClickListener(AnchorSubscribeAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null){
            adapter.listener.onChatClick(position,adapter.items.get(position));
        }
    }
}
