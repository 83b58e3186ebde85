/*
 * Click handler for a diamond row: it passes the position and item captured at bind time, with a
 * fixed first argument of 0, to the adapter's itemUpdateListener, if one is set.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.view.View;

import com.beltavik.miliaoliao.module.wallet.mywallet.data.DiamondItem;

class DiamondItemClickListener implements View.OnClickListener {

	final DiamondAdapter adapter;
	final int position;
	final DiamondItem item;

	DiamondItemClickListener(DiamondAdapter adapter, int position,
			DiamondItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemUpdateListener != null) {
			adapter.itemUpdateListener.onItemUpdate(0, position, item);
		}
	}
}
