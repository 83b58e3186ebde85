/*
 * Forwards the advert dialog's callbacks to the VIP fragment. Page links open in a single web
 * view, and fragment links go through FragmentRouter, both using the fragment's activity and page
 * navigator. Dismissal clears the fragment's advertDialog and empties its vipBuyUrl.
 */
package com.beltavik.miliaoliao.module.vip;

import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.publicmodule.web.advert.AdvertDialog;
import com.beltavik.miliaoliao.publicmodule.web.webView.WebSingleSave.WebSingleSaveUIClr;

class VipAdvertListener implements AdvertDialog.AdvertCallback {

	final MyVipFragment fragment;

	VipAdvertListener(MyVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOpenPage(String url, String title) {
		WebSingleSaveUIClr.openWebSingleSave(fragment.activity, url, title,
				fragment.pageNavigator);
	}

	@Override
	public void onOpenFragment(String url, String title) {

		// A null or empty URL opens nothing.
		if (url != null && url.length() >= 1) {
			FragmentRouter.navigate(fragment.activity, fragment.pageNavigator, url,
					title);
		}
	}

	@Override
	public void onDismiss() {
		fragment.advertDialog = null;
		fragment.vipBuyUrl = "";
	}

}
