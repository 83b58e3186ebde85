/*
 * Runs on MainActivity's worker thread, started by initThirdParty: server addresses, analytics,
 * permission request, then the blocking background setup that ends by posting login done.
 */
package com.beltavik.miliaoliao.main;

import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

class InitRunnable implements Runnable {
	    	
	    	final MainActivity activity;
			
			InitRunnable(MainActivity activity){
				
				this.activity = activity;
			}

			@Override
			public void run() {

				ServerAddress.init(activity);
				activity.initAnalytics();
				activity.requestPermission();
				// This call blocks until update data has loaded, login has settled and the splash
				// timer has finished.
				activity.initBackgroundServices();				
			}			
	    }
