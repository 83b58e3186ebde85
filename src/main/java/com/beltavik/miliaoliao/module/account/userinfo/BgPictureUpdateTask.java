/*
 * Applies a successful background-picture upload to the owning fragment's state. It reads the new
 * picture string from the result and stores it on both the fragment's userInfo and the UserInfo
 * held by userInfoData. It then persists account data, clears the photo selector's output
 * directory, closes the cover dialog and navigates back. All fragment state is reached through
 * owner.fragment, and the dialog and navigation calls mean it has to run on the UI thread.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;

import frame.ResultBean;

/**
 * 背景图片更新
 */
class BgPictureUpdateTask implements Runnable
{

	/** 容器类 */
	final UserCoverSelFragment.UploadResultCallback owner;
	/** 返回结构 */
	final ResultBean result;

	/**
	 * 构造函数
	 *
	 * @param owner
	 * @param result
	 */
	BgPictureUpdateTask(UserCoverSelFragment.UploadResultCallback owner, ResultBean result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run()
	{
		// The cast expects the result data to be a String; null data skips everything below.
		String bgPicture = (String) result.getData();
		// With no userInfo or no picture nothing happens, not even closing the dialog or leaving
		// the page.
		if (owner.fragment.userInfo != null && bgPicture != null)
		{
			owner.fragment.userInfo.setBgPicture(bgPicture);
			if (owner.fragment.userInfoData != null)
			{
				UserInfo info = owner.fragment.userInfoData.getUserInfo();
				if (info == null)
				{
					// A missing UserInfo in the shared state gets a fresh instance so the picture
					// still reaches userInfoData.
					info = new UserInfo();
				}
				info.setBgPicture(bgPicture);
				owner.fragment.userInfoData.setUserInfo(info);
			}
			AccountManager.getInstance(owner.fragment.activity).saveUserInfo();
			if (owner.fragment.photoSelector != null)
				owner.fragment.photoSelector.clearOutputDir();
			if (owner.fragment.coverDialog != null && owner.fragment.coverDialog.isShowing())
				owner.fragment.coverDialog.dismiss();//关闭对话框
			//退出界面
			owner.fragment.pageNavigator.goBack();
		}
	}
}
