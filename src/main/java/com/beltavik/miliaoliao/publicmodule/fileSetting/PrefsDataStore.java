/*
 * Stores one string per named preferences file under the key data. Every failure comes back as
 * null or false instead of an exception.
 */
package com.beltavik.miliaoliao.publicmodule.fileSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences 处理错误时不中断程序运行
 */
public class PrefsDataStore {
	
	synchronized public static String readData(Context ctx, String name) {
		if(null == ctx || TextUtils.isEmpty(name)) {
			return null;
		}
		
		try {
			SharedPreferences preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
			if(null != preferences) {
				// A name never written returns an empty string, while bad arguments or exceptions
				// return null.
				return preferences.getString("data", "");
			} else {
				return null;	
			}
		}
		catch(Exception ex) {
			return null;
		}
	}
	
	synchronized public static boolean writeData(String data, Context ctx, String name) {
		// Empty data is rejected, so this method cannot clear a stored value.
		if(TextUtils.isEmpty(data) || null == ctx || TextUtils.isEmpty(name)) {
			return false;
		}
		
		try {
			SharedPreferences preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
			if(null != preferences) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("data", data);
				editor.commit();
			}
		}
		catch(Exception ex) {
			return false;
		}
		
		return true;
	}
			
}
