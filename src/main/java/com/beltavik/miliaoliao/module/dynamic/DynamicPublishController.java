/*
 * Backs the dynamic-publish screen. The static entry points open the fragment, passing a mode in
 * its arguments. createVideoThumbnail turns a recorded video into a JPEG preview. publish packs
 * the chosen files into upload items and sends them through a MultiFileUploader. The upload result
 * reaches DynamicPublishUploadListener, which reads this controller's waitingDialog, context and
 * fragment to hide the dialog and close the page. Mode 0 means pictures and mode 1 means video
 * throughout.
 */
package com.beltavik.miliaoliao.module.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;

import frame.actionFrame.volleyevent.VolleyEActionMessage;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.Logger;

import widget.WaitingDialog.WaitingDialog;

public class DynamicPublishController extends BaseUIClr {

	/**
	 * Copy of the fragment's mode, written through setMode when the fragment goes idle.
	 */
	private int mode;

	/**
	 * Each entry pairs a thumbnail path with the video it was taken from; createVideoThumbnail
	 * adds an entry only after the JPEG has been written.
	 */
	private List<Pair<String, String>> mediaPairs= new ArrayList<Pair<String, String>>();

	/**
	 * Package-private so DynamicPublishUploadListener can close the page after a successful
	 * upload.
	 */
	DynamicPublishFragment fragment;

	/**
	 * Built once per controller and reused for every publish; it is shown when an upload starts
	 * and dismissed by the upload listener.
	 */
	WaitingDialog waitingDialog;

	public DynamicPublishController(Context context, DynamicPublishFragment fragment) {
		super(context);
		this.fragment = fragment;
		waitingDialog = new WaitingDialog(context, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		waitingDialog.setWaitingListener(new DynamicPublishWaitListener(this));
	}

	/**
	 * The mode goes under the "mode" key, which DynamicPublishFragment.initViews reads; returns
	 * false only if showFragment throws.
	 */
	public static boolean startFragment(Context context, final FragmentHost fragmentHost, int mode) {
		try {
			Bundle args = new Bundle();
			args.putInt("mode", mode);
			fragmentHost.showFragment(FragmentBuilder.FragmentTag.DYNAMIC_PUBLISH_FRAGMENT, false, args,true);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The key used to read the mode is itself taken from the parsed data's first string value. An
	 * empty parameter, or any parse or lookup exception, gives false and opens nothing.
	 */
	public static boolean startFragmentFromParam(Context context, final FragmentHost fragmentHost, String strParam) {
		try {
			if (TextUtils.isEmpty(strParam)) {
				return false;
			} else {
				ParamData data = JsonUtils.parseObject(strParam, ParamData.class);
				int mode = data.getInt(data.getStrValue1());

				return startFragment(context, fragmentHost, mode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected List<Integer> getPermissions() {
		return null;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected void onActionMessage(VolleyEActionMessage msg) {

	}

	// Saves the first frame of the video as a JPEG and returns its path, or null on failure
	public String createVideoThumbnail(String filePath){
		Bitmap bitmap =null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			retriever.setDataSource(filePath);
			// The time is in microseconds, and OPTION_CLOSEST_SYNC takes the key frame nearest the
			// start.
			bitmap= retriever.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			// Example: "/x/rec/clip01.mp4" becomes "clip01.mp4", then "clip01.jpg", then the app
			// directory plus "/movieRecordCache/clip01.jpg". A later video with the same base name
			// overwrites that file.
			String tempVideoName=filePath.substring(filePath.lastIndexOf("/")+1);
			int dotPosition=tempVideoName.lastIndexOf('.');
			String fileName=tempVideoName.substring(0, dotPosition) + ".jpg";
			String PATH_FILE = FileUtils.getAppDirectory(context) + "/movieRecordCache/" + fileName;
			File f= new File(PATH_FILE);
			Logger.logTagged("DynamicPublishCtrl", fileName);

			FileOutputStream fos = new FileOutputStream(f);
			try {
				// Quality 100 is the highest JPEG setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}

			mediaPairs.add(Pair.create(PATH_FILE, filePath));
			return PATH_FILE;
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The retriever is released on both the success path and the failure path.
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The endpoint is chosen by mode. Non-empty text is wrapped as JSON under "content"; empty
	 * text is sent as "1". Nothing is sent when no upload items are built, and the waiting dialog
	 * appears only if upload returns true.
	 */
	public void publish(List<String> files,String content,int mode){
		Logger.logTagged("DynamicPublishCtrl", "files: " + files.toString() + "+++" + content);
		String url = null;

		MultiFileUploader uploader=new MultiFileUploader();
		uploader.setListener(new DynamicPublishUploadListener(this));

		ServerAddress.ServerAddressTag serverAddressTag = ServerAddress.ServerAddressTag.SERVER_ADDRESS;
		if(mode== 0){
			url = ServerAddress.getAddress(serverAddressTag, ApiEndpoints.dynamicPublishPictureUrl);
		}else if(mode==1){
			url = ServerAddress.getAddress(serverAddressTag, ApiEndpoints.dynamicPublishVideoUrl);
		}

		List<UploadItem> items=buildUploadFiles(files, mode);
		if(items!=null&&items.size()>0){
			if(!TextUtils.isEmpty(content)){
				content = JsonUtils.toJsonFromPairs("content",content);
			}else {
				content = "1";
			}

			if(uploader.upload(context, null, null, url, content, items)){
				if (waitingDialog != null) {
					waitingDialog.show();
				}
			}
		}

	}

	/**
	 * Any mode other than 0 is handled as video. File names are list indexes, so three pictures go
	 * up as "0", "1" and "2" under the field "pictures".
	 */
	private List<UploadItem> buildUploadFiles(List<String> files,int mode) {
		List<UploadItem> items=new ArrayList<UploadItem>();
		for (int i = 0; i < files.size(); i++) {
			UploadItem item = new UploadItem();
			item.path = files.get(i);
			if (mode == 0) {
				item.tag = MultiFileTag.TAG_PIC;
				item.key = "pictures";
			} else {
				item.tag = MultiFileTag.TAG_FILE;
				item.key = "video";
			}
			item.fileName = "" + i;
			items.add(item);
		}
		return items;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
}
