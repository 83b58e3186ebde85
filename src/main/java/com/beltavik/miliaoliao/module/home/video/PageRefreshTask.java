/*
 * Runs the host's onShow again, which posts another retry if the pager still has no current page.
 */
package com.beltavik.miliaoliao.module.home.video;

class PageRefreshTask implements Runnable {
	final MainHomeVideoView host;

	PageRefreshTask(MainHomeVideoView host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.onShow();
	}
}
