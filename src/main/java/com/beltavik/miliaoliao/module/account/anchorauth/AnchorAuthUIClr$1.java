/*
 * An ArrayList of Integer that starts out holding the single event id 1301.
 */
package com.beltavik.miliaoliao.module.account.anchorauth;

import java.util.ArrayList;

class AnchorAuthUIClr$1 extends ArrayList<Integer> {
	AnchorAuthUIClr$1(AnchorAuthUIClr uiClr) {
		add(1301);
	}
}
