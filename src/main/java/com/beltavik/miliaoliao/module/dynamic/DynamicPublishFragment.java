/*
 * A screen for composing a picture or video post. initViews takes the mode from the arguments,
 * which it also caches, or from the cache when there are no arguments. It then limits
 * PicVideoAddView to 9 pictures or 1 video. The add action opens either an album/camera choice or
 * the video recorder. PicChoiceListener, PhotoChoiceListener and VideoRecordListener write their
 * results into picVideoAddView, videoPath and picPath. The publish button checks the input and
 * passes the files to the controller.
 */
package com.beltavik.miliaoliao.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.module.dialog.VideoRecordDlg;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;
import com.beltavik.miliaoliao.widget.PicVideoAddView;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.cache.CacheManager;
import frame.dataFrame.BaseUIClr;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import tools.utils.Logger;
import tools.utils.PhotoPicker;
import tools.utils.ToastUtils;

public class DynamicPublishFragment extends BaseFragment implements
		View.OnClickListener, BottomChoiceDialog.OnChoiceSelectedListener,
		PicVideoAddView.PicSelectListener {

	private LinearLayout titleLeftBtn;
	private LinearLayout titleRightBtn;
	private TextView titleText;
	PicVideoAddView picVideoAddView;
	private EditText contentEdit;

	private BottomChoiceDialog bottomChoiceDialog;
	private PicChoiceDialog picChoiceDialog;
	private PhotoPicker photoHelper;

	private int mode = -1; // 0-图片动态,1-视频动态

	/**
	 * Both fields are set by VideoRecordListener: picPath is the generated thumbnail and videoPath
	 * is the recorded file.
	 */
	String picPath;
	String videoPath;

	@Override
	public BaseUIClr createUiModel() {
		return newController();
	}

	private void initViews() {
		titleText = (TextView)rootView.findViewById(R.id.titlebar_title);
		titleLeftBtn = (LinearLayout)rootView.findViewById(R.id.titlebar_left_btn);
		titleRightBtn = (LinearLayout)rootView.findViewById(R.id.titlebar_right_btn);
		TextView tv=(TextView)titleRightBtn.findViewById(R.id.titlebar_right_textview);
		if(tv!=null) {
			tv.setVisibility(View.VISIBLE);
			tv.setText("发布");
		}
		titleLeftBtn.setOnClickListener(this);
		titleRightBtn.setOnClickListener(this);

		contentEdit = (EditText) rootView.findViewById(R.id.et_text);
		picVideoAddView = (PicVideoAddView) rootView.findViewById(R.id.pvav_add);
		Bundle args = getArguments();
		if (null == args) {
			// No arguments: restore the last mode from the cache
			Integer mm = CacheManager.getInstance(activity).get("dynamic_cache_mode", Integer.class);
			if (null == mm) {
				mode = -1;
			} else {
				mode = mm;
			}
		} else {
			// getInt returns 0 if "mode" is missing. The value is stored persistently so that a
			// later open without arguments reuses it.
			mode = args.getInt("mode");
			CacheManager.getInstance(activity).putPersistent("dynamic_cache_mode", mode, true);
		}

		// A mode of -1, or any value other than 0 or 1, leaves the title and add-view limits
		// unset.
		if (mode == 0) {
			titleText.setText("图片动态");
			picVideoAddView.setParams(mode, 9, true, this);
		} else if (mode == 1) {
			titleText.setText("视频动态");
			picVideoAddView.setParams(mode, 1, true, this);
		}
		// The list always starts empty; earlier selections are not restored.
		picVideoAddView.setDatas(null);
	}

	public DynamicPublishController newController() {
		return new DynamicPublishController(activity, this);
	}

	@Override
	public boolean checkSupported() {
		return false;
	}

	@Override
	public void initView(ViewGroup container) {
		pageName = "DynamicPublishFragment";
		rootView = inflater.inflate(R.layout.dynamic_publish_fragment, container, false);
		initViews();
	}

	/**
	 * Passes the mode resolved in initViews on to the controller.
	 */
	@Override
	public void onIdle() {
		((DynamicPublishController) uiModel).setMode(mode);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onNetworkDisconnected() {
	}

	@Override
	public void onNetworkConnected() {
	}

	@Override
	public boolean shouldRefresh() {
		return false;
	}

	@Override
	public void onMemoryTrim(int level) {
	}

	@Override
	public void release() {
		// Open dialogs are dismissed before the base release runs.
		if (picChoiceDialog != null && picChoiceDialog.isShowing()) {
			picChoiceDialog.dismiss();
		}
		if (bottomChoiceDialog != null && bottomChoiceDialog.isShowing()) {
			bottomChoiceDialog.dismiss();
		}
		super.release();
	}

	@Override
	protected List<Integer> getEventIds() {
		return null;
	}

	@Override
	protected void onActionMessage(EActionMessage msg) {

	}

	@Override
	public void onClick(View v) {
		if (v == titleLeftBtn) {
			pageNavigator.goBack();
		} else if (v == titleRightBtn) {
			Logger.logTagged("DynamicPublishFragment", "rightbtn is clicked");
			// Publishing needs at least one item in the add view.
			if (picVideoAddView.getCount() <= 0) {
				ToastUtils.showToast(activity, "请选择图片或视频!");
			} else {
				String content = contentEdit.getText().toString();
				// Text is optional, but anything longer than 300 characters is rejected with a
				// toast.
				if (!TextUtils.isEmpty(content) && content.length()>300) {
					ToastUtils.showToast(activity, "不可输入大于300字符!");
				}else {
					// In video mode the add view holds only the thumbnail, so the recorded file is
					// sent from videoPath.
					if (mode == 0) {
						((DynamicPublishController) uiModel).publish(picVideoAddView.getDatas(), content, mode);
					} else if (mode == 1) {
						((DynamicPublishController) uiModel).publish(Arrays.asList(new String[]{videoPath}), content, mode);
					}
				}
			}
		}
	}

	/**
	 * This PicSelectListener callback works as the add action for the current mode.
	 */
	@Override
	public void onClose() {
		if (mode == 0) {
			Logger.logTagged("DynamicPublishFragment", "photo mode is add clicked");
			showChoiceDialog();
		} else if (mode == 1) {
			Logger.logTagged("DynamicPublishFragment", "video mode is add clicked");
			VideoRecordDlg.show(activity, new VideoRecordListener(this));
		}
	}

	/**
	 * Deletes the recorded video and its thumbnail from disk whenever either path is set; the
	 * fields themselves are not cleared.
	 */
	@Override
	public void onPicked(Object data) {
		Logger.logTagged("DynamicPublishFragment", "delete clicked : " + data.toString());
		if (!TextUtils.isEmpty(videoPath)) {
			File f = new File(videoPath);
			f.delete();
		}
		if (!TextUtils.isEmpty(picPath)) {
			File v = new File(picPath);
			v.delete();
		}
	}

	private void showChoiceDialog() {
		// Created on first use and then reused.
		if (bottomChoiceDialog == null) {
			bottomChoiceDialog = new BottomChoiceDialog(activity, Arrays.asList(
					new String[] { "相册", "拍照" }), null, "取消", this);
		}
		bottomChoiceDialog.show();
	}

	/**
	 * Only the remaining slots are offered; with 4 pictures already chosen, up to 5 more can be
	 * picked.
	 */
	public void showPicChoiceDialog() {
		if (picChoiceDialog != null) {
			picChoiceDialog.setMaxChoice(9 - picVideoAddView.getCount());
			picChoiceDialog.show();
		} else {
			picChoiceDialog = PicChoiceDialog.show(activity, 9
							- picVideoAddView.getCount(),
					new PicChoiceListener(this));
		}
	}

	@Override
	public void onItemChosen(int index, String label) {
		if (label.equals("相册")) {
			showPicChoiceDialog();
		} else if (label.equals("拍照")) {
			// The picker is kept so that onActivityResult can pass it the camera result.
			photoHelper = PhotoPicker.create().init(activity, this, null,  new PhotoChoiceListener(this))
					.takePhoto();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera result goes to the picker before the base handling runs.
		if (photoHelper != null) {
			photoHelper.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void close() {
		try {
			pageNavigator.goBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
