/*
 * Click handler for a row's chat button. It keeps the row position from bind time and reports a
 * single-chat action, with the data at that position, to the adapter's listener.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.view.View;

class ChatButtonClickListener implements View.OnClickListener {
    final RichUserAdapter adapter;
    final int position;

    ChatButtonClickListener(RichUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // dataList is read at click time, so the position must still be in range for the list
            // that updateData last installed.
            adapter.itemListener.onSingleChat(position, adapter.dataList.get(position));
        }
    }
}
