/*
 * Click handler for a row's action button. It keeps the row position from bind time and reports a
 * text-chat action, with the data at that position, to the adapter's listener.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener {
    final RichUserAdapter adapter;
    final int position;

    ItemButtonClickListener(RichUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // The list is read at click time, so the row reported is whatever updateData last put
            // at this position.
            adapter.itemListener.onTextChat(position, adapter.dataList.get(position));
        }
    }
}
