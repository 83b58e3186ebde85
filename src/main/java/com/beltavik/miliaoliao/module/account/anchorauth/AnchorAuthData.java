/*
 * Holds the anchor authentication draft, which is the OtherUserData being filled in, and a
 * modified flag that AnchorAuthFragment.onShow reads and clears; onLoad, onRelease and reset all
 * clear both.
 */
package com.beltavik.miliaoliao.module.account.anchorauth;

import com.beltavik.miliaoliao.module.publicdata.OtherUserData;

import frame.dataFrame.BaseData;

public class AnchorAuthData extends BaseData {
	public boolean modified;

	private OtherUserData userData;

	public OtherUserData getUserData() {
		return userData;
	}

	public void setUserData(OtherUserData data) {
		userData = data;
	}

	@Override
	public void onLoad() {
		reset();
	}

	@Override
	public void onRelease() {
		reset();
	}

	public void reset() {
		userData = null;
		modified = false;
	}
}
