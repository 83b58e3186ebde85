/*
 * Adds the clicked tag to the adapter's selection and redraws the grid; clicking a tag that is
 * already selected does nothing, so a click never removes a pick.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    private final EvaluateAdapter adapter;
    private final int position;

    public ItemClickListener(EvaluateAdapter evaluateAdapter, int position) {
        this.adapter = evaluateAdapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        if (adapter.selectedList.indexOf(adapter.dataList.get(position)) < 0) {
            // At the cap the oldest pick is evicted: with maxSelectNum 2 and picks [A, B],
            // clicking C leaves [B, C].
            if (adapter.selectedList.size() >= adapter.maxSelectNum) {
                adapter.selectedList.remove(0);
            }
            adapter.selectedList.add(adapter.dataList.get(position));
            adapter.notifyDataSetChanged();
        }
    }
}
