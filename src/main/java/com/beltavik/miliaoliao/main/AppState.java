package com.beltavik.miliaoliao.main;

/**
 * Static references shared across the app. activity is set in MainActivity.onCreate and reset by
 * clear().
 */
public class AppState {
	
	public static MainActivity activity;
	
	public static MyApplication application;
	
	public static MainPageFragment mainPage;
	
	public static boolean flagA = true;
	
	public static boolean flagB = true;
	
	public static int counter = 0;
	
	/** Push service in use, sent as "pushchannel" in login requests (0: the default service). */
	public static int pushChannel = 0;
	
	/** A release build hides the login page's test login. */
	public static boolean isRelease = true;
	
	/** With pinning on, uploads over https trust only the bundled certificate. */
	public static boolean sslPinningEnabled = false;
	
	public static void clear(){
		activity = null;
		application = null;
		mainPage = null;
	}
}
