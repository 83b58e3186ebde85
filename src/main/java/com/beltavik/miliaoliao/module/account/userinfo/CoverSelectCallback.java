/*
 * Links a confirmed cover dialog to a preset-cover upload. When the dialog reports a URL, it
 * ignores that URL and calls the fragment's uploadCover with a null path and the CoverData's id.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import com.beltavik.miliaoliao.module.account.userinfo.data.CoverData;

/**
 * 封面选择回调
 */
class CoverSelectCallback implements CoverShowDialog.UrlCallback
{

	/** 容器类 */
	final UserCoverSelFragment.CoverClickListener owner;
	/** 数据 */
	final CoverData data;

	/**
	 * 构造函数
	 *
	 * @param owner
	 */
	CoverSelectCallback(UserCoverSelFragment.CoverClickListener owner, CoverData data)
	{
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onUrlSelected(String imageUrl)
	{
		owner.fragment.uploadCover(null, data.getId());
	}
}
