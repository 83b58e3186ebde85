/*
 * Per-row click listener made by the friend list adapter. It reports the click to the adapter's
 * item listener as update type 1, with the row position and its FriendInfo. It does nothing when
 * no listener is set.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.view.View;

import com.beltavik.miliaoliao.module.myfriend.data.FriendInfo;

class ItemClickListener implements View.OnClickListener{

    final MyFriendListAdapter adapter;
    final int position;
    final FriendInfo info;

    ItemClickListener(MyFriendListAdapter adapter, int position, FriendInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }


    @Override
    public void onClick(View v) {
        if(adapter.itemUpdateListener != null){
            adapter.itemUpdateListener.onItemUpdate(1, position, info);
        }
    }
}
