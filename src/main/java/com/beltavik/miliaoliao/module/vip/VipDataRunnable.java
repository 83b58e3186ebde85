/*
 * Posted to the UI thread by VipUIClr so that the parsed VipData is bound to its fragment there.
 */
package com.beltavik.miliaoliao.module.vip;

import com.beltavik.miliaoliao.module.vip.data.VipData;

class VipDataRunnable implements Runnable {

	final VipUIClr uiClr;

	final VipData data;

	VipDataRunnable(VipUIClr uiClr, VipData data) {
		this.uiClr = uiClr;
		this.data = data;
	}

	@Override
	public void run() {
		uiClr.fragment.bindVipData(data);
	}
}
