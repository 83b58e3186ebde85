/*
 * Forwards a tap on a row's call button to the adapter's listener, choosing onVoiceClick for
 * btnAction 1 and onVideoClick for 2. The entry is read from the adapter at click time; a null
 * entry, a missing listener or any other btnAction does nothing.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.view.View;

/**
 * 预约列表点击
 *
 */
class CallButtonClickListener implements View.OnClickListener{
    final AnchorSubscribeAdapter adapter;
    final int position;
    CallButtonClickListener(AnchorSubscribeAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AnchorSubscribeData item = adapter.items.get(position);
        if (adapter.listener != null && item != null){
            if (item.getBtnAction() == 1){
                adapter.listener.onVoiceClick(position,item);
            }else if (item.getBtnAction() == 2){
                adapter.listener.onVideoClick(position,item);
            }
        }
    }
}
