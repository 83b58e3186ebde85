/*
 * Handles the confirm button of the kick dialog: it clears the activity's dialog reference, pops
 * the top fragment and shows the login page.
 */
package com.beltavik.miliaoliao.main;

import com.beltavik.miliaoliao.module.login.LoginController;

import widget.WaitingDialog.WaitingDialog;

class DialogConfirmListener implements WaitingDialog.ConfirmCallback {
                  
	final MainActivity activity;
	
	DialogConfirmListener(MainActivity activity){
		
		this.activity = activity;
	}            	
	
	@Override
	public void onConfirm(int width, int height) {

		// Clearing the reference first lets showKickDialog open a new dialog after the next kick.
		activity.kickDialog = null;
		activity.dismissFragment();
		LoginController.showLoginFragment(activity, activity.pageManager);            	            	
	}
}
