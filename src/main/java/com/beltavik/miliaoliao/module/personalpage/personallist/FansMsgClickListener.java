/*
 * Message button handler for PersonalFansAdapter rows. It forwards action 0, the row position and
 * the item to itemUpdateListener, which PersonalListFragment treats as starting a text chat.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;

class FansMsgClickListener implements View.OnClickListener {
    final PersonalFansAdapter adapter;
    final int position;
    final PersonalListItem item;

    FansMsgClickListener(PersonalFansAdapter adapter, int position, PersonalListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.itemUpdateListener != null) {
            this.adapter.itemUpdateListener.onItemUpdate(0, this.position, this.item);
        }

    }
}
