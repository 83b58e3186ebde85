/*
 * Video button handler for PersonalFansAdapter rows. It forwards action 1, the row position and
 * the item to itemUpdateListener, which PersonalListFragment treats as a video chat.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;

class FansVideoClickListener implements View.OnClickListener {
    final PersonalFansAdapter adapter;
    final int position;
    final PersonalListItem item;

    FansVideoClickListener(PersonalFansAdapter adapter, int position, PersonalListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.itemUpdateListener != null) {
            this.adapter.itemUpdateListener.onItemUpdate(1, this.position, this.item);
        }

    }
}
