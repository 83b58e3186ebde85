/*
 * Runnable that shows a fixed network error toast using the owning GiftNet's context.
 */
package com.beltavik.miliaoliao.publicmodule.gift;

import tools.utils.ToastUtils;

class NetErrorToast implements Runnable {
	
	final GiftNet net;
	
	/*
	 * Contructor
	 */
	NetErrorToast(GiftNet _net) {
		this.net = _net;
	}

	@Override
	public void run() {
		ToastUtils.showToast(net.context, "网络错误");
	}

}
