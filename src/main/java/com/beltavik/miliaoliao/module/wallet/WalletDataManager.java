/*
 * Holds one process-wide wallet data manager, created on the first getInstance call. Its only data
 * holder is a WalletUIDataStack, returned for the tag "RechargeDiamond"; any other tag, or an
 * empty one, gives null.
 */
package com.beltavik.miliaoliao.module.wallet;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.wallet.mywallet.WalletUIDataStack;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseDataHolder;

public class WalletDataManager extends
		BaseDataManager {

	private static WalletDataManager instance;

	public static WalletDataManager getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	/**
	 * The null check is repeated under the lock so that two threads passing the first check do not
	 * both construct. The Context from the first call is the one kept, and later contexts are
	 * ignored.
	 */
	private static synchronized void createInstance(Context context) {
		if (instance == null) {
			instance = new WalletDataManager(context);
		}
	}

	private WalletDataManager(Context context) {
		super(context);
	}

	@Override
	protected BaseDataHolder createDataHolder(
			String tag) {
		BaseDataHolder dataStack = null;
		if (!TextUtils.isEmpty(tag)) {
			if (tag.equals("RechargeDiamond")) {
				dataStack = new WalletUIDataStack();
			}
		}
		return dataStack;
	}

}
