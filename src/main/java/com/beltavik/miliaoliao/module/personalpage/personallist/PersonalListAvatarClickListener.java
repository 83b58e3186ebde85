package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;

/**
 * Sends an avatar tap as action 2, which opens the homepage, with the row's position and item. It
 * does nothing when no listener is set.
 */
class PersonalListAvatarClickListener implements View.OnClickListener {
    final PersonalListAdapter adapter;
    final int position;
    final PersonalListItem item;

    PersonalListAvatarClickListener(PersonalListAdapter adapter, int position, PersonalListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.itemUpdateListener != null) {
            this.adapter.itemUpdateListener.onItemUpdate(2, this.position, this.item);
        }

    }
}
