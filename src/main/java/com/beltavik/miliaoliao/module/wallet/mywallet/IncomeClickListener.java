/*
 * Handles the wallet title bar's right button by opening the static income web page with the
 * fragment's activity and page navigator.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.view.View;

import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

class IncomeClickListener implements View.OnClickListener  {

	final WalletFragment fragment;

	IncomeClickListener(WalletFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		StaticWeb.openStaticWeb(
				fragment.activity,
				fragment.pageNavigator,
				StaticWeb.StaticWebTag.INCOME_PAGE);
	}
}
