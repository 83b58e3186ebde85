/*
 * Profile editing screen for the current account. It shows a photo and nickname, plus a signature
 * and introduction for user type 1, and submits edits through the UserInfoLoader presenter.
 * initView finds the views, loadUserInfo fills them, then onClose attaches text watchers whose
 * baselines come from the filled data. A chosen avatar goes through a photo selector to a
 * multipart upload whose result is posted back to the UI thread. Action messages with keys 1201
 * and 1202 refresh the views, or save and leave. Leaving asks for confirmation once any field has
 * differed from its baseline.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.userinfo.data.UserInfoState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tools.utils.PhotoSelectExtUtil.PhotoSelectUtil;
import tools.utils.StringUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;

/**
 * @类名 UserInfoFragment
 * @用途 用户信息界面
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener, WaitingDialog.WaitingListener
{
	/** 标记位, 昵称、签名、个人介绍 */
	private static final int FLAG_NICKNAME = 1;
	private static final int FLAG_SIGNATURE = 2;
	private static final int FLAG_INTRODUCE = 3;


	/** presenter */
	UserInfoLoader       presenter;
	/** 用户信息 */
	UserInfo             userInfo;
	/** 头像 url */
	String               photoUrl;
	/** 头像 */
	ImageView            photoView;
	/** 昵称 */
	private EditText     nicknameEdit;
	/** 照片选择 */
	PhotoSelectUtil      photoSelector;
	/** 选择对话框 */
	BottomChoiceDialog   choiceDialog;
	/** 下一步按钮 */
	private TextView     nextButton;
	/** 读写模型 */
	private UserInfoState userInfoData;
	/** 用户昵称 */
	private String       nickname;
	/** 用户签名 */
	private String       signature;
	/** 用户简介 */
	private String       introduce;
	/** 用户签名输入框 */
	private EditText     signatureEdit;
	/** 用户简介输入框 */
	private EditText     introduceEdit;
	/** 用户签名布局 */
	private View         signatureLayout;
	/** 用户简介布局 */
	private View         introduceLayout;
	/** 账号的用户信息 */
	UserInfo accountUserInfo;

	/** 用户编辑信息时 是否存在未保存的数据 */
	private boolean hasUnsavedEdits = false;
	/**确认放弃编辑对话框*/
	AlertDlg alertDialog;

	/** 审核提示 */
	private TextView verifyTip;
	/**
	 * Title-bar back button. Its click shows the same unsaved-edits prompt as the hardware back
	 * key.
	 */
	private LinearLayout titleLeftButton;
	/** 审核提示 */
	private String       verifyText;


	/**
	 * The loader made here becomes uiModel, which initView casts into presenter.
	 */
	@Override
	public BaseUIClr createUiModel()
	{
		return new UserInfoLoader(activity, this);
	}

	@Override
	public boolean checkSupported()
	{
		return false;
	}

	@Override
	public void initView(ViewGroup container)
	{
		rootView = inflater.inflate(R.layout.account_userinfo, container, false);

		// This fragment is the waiting listener, so onWaitingCancel resets the presenter when the
		// wait is cancelled.
		loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		loadingDialog.setWaitingListener(this);
		if (presenter == null)
		{
			// presenter is taken from uiModel only when null; releaseResources nulls it, so a
			// later initView picks it up again.
			presenter = (UserInfoLoader) uiModel;
		}
		// An exception during setup is only printed; steps after the failing one, such as
		// attaching watchers, are skipped.
		try
		{
			//读写数据
			userInfoData = (UserInfoState) AccountDataManager.getInstance(activity).getData("USER_INFO");

			//标题
			titleLeftButton = (LinearLayout) rootView.findViewById(R.id.titlebar_left_btn);
			// The title back button leads to confirmExit, the same prompt as the hardware back
			// key.
			titleLeftButton.setOnClickListener(this);
			//下一步
			nextButton = (TextView) rootView.findViewById(R.id.user_info_next);
			if (nextButton != null)
			{
				nextButton.setOnClickListener(this);
			}
			TextView titleText = (TextView) rootView.findViewById(R.id.titlebar_title);
			titleText.setText(R.string.title_user_info);
			//初始化
			initViews();
			//载入数据
			loadUserInfo();
			//注册监听
			onClose();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 事件
	 */
	private void onClose()
	{
		// Runs after loadUserInfo, so each watcher's constructor captures the filled nickname,
		// signature and introduction, and the setText calls in fillUserInfo never set
		// hasUnsavedEdits.
		nicknameEdit.addTextChangedListener(new EditTextWatcher(FLAG_NICKNAME));
		signatureEdit.addTextChangedListener(new EditTextWatcher(FLAG_SIGNATURE));
		introduceEdit.addTextChangedListener(new EditTextWatcher(FLAG_INTRODUCE));

	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		photoView = (ImageView) rootView.findViewById(R.id.account_userinfo_photo_iv);
		verifyTip = (TextView) rootView.findViewById(R.id.tv_verify_tip);

		if (photoView != null)
		{
			photoView.setOnClickListener(this);
		}

		View editNameImage = rootView.findViewById(R.id.account_userinfo_iv_editname);
		editNameImage.setOnClickListener(this);

		nicknameEdit = (EditText) rootView.findViewById(R.id.account_userinfo_edit_nickname);
		nicknameEdit.setHint("暂无");

		//设置昵称输入框 最大输入10个字
		InputFilter[] filters = {new InputFilter.LengthFilter(10)};
		nicknameEdit.setFilters(filters);
		nicknameEdit.setSingleLine(true);
		nicknameEdit.setEllipsize(TextUtils.TruncateAt.END);
		nicknameEdit.setGravity(Gravity.CENTER);
		nickname = nicknameEdit.getText().toString();

		//初始化选择对话框
		choiceDialog = new BottomChoiceDialog(activity, Arrays.asList("拍照", "从手机相册中选择"), null, "取消",
				new UserInfoChoiceListener(this));

		signatureLayout = rootView.findViewById(R.id.rl_signature);
		View editSigImage = rootView.findViewById(R.id.account_userinfo_iv_signature);
		editSigImage.setOnClickListener(this);
		signatureEdit = (EditText) rootView.findViewById(R.id.account_userinfo_edit_signature);
		signatureEdit.setHint("请输入个性签名");
		// The signature and introduction are capped at 15 characters, against 10 for the nickname.
		InputFilter[] filters2 = {new InputFilter.LengthFilter(15)};
		signatureEdit.setFilters(filters2);
		signatureEdit.setEllipsize(TextUtils.TruncateAt.END);
		signature = signatureEdit.getText().toString();

		introduceLayout = rootView.findViewById(R.id.rl_introduce);
		View editIntroImage = rootView.findViewById(R.id.account_userinfo_iv_introduce);
		editIntroImage.setOnClickListener(this);
		introduceEdit = (EditText) rootView.findViewById(R.id.account_userinfo_edit_introduce);
		introduceEdit.setHint("请输入个人介绍");
		InputFilter[] filters3 = {new InputFilter.LengthFilter(15)};
		introduceEdit.setFilters(filters3);
		introduceEdit.setEllipsize(TextUtils.TruncateAt.END);
		introduce = introduceEdit.getText().toString();

	}

	/**
	 * 载入数据
	 */
	private void loadUserInfo()
	{

		// The editable copy in userInfoData takes priority; account info from AccountManager fills
		// the views only when that copy is null.
		if (userInfoData != null)
			userInfo = userInfoData.getUserInfo();
		//用户表的数据
		accountUserInfo = AccountManager.getInstance(activity).getUserInfo();
		//根据不同用户类型显示不同界面  是否显示用户签名和个人介绍
		showByUserType(accountUserInfo);

		if (userInfo != null)
			fillUserInfo(userInfo);
		else if (accountUserInfo != null)
			fillUserInfo(accountUserInfo);
	}

	/**
	 * 根据不同用户类型显示不同界面  是否显示用户签名和个人介绍
	 *
	 * @param info 用戶表數據
	 */
	private void showByUserType(final UserInfo info)
	{
		if (info != null)
		{
			// Type 1 shows both extra rows; type 0 removes the signature row but keeps the
			// introduction row's space as INVISIBLE; any other type leaves the layout's
			// visibility.
			if (info.getUserType() == 1)
			{
				signatureLayout.setVisibility(View.VISIBLE);
				introduceLayout.setVisibility(View.VISIBLE);
			} else if (info.getUserType() == 0)
			{
				signatureLayout.setVisibility(View.GONE);
				introduceLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 填充view
	 *
	 * @param info
	 */
	private synchronized void fillUserInfo(UserInfo info)
	{
		// Only the photo and nickname are copied into userInfo; the signature and introduction are
		// shown and cached but not written back here.
		if (userInfo == null)
			userInfo = new UserInfo();

		if (!TextUtils.isEmpty(info.getPhoto()))
		{
			com.bumptech.glide.Glide.with(activity).load(info.getPhoto()).asBitmap().placeholder(R.mipmap.default_face).transform(new com.bumptech.glide.load.Transformation[]{new CenterCrop(activity), new CropCircleTransformation(activity)}).into(photoView);
			photoUrl = info.getPhoto();
			userInfo.setPhoto(photoUrl);
		}

		// A non-empty verify text is kept in verifyText, and onClick refuses photo changes until
		// it is empty.
		if (!TextUtils.isEmpty(info.getVerifyText()))
		{
			verifyTip.setVisibility(View.VISIBLE);
			verifyTip.setText(info.getVerifyText());
			verifyText = info.getVerifyText();
		} else
		{
			verifyTip.setVisibility(View.GONE);
			verifyText = "";
		}
		//头像
		if (!TextUtils.isEmpty(info.getPhoto()))
		{
			com.bumptech.glide.Glide.with(activity).load(info.getPhoto()).asBitmap().placeholder(R.mipmap.default_face).transform(new com.bumptech.glide.load.Transformation[]{new CenterCrop(activity), new CropCircleTransformation(activity)}).into(photoView);
			photoUrl = info.getPhoto();
			userInfo.setPhoto(photoUrl);
		}
		//昵称
		if (!TextUtils.isEmpty(info.getNickname()) && nicknameEdit != null)
		{
			nicknameEdit.setText(info.getNickname());
			nickname = info.getNickname();
			userInfo.setNickname(nickname);
		}
		//简介
		if (!TextUtils.isEmpty(info.getAnchorIntr()) && introduceEdit != null)
		{
			introduceEdit.setText(info.getAnchorIntr());
			introduce = info.getAnchorIntr();
		}
		//签名
		if (!TextUtils.isEmpty(info.getAnchorSignature()) && signatureEdit != null)
		{
			signatureEdit.setText(info.getAnchorSignature());
			signature = info.getAnchorSignature();
		}

		focusEditText(FLAG_NICKNAME);
	}

	/**
	 * 拍照
	 */
	final void takePhoto()
	{
		// The selector is kept in photoSelector so onActivityResult can forward the camera and
		// crop results; a failure to start is only printed.
		try
		{
			//拍照选择（包括剪裁）
			photoSelector = PhotoSelectUtil.create().enableCrop()
					.init(AppState.activity, this, null, new AvatarSelectCallback()).takePhoto();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 选择图片
	 */
	final void choosePhoto()
	{
		try
		{
			//从照片中选择（包括剪裁）
			photoSelector = PhotoSelectUtil.create().enableCrop()
					.init(AppState.activity, this, null, new AvatarSelectCallback()).pickFromGallery();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		// Forwarding lets the selector finish the capture or crop and then call
		// AvatarSelectCallback.
		if (photoSelector != null)
			photoSelector.onActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}


	@Override
	public void onIdle()
	{
		// The request is skipped while userInfoData is flagged as editing, and the flag is set
		// right after, so later idle calls do not repeat it while it stays set.
		if (presenter != null && !isDataSaving())
		{
			presenter.requestUserInfo();
			if (userInfoData != null)
				userInfoData.setEditing(true);
		}
	}

	/**
	 * 是否数据正在编辑状态
	 *
	 * @return
	 */
	private boolean isDataSaving()
	{
		return (userInfoData != null) ? userInfoData.isEditing() : false;
	}

	@Override
	public void onShow()
	{
	}

	@Override
	public void onHide()
	{
	}

	@Override
	public void onNetworkDisconnected()
	{
	}

	@Override
	public void onNetworkConnected()
	{
	}

	@Override
	public boolean shouldRefresh()
	{
		// Resets the shared state every time the framework asks, and never asks for a refresh
		// itself.
		discardChanges();
		return false;
	}

	@Override
	public void onMemoryTrim(int trimLevel)
	{
	}

	@Override
	public void release()
	{
		releaseResources();
		super.release();
	}

	@Override
	public void onDestroy()
	{
		releaseResources();
		super.onDestroy();
	}

	/**
	 * 释放资源
	 */
	private void releaseResources()
	{
		// Both release and onDestroy come here; with presenter null, later onIdle, submit and
		// cancel calls skip their presenter work.
		presenter = null;
		dismissDialogs();
	}

	/**
	 * 关闭对话框
	 */
	private void dismissDialogs()
	{
		ViewUtils.dismissDialog(loadingDialog);
		// alertDialog stays null unless a back press found unsaved edits.
		if (alertDialog != null)
			AlertDlg.dismissSafely(alertDialog);
		ViewUtils.dismissDialog(choiceDialog);
	}

	/**
	 * 上传头像
	 *
	 * @param filePath
	 */
	public void uploadAvatar(final String filePath)
	{
		try
		{
			// An empty path uploads nothing and shows no waiting dialog.
			if (!TextUtils.isEmpty(filePath))
			{
				MultiFileUploader multiFileUploader = new MultiFileUploader();
				multiFileUploader.setListener(new AvatarUploadCallback());
				List<UploadItem> items = new ArrayList<>();
				UploadItem item = new UploadItem();
				//tag
				item.tag = MultiFileTag.TAG_PIC;
				//path
				item.path = filePath;
				item.fileName = "head";
				//key
				item.key = "photo";
				items.add(item);
				String url = ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userInfoChangePhotoUrl);
				multiFileUploader.upload(activity, null, null, url, " ", items);
				// The waiting dialog opens after the upload starts; AvatarUploadCallback closes it
				// on any result.
				ViewUtils.showDialog(loadingDialog);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 上传头像回调
	 */
	class AvatarUploadCallback implements UploadListener
	{
		/**
		 * Gives PhotoUpdateTask and ToastTask, which receive this callback, access to the outer
		 * fragment.
		 */
		final UserInfoFragment fragment = UserInfoFragment.this;

		private AvatarUploadCallback()
		{
		}

		@Override
		public void onResult(long flag, String tag, ResultBean bean)
		{
			if (loadingDialog != null)
				loadingDialog.dismiss();

			// tag serves as the message: flag 0 clears it and posts the photo update, while any
			// other flag keeps tag for the toast; ToastTask is posted in both cases.
			String msg = tag;
			if (flag == 0)
			{
				if (photoView != null)
				{
					Runnable runnable = new PhotoUpdateTask(this, bean);
					// runOnUiThread keeps view changes on the main thread whatever thread the
					// uploader calls from.
					activity.runOnUiThread(runnable);
				}
				msg = "";
			}

			Runnable runnable = new ToastTask(this, msg);
			activity.runOnUiThread(runnable);
		}
	}

	@Override
	protected List<Integer> getEventIds()
	{
		return UserInfoLoader.getKeys();
	}

	@Override
	protected void onActionMessage(EActionMessage msg)
	{
		if (msg != null)
		{
			// The payload is cast to VolleyMessageData; a null payload is ignored and the waiting
			// dialog stays open.
			VolleyMessageData data = (VolleyMessageData) msg.getObj();
			if (data != null)
			{
				ViewUtils.dismissDialog(loadingDialog);//关闭等待对话框
				switch (data.getKey())
				{
					// Key 1201: on success the views are refilled from AccountManager's user info,
					// not from userInfoData.
					case 1201:
						boolean status = ActionMessageHelper.isSuccess(msg, activity);
						if (status)
						{
							fillUserInfo(AccountManager.getInstance(activity).getUserInfo());
						}
						break;
					// Key 1202 re-enables the button disabled by submitUserInfo whatever the
					// outcome, and only on success saves and leaves.
					case 1202:
						//设置按钮为可用状态
						if (nextButton != null)
							nextButton.setEnabled(true);
						status = ActionMessageHelper.isSuccess(msg, activity);
						if (status)
						{
							//退出
							exitPage();
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * 退出界面
	 */
	private void exitPage()
	{
		// Account data is saved before navigating back.
		AccountManager.getInstance(activity).saveUserInfo();
		pageNavigator.goBack();
	}

	/**
	 * 抛弃修改
	 */
	private void discardChanges()
	{
		if (userInfoData != null)
			userInfoData.reset();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.user_info_next:
				submitUserInfo();
				break;
			case R.id.account_userinfo_photo_iv:
				//如果审核信息为空
				if (TextUtils.isEmpty(verifyText))
				{
					choiceDialog.show();
				} else
				{
					ToastUtils.showToast(activity, "您的图像正在审核中,暂不可更改");
				}
				break;
			case R.id.account_userinfo_iv_editname:   //编辑昵称
				//聚焦
				focusEditText(FLAG_NICKNAME);
				break;
			case R.id.account_userinfo_iv_signature:  //编辑签名
				focusEditText(FLAG_SIGNATURE);
				break;
			case R.id.account_userinfo_iv_introduce:  //编辑介绍
				focusEditText(FLAG_INTRODUCE);
				break;

			case R.id.titlebar_left_btn:
				confirmExit();
				break;
			default:
				break;
		}

	}

	/**
	 * 聚焦输入框
	 *
	 * @param flag 输入框标记
	 */
	private void focusEditText(int flag)
	{
		// Each branch makes its field focusable again before requesting focus and moves the cursor
		// to the end; an unknown flag does nothing.
		if (flag == FLAG_NICKNAME)
		{
			if (nicknameEdit != null)
			{
				nicknameEdit.setFocusable(true);
				nicknameEdit.setFocusableInTouchMode(true);
				nicknameEdit.requestFocus();
				//将光标移到输入内容末
				if (!TextUtils.isEmpty(nicknameEdit.getText()))
				{
					nicknameEdit.setSelection(nicknameEdit.getText().length());
				}
			}
		} else if (flag == FLAG_SIGNATURE)
		{
			if (signatureEdit != null)
			{
				signatureEdit.setFocusable(true);
				signatureEdit.setFocusableInTouchMode(true);
				signatureEdit.requestFocus();
				if (!TextUtils.isEmpty(signatureEdit.getText()))
				{
					signatureEdit.setSelection(signatureEdit.getText().length());
				}
			}

		} else if (flag == FLAG_INTRODUCE)
		{
			if (introduceEdit != null)
			{
				introduceEdit.setFocusable(true);
				introduceEdit.setFocusableInTouchMode(true);
				introduceEdit.requestFocus();
				//将光标移到输入内容末
				if (!TextUtils.isEmpty(introduceEdit.getText()))
				{
					introduceEdit.setSelection(introduceEdit.getText().length());
				}
			}
		}

	}

	@Override
	public boolean interceptKey(KeyEvent event)
	{
		boolean consumed = false;
		//拦截返回事件
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event
				.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
		{
			confirmExit();
		} else
		{
			consumed = super
					.interceptKey(event);
		}
		return consumed;
	}

	/**
	 * 退出确认
	 */
	private void confirmExit()
	{
		//确定退出或不退出对话框
		if (hasUnsavedEdits)
			alertDialog = AlertDlg.newInstance(activity, "返回不保存数据哟", null, "取消", "确认", new UserInfoAlertListener(this));
		else
			pageNavigator.goBack();
	}

	/**
	 * 等待对话框回调
	 */
	@Override
	public void onWaitingCancel()
	{
		if (loadingDialog != null)
			ViewUtils.dismissDialog(loadingDialog);
		// Cancelling the wait also cancels the presenter's pending requests.
		resetPresenter();
	}

	/**
	 * 重置
	 */
	private void resetPresenter()
	{
		if (presenter != null)
			presenter.cancelRequests();

	}

	/**
	 * 提交用户信息  （事件）
	 */
	private void submitUserInfo()
	{
		try
		{
			// Validation uses the strings cached by the watchers, not the fields; a type 0 user
			// with nickname 'abc' and an empty signature passes.
			if (TextUtils.isEmpty(nickname))
			{
				ToastUtils.showToast(activity, "昵称不能为空");
			} else
			{
				if (accountUserInfo != null && accountUserInfo.getUserType() == 1)
				{
					if (TextUtils.isEmpty(signature))
					{
						ToastUtils.showToast(activity, "个性签名不能为空");
						return;
					}
					if (TextUtils.isEmpty(introduce))
					{
						ToastUtils.showToast(activity, "个人介绍不能为空");
						return;
					}
				}
				if (presenter != null)
				{
					//显示等待对话框
					ViewUtils.showDialog(loadingDialog);
					//设置按钮不可用状态
					nextButton.setEnabled(false);
					// The button stays disabled until a 1202 message reaches onActionMessage.
					presenter.updateUserInfo(nickname, signature, introduce);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * 监听输入状态
	 */
	private class EditTextWatcher implements TextWatcher
	{

		/**
		 * Baselines from the constructor; every watcher stores all three but compares only the one
		 * for its mode.
		 */
		private String savedNickname;
		//这些存档的东西 是 用来比较 是否改掉了 这些东西
		private String savedSignature;
		private String savedIntroduce;
		private int    mode;
		//1.昵称 2.签名 3.简介

		public EditTextWatcher(int flag)
		{
			mode = flag;

			// With userInfo still null, all baselines stay null and any non-empty text counts as a
			// change.
			if (userInfo != null)
			{
				savedNickname = userInfo.getNickname();
				savedSignature = userInfo.getAnchorSignature();
				savedIntroduce = userInfo.getAnchorIntr();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if (mode == FLAG_NICKNAME)//1.昵称 2.签名 3.简介
			{
				//如果输入不为空
				if (s != null && !TextUtils.isEmpty(s.toString()))
				{
					// Rejected text is reverted to the last accepted value; with 'ab' accepted, a
					// rejected edit restores 'ab' with the cursor at 2, and the resulting setText
					// re-enters this method with 'ab'.
					boolean hasInvalidChars = StringUtils.hasInvalidChars(s.toString());
					if (!hasInvalidChars)
					{
						nickname = s.toString();
					} else if (nicknameEdit != null)
					{
						nicknameEdit.setText(nickname);
						nicknameEdit.setSelection(nickname.length());
						return;
					}
					if (userInfo != null)
					{
						// Baseline 'Tom' and text 'Tim' set the flag; a null baseline with any
						// non-empty text sets it too.
						boolean hasChanged = ((savedNickname == null && !TextUtils.isEmpty(nickname)) || (savedNickname != null && !savedNickname
								.equals(nickname)));
						if (hasChanged)
							hasUnsavedEdits = true;
					}
				} else
				{
					// Clearing the field empties the cache without setting hasUnsavedEdits.
					nickname = "";

				}
				// The value reaches userInfo and accountUserInfo only when both exist.
				if (userInfo != null && accountUserInfo != null)
				{
					userInfo.setNickname(nickname);
					accountUserInfo.setNickname(nickname);
				}
			} else if (mode == FLAG_SIGNATURE)//1.昵称 2.签名 3.简介
			{
				// Same rules as the nickname branch, applied to the signature.
				if (s != null && !TextUtils.isEmpty(s.toString()))
				{
					boolean hasInvalidChars = StringUtils.hasInvalidChars(s.toString());
					if (!hasInvalidChars)
					{
						signature = s.toString();
					} else if (signatureEdit != null)
					{
						signatureEdit.setText(signature);
						signatureEdit.setSelection(signature.length());
						return;
					}
					if (userInfo != null)
					{
						boolean hasChanged = ((savedSignature == null && !TextUtils.isEmpty(signature)) || (savedSignature != null && !savedSignature
								.equals(signature)));
						if (hasChanged)
							hasUnsavedEdits = true;
					}
				} else
				{
					signature = "";
				}
				if (userInfo != null && accountUserInfo != null)
				{
					userInfo.setAnchorSignature(signature);
					accountUserInfo.setAnchorSignature(signature);
				}
			} else if (mode == FLAG_INTRODUCE)//1.昵称 2.签名 3.简介
			{
				// Same rules again, applied to the introduction.
				if (s != null && !TextUtils.isEmpty(s.toString()))
				{
					boolean hasInvalidChars = StringUtils.hasInvalidChars(s.toString());
					if (!hasInvalidChars)
					{
						introduce = s.toString();
					} else if (introduceEdit != null)
					{
						introduceEdit.setText(introduce);
						introduceEdit.setSelection(introduce.length());
						return;
					}
					if (userInfo != null)
					{
						boolean hasChanged = ((savedIntroduce == null && !TextUtils.isEmpty(introduce)) || (savedIntroduce != null && !savedIntroduce
								.equals(introduce)));
						if (hasChanged)
							hasUnsavedEdits = true;
					}
				} else
				{
					introduce = "";
				}
				if (userInfo != null && accountUserInfo != null)
				{
					userInfo.setAnchorIntr(introduce);
					accountUserInfo.setAnchorIntr(introduce);
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}


	/**
	 * 照片选择他妈的回调
	 */
	private class AvatarSelectCallback implements PhotoSelectUtil.PhotoSelectCallback
	{

		@Override
		public void onPhotoSelected(String path)
		{
			if (path != null && !TextUtils.isEmpty(path))
			{
				// A non-empty path from the camera or gallery goes straight to uploadAvatar.
				uploadAvatar(path);
			}
		}

		@Override
		public void onPhotoRejected(String msg)
		{
			ToastUtils.showToast(activity, msg);
		}
	}

}
