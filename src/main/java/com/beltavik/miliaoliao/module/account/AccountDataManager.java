/*
 * Lazily creates one shared AccountDataManager and maps string keys to new account data objects.
 * "USER_INFO" gives a UserInfoState, "anchor_auth" gives an AnchorAuthData, and any other or empty
 * key gives null. getInstance is double-checked: an unsynchronized null test, then a locked
 * re-check in createInstance.
 */
package com.beltavik.miliaoliao.module.account;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.account.anchorauth.AnchorAuthData;
import com.beltavik.miliaoliao.module.account.userinfo.data.UserInfoState;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseData;

public class AccountDataManager extends BaseDataManager {
	
	private AccountDataManager(Context context) {
		super(context);
	}

	/**
	 * Volatile so that a thread reading a non-null instance in getInstance also sees its finished
	 * construction.
	 */
	private static volatile AccountDataManager instance;
	
	public static AccountDataManager getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}
	
	private static synchronized void createInstance(Context context) {
		if (instance == null) {
			instance = new AccountDataManager(context);
		}
	}


	@Override
	protected BaseData createData(String key) {
		BaseData data = null;
		
		if (TextUtils.isEmpty(key)) {
			return data;
		}
		if (key.equals("USER_INFO")) {
			data = new UserInfoState();
		} else if (key.equals("anchor_auth")) {
			data = new AnchorAuthData();
		}
		return data;
	}

}
