/*
 * Handles a picked cover photo exactly as CoverPhotoCallback does. It logs the path, uploads a
 * non-empty one through uploadCover with id 0L, and shows a rejection message as a toast on the
 * fragment's activity.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.text.TextUtils;

import tools.utils.Logger;
import tools.utils.PhotoSelectExtUtil.PhotoSelectUtil;
import tools.utils.ToastUtils;

/**
 * 封面选择回调
 */
class CoverPhotoPickCallback implements PhotoSelectUtil.PhotoSelectCallback
{

	/** 容器类 */
	final UserCoverSelFragment fragment;

	/**
	 * 构造函数
	 *
	 * @param fragment
	 */
	CoverPhotoPickCallback(UserCoverSelFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPhotoSelected(String path)
	{
		Logger.logTagged("UserCoverSelFragment", path);
		//上传封面
		if (!TextUtils.isEmpty(path))
		{
			// An empty or null path is logged but not uploaded.
			fragment.uploadCover(path, 0L);
		}
	}

	@Override
	public void onPhotoRejected(String msg)
	{
		ToastUtils.showToast(fragment.activity, msg);

	}
}
