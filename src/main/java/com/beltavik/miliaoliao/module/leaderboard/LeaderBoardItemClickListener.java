/*
 * Passes an avatar tap, with the adapter's mode and the row's LeaderBoardData, to the adapter's
 * ItemClickListener.
 */
package com.beltavik.miliaoliao.module.leaderboard;

import android.view.View;

import com.beltavik.miliaoliao.module.leaderboard.data.LeaderBoardData;

class LeaderBoardItemClickListener implements View.OnClickListener {

    final LeaderBoardAdapter adapter;
    
    final LeaderBoardData data;

    LeaderBoardItemClickListener(final LeaderBoardAdapter adapter, final LeaderBoardData data) {
        this.adapter = adapter;
        this.data = data;
    }
    
    @Override
    public void onClick(View v) {
        // Mode and listener are read at click time, not at bind time, and a missing listener drops
        // the tap.
        if(adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(adapter.mode, data);
    }
}
