/*
 * Cancel-button handler that only dismisses the CoverShowDialog it holds; unlike the confirm
 * listener it reports no URL.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.view.View;

/**
 * 取消点击回调
 */
class CoverDismissListener implements View.OnClickListener
{

	/** 容器类 */
	final CoverShowDialog dialog;

	/**
	 * 构造函数
	 *
	 * @param dialog
	 */
	CoverDismissListener(CoverShowDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
