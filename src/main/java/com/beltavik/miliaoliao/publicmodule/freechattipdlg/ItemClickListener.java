/*
 * Forwards a tapped call button to the adapter's listener with that row's anchor; because listener
 * is read at click time, it does nothing while the listener is null.
 */
package com.beltavik.miliaoliao.publicmodule.freechattipdlg;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final FreeChatAdapter adapter;
    final FreeChatAnchorData anchor;

    ItemClickListener(FreeChatAdapter adapter, FreeChatAnchorData anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAnchorClick(anchor);
        }
    }
}
