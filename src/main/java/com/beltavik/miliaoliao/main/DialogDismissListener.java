/*
 * Holds the kick dialog's dismiss callback, which does nothing, so dismissing leaves the
 * activity's dialog reference as it was.
 */
package com.beltavik.miliaoliao.main;

import widget.WaitingDialog.WaitingDialog;

class DialogDismissListener implements WaitingDialog.DismissCallback {
                  
	final MainActivity activity;
	
	DialogDismissListener(MainActivity activity){
		
		this.activity = activity;
	}            	
	
	@Override
	public void onDismiss() {
		
	}
}
