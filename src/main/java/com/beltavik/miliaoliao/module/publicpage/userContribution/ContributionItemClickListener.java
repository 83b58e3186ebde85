/*
 * Click listener for one leaderboard row. It holds the adapter and the row position, and on a tap
 * passes that position and the adapter's item at that position to the adapter's itemListener. It
 * does nothing while that listener is null.
 */
package com.beltavik.miliaoliao.module.publicpage.userContribution;

import android.view.View;

class ContributionItemClickListener implements View.OnClickListener {

    final ContributionTopAdapter adapter;

    final int position;

    ContributionItemClickListener(ContributionTopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(position, adapter.items.get(position));
        }
    }
}
