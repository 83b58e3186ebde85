/*
 * Click handler for a row's main layout. It keeps the row position from bind time and reports
 * onItemClick, with the data at that position when clicked, to the adapter's listener if one is
 * set.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    final RichUserAdapter adapter;
    final int position;

    RowClickListener(RichUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position, adapter.dataList.get(position));
        }
    }
}
