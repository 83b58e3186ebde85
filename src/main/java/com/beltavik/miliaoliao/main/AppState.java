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
	
	public static void clear(){
		activity = null;
		application = null;
		mainPage = null;
	}
}
