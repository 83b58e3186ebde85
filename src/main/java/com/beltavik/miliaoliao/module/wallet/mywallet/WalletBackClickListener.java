/*
 * Handles the wallet title bar's left button by asking the fragment's page navigator to go back.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.view.View;

class WalletBackClickListener implements View.OnClickListener {

	final WalletFragment fragment;

	WalletBackClickListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.pageNavigator.goBack();
	}
}
