/*
 * Relay activity that WeiboManager launches with an int "mode" extra, because the Weibo SDK's
 * sign-in and share handlers need an Activity: mode 0 runs sign-in and mode 1 runs sharing. Its
 * window is shrunk to zero size at the top-left with a transparent background, so nothing visible
 * appears. Sign-in results come back through onActivityResult and share results through
 * onNewIntent. Both hand them to the WeiboManager singleton and then finish the activity.
 */
package com.beltavik.miliaoliao.third.authsharepay.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import tools.utils.Logger;

public class WBEntryActivity extends Activity {

	/**
	 * Kept from onCreate so the later result callbacks know which flow they belong to; a missing
	 * extra reads as -1, which matches neither flow.
	 */
	private int mode = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
			boolean result = false;
	        Window win = getWindow();
	        win.setGravity(Gravity.LEFT | Gravity.TOP);
	        WindowManager.LayoutParams params = win.getAttributes();
	        params.x = 0;
	        params.y = 0;
	        params.width = 0;
	        params.height = 0;
	        win.setAttributes(params);
	        //设置全透明背景
	        View view = win.getDecorView();
	        view.setBackgroundColor(Color.TRANSPARENT);
	        mode = getIntent().getIntExtra("mode" , -1);
			if (mode == 0 ) {
				result = WeiboManager.getInstance(getApplicationContext()).authorize(this);
			} else if (mode == 1) {
				result = WeiboManager.getInstance(getApplicationContext()).share(this);
			}
			// If the mode is unknown or the flow could not start, result stays false and the
			// activity closes at once, since no SDK callback will come.
			if (!result) {
				finish();
			}
        } catch (Exception e) {
        	e.printStackTrace();
        	finish();
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logTagged("xxx", "WBEntryActivity onActivityResult");
    	super.onActivityResult(requestCode, resultCode, data);
    	try {
			if (mode == 0 ) {
				WeiboManager.getInstance(getApplicationContext()).onAuthActivityResult(requestCode, resultCode, data);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		finish();
    	}
    }

    @Override
    protected void onNewIntent(Intent intent) {
		Logger.logTagged("xxx", "WBEntryActivity onNewIntent");
        super.onNewIntent(intent);
        if (mode == 1) {
			WeiboManager.getInstance(getApplicationContext()).handleResultIntent(intent);
			finish();
		}
    }
	

}
