/*
 * Confirm-button handler that passes the dialog's imageUrl to the shared static CoverShowDialog
 * callback, and does nothing while that callback is null.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.view.View;

/**
 * 确认点击回调
 */
class CoverConfirmListener implements View.OnClickListener
{

	/** 容器类 */
	final CoverShowDialog dialog;

	/**
	 * 构造函数
	 *
	 * @param dialog
	 */
	CoverConfirmListener(CoverShowDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		if (CoverShowDialog.callback != null)
		{
			//回调url
			CoverShowDialog.callback.onUrlSelected(dialog.imageUrl);
		}
	}
}
