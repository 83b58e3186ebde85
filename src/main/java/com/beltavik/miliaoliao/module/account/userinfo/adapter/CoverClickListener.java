/*
 * Forwards a click on a cover image to the adapter's current OnCoverClickListener. It passes the
 * cover captured when this listener was created, and a click with no listener set is ignored.
 */
package com.beltavik.miliaoliao.module.account.userinfo.adapter;

import android.view.View;

import com.beltavik.miliaoliao.module.account.userinfo.data.CoverData;

class CoverClickListener implements View.OnClickListener {

    final CoverAdapter adapter;
    final CoverData data;

    CoverClickListener(CoverAdapter adapter, CoverData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {

        if (null != adapter.listener) {
            adapter.listener.onCoverClick(data);
        }

    }
}
