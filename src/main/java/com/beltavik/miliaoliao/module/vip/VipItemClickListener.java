/*
 * Click handler for one VIP price row: it passes the row's item, with a fixed first argument of 0,
 * to the adapter's payListener, if one is set.
 */
package com.beltavik.miliaoliao.module.vip;

import android.view.View;

import com.beltavik.miliaoliao.module.vip.data.VipItemData;

class VipItemClickListener implements View.OnClickListener {

	final MyVipDlgAdapter adapter;
	final VipItemData item;

	VipItemClickListener(MyVipDlgAdapter adapter, VipItemData item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.payListener != null) {
			adapter.payListener.onPayClick(0, item);
		}
	}
}
