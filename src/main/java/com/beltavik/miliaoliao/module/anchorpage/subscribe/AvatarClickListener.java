/*
 * Forwards a tap on a row's avatar to the adapter's listener, with the position captured at bind
 * time and the entry now at that position in the adapter's list.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.view.View;

/**
 * 主播详情预约列表点击监听
 *
 */
class AvatarClickListener implements View.OnClickListener{
    final AnchorSubscribeAdapter adapter;
    final int position;

    AvatarClickListener(AnchorSubscribeAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null){
            adapter.listener.onAvatarClick(position,adapter.items.get(position));
        }
    }
}
