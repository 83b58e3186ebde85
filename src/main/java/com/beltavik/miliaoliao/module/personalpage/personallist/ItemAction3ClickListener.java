/*
 * Click handler for one list row that reports action 3 to the adapter's update listener, with the
 * row position and item fixed when the handler is built.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;

class ItemAction3ClickListener implements View.OnClickListener {
    final PersonalListAdapter adapter;
    final int position;
    final PersonalListItem item;

    ItemAction3ClickListener(PersonalListAdapter adapter, int position, PersonalListItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the tap; with
        // none set the click is ignored.
        if (adapter.itemUpdateListener != null) {
            adapter.itemUpdateListener.onItemUpdate(3, position, item);
        }
    }
}
