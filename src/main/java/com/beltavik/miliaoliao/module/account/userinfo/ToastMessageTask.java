/*
 * Shows the given message as a toast on the owning fragment's activity. A null or empty message
 * shows nothing, so this task can be posted after either outcome of an upload.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.text.TextUtils;

import tools.utils.ToastUtils;

/**
 * toast
 */
class ToastMessageTask implements Runnable
{

	/** 容器类 */
	final UserCoverSelFragment.UploadResultCallback owner;
	/** toast msg */
	final String message;

	/**
	 * 构造函数
	 *
	 * @param owner
	 * @param message
	 */
	ToastMessageTask(UserCoverSelFragment.UploadResultCallback owner, String message)
	{
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run()
	{
		if (!TextUtils.isEmpty(message))
			ToastUtils.showToast(owner.fragment.activity, message);

	}
}
