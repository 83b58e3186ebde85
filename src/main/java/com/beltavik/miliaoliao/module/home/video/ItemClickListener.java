/*
 * Handles a tap on one grid cell by reading the item at its flat index from the adapter's list at
 * tap time and passing it on when the adapter has a listener.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.view.View;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

class ItemClickListener implements View.OnClickListener { 
	final HomeVideoAdapter adapter;
	final int position;

	ItemClickListener(HomeVideoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AnchorDataItem item = adapter.items.get(position);
		if (item != null && adapter.listener != null) { 
			adapter.listener.onItemClick(position, item);
		}
	}
}
