/*
 * Voice button handler for PersonalFansAdapter rows. It forwards action 3, the row position and
 * the item to itemUpdateListener, which PersonalListFragment treats as a voice chat.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;

class FansVoiceClickListener implements View.OnClickListener {
    final PersonalFansAdapter adapter;
    final int position;
    final PersonalListItem item;

    FansVoiceClickListener(PersonalFansAdapter adapter, int position, PersonalListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.itemUpdateListener != null) {
            this.adapter.itemUpdateListener.onItemUpdate(3, this.position, this.item);
        }

    }
}
