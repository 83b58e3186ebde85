/*
 * Runs MainActivity's messages on the main thread. Init starts startup, and login done shows the
 * result page, removes the splash and checks for an app update. The kick-type codes (4 to 7 and
 * 19) re-post themselves every second while the activity is still loading, then show a kick dialog
 * with their own text. Code 17 collects device info and schedules code 18 to upload it ten seconds
 * later, and codes 8 and 9 show and hide the network error banner.
 */
package com.beltavik.miliaoliao.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.appUpdate.AppUpdateManager2;
import com.beltavik.miliaoliao.publicmodule.collectMobileInfo.MobileInfoCollector;
import com.beltavik.miliaoliao.publicmodule.collectMobileInfo.ModelDataUploader;

// Message codes match the MSG_* fields of MainActivity.
class MainHandler extends Handler {
    	        		    	        		    	        
    final MainActivity activity;
	
	MainHandler(MainActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		case 1: // MSG_INIT
		
			activity.initThirdParty();
			break;				
			
		case 2: // MSG_LOGIN_DONE
			
			// The page is chosen before the splash is removed, so the splash never uncovers an
			// empty host.
			activity.onLoginSuccess();
			activity.hideLoadingView();

			/* 检查版本更新 */
			AppUpdateManager2.getInstance(activity).checkForUpdate(false, activity.pageManager);
			break;
			
		case 3: // MSG_PUSH_BUNDLE
			
			activity.openPendingMessage();
			break;					
			
		case 4: // MSG_RELOGIN
			
			// A relogin posted during loading is retried after 1 s, then 2 s, and so on, until
			// isLoading is false. Codes 5, 6, 7 and 19 repeat this pattern.
			if(activity.isLoading){
				
				activity.handler.sendEmptyMessageDelayed(4, 1000);
			}
			else{						
				activity.showKickDialog(activity.getString(R.string.close_app_relogin));
			}				
			break;	
			
		case 5: // MSG_FREEZE
			
			if(activity.isLoading){
				
				activity.handler.sendEmptyMessageDelayed(5, 1000);
			}
			else{						
				activity.showKickDialog(activity.getString(R.string.close_app_freeze));
			}					
			break;	
			
		case 6: // MSG_TOKEN_ERROR
			
			if(activity.isLoading){
				
				activity.handler.sendEmptyMessageDelayed(6, 1000);
			}
			else{						
				activity.showKickDialog(activity.getString(R.string.close_app_token_error));
			}					
			break;	

		case 7: // MSG_USER_NOT_EXIST
			
			if(activity.isLoading){
				
				activity.handler.sendEmptyMessageDelayed(7, 1000);
			}
			else{						
				activity.showKickDialog(activity.getString(R.string.close_app_user_non_existent_error));
			}					
			break;	
		case 8:{ // MSG_NET_ERROR_SHOW
			if (null != activity.netErrorView) {
				activity.netErrorView.setVisibility(View.VISIBLE);
			}
		}
			break;
		case 9:{ // MSG_NET_ERROR_HIDE
			if (null != activity.netErrorView) {
				activity.netErrorView.setVisibility(View.GONE);
			}
		}
			break;
			//Connected
		case 17: // MSG_CONNECTED
			//10s after connected, upload model data
			activity.handler.sendEmptyMessageDelayed(18, 10*1000);
			MobileInfoCollector.collect(activity, true);
			break;
		case 18: // MSG_COLLECT_INFO
			ModelDataUploader.upload(activity,activity.userAgent);
			break;
		case 19: // MSG_LOGIN_FAILED
			if(activity.isLoading){						
				activity.handler.sendEmptyMessageDelayed(19, 1000);
			}
			else{						
				activity.showKickDialog("登录失败请，重新登录");
			}				
			break;	
		default:
			break;
		}
	}
 }
