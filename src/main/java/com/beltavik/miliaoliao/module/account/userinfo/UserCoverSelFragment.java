/*
 * Lets the user choose a profile cover, either from a grid of covers or from a new album or camera
 * photo, and sends the choice as a multipart upload. Its ui model, a CoverListLoader, is asked for
 * the cover list in onIdle, and setCovers feeds a list into the grid adapter. Tapping a grid cover
 * opens CoverShowDialog, and the bottom button opens an album/camera chooser whose results come
 * back through onActivityResult into PhotoSelectUtil. uploadCover starts the request and shows the
 * waiting dialog; UploadResultCallback hides it and posts the outcome to the UI thread. onDestroy
 * releases the loader and closes any open dialogs.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.account.AccountDataManager;
import com.beltavik.miliaoliao.module.account.userinfo.adapter.CoverAdapter;
import com.beltavik.miliaoliao.module.account.userinfo.data.CoverData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.PhotoSelectExtUtil.PhotoSelectUtil;
import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;

public class UserCoverSelFragment extends BaseFragment implements View.OnClickListener, BottomChoiceDialog.OnChoiceSelectedListener, WaitingDialog.OnWaitingCancelListener {

    private GridView coverGrid;
    private CoverAdapter coverAdapter;
    private BottomChoiceDialog choiceDialog;
    /**
     * Passed to PhotoSelectUtil.init as the folder for picked or cropped images. It is set in
     * initView.
     */
    private String picCacheDir;

    /**
     * Read from AccountDataManager under the USER_INFO key in initView, and null before that.
     */
    com.beltavik.miliaoliao.module.account.userinfo.data.UserInfoState userInfoData;
    UserInfo userInfo;

    @Override
    public BaseUIClr createUiModel() {
        // Delegates to onClose(), which builds a new CoverListLoader bound to the activity and
        // this fragment.
        return onClose();
    }

    public CoverListLoader onClose() {
        return new CoverListLoader(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {

        rootView = inflater.inflate(R.layout.user_info_cover, container, false);
        // The waiting dialog shown while an upload runs. Its cancel events are routed to this
        // fragment through the listener set on the next line.
        loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_WaitingText,
                "上传中...", null, 0, null, null, null);
        loadingDialog.setOnWaitingCancelListener(this);

        // The cast assumes the stored object is a UserInfoState. Any other type would throw
        // ClassCastException here.
        userInfoData = (com.beltavik.miliaoliao.module.account.userinfo.data.UserInfoState) AccountDataManager.getInstance(activity).getData("USER_INFO");
        userInfo = AccountManager.getInstance(activity).getUserInfo();


        // Must run after rootView is inflated, because initViews looks up every view through it.
        initViews();

        picCacheDir = FileUtils.getAppDirectory(activity) + "/picCache";


    }

    private void initViews() {
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);

        TextView viewTxtTitle = (TextView) rootView.findViewById(R.id.titlebar_title);

        viewTxtTitle.setText(R.string.title_user_cover);

        rootView.findViewById(R.id.tv_cover_btn).setOnClickListener(this);

        coverGrid = (GridView) rootView.findViewById(R.id.gv_cover_select);

        // If the layout has no grid, the adapter stays null and setCovers has no effect.
        if (coverGrid != null) {
            coverAdapter = new CoverAdapter(activity);
            coverAdapter.setOnCoverClickListener(new CoverClickListener());
            coverGrid.setAdapter(coverAdapter);

        }

    }


    /**
     * Kept so onDestroy can dismiss it. It is null when open() refused a null url, and it is the
     * already-open instance if one existed.
     */
    CoverShowDialog coverDialog;

    class CoverClickListener implements CoverAdapter.OnCoverClickListener {
        final UserCoverSelFragment fragment = UserCoverSelFragment.this;

        private CoverClickListener() {
        }

        @Override
        public void onCoverClick(final CoverData coverData) {

            // Each tap creates a new CoverSelectCallback tied to this cover. However, while a
            // dialog is already open, CoverShowDialog.open keeps the earlier callback.
            coverDialog = CoverShowDialog.open(activity, coverData.getUrl(),
                    new CoverSelectCallback(this, coverData));


        }
    }


    @Override
    public void onIdle() {
        // The cover list request is skipped while uiModel is null.
        if (uiModel != null)
            ((CoverListLoader) uiModel).requestCoverList();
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
    protected List<Integer> getEventIds() {
        // Subscribes to the event ids CoverListLoader declares; those events arrive in
        // onActionMessage.
        return CoverListLoader.getKeys();
    }

    @Override
    protected void onActionMessage(EActionMessage message) {

        if (message != null) {
            // The cast assumes every subscribed event carries a VolleyMessageData.
            VolleyMessageData messageData = (VolleyMessageData) message.getObj();
            if (messageData != null) {

                // Any message with data closes the waiting dialog, whatever its key. Only key 1205
                // is passed on to ActionMessageHelper.
                ViewUtils.dismissDialog(loadingDialog);
                switch (messageData.getKey()) {
                    case 1205:
                        ActionMessageHelper.handleResult(message, activity);
                        break;
                }
            }
        }
    }

    @Override
    public void onWaitingCancel() {

    }


    @Override
    public void onDestroy() {
        if (uiModel != null) {
            ((CoverListLoader) uiModel).release();
        }

        if(choiceDialog!=null && choiceDialog.isShowing())
            choiceDialog.dismiss();

        // Dismissing also clears CoverShowDialog's static instance, so a later open() builds a new
        // dialog.
        if(coverDialog!=null && coverDialog.isShowing())
            coverDialog.dismiss();

        ViewUtils.dismissDialog(loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;

            case R.id.tv_cover_btn:

                // Built once and then reused. The option strings also serve as the identifiers
                // that onItemChosen matches.
                if (choiceDialog == null) {
                    choiceDialog = new BottomChoiceDialog(
                            activity,
                            Arrays.asList("相册", "拍照"),
                            null,
                            "取消",
                            this);
                }
                choiceDialog.show();
                break;
            default:
                break;
        }
    }

    public void setCovers(List<CoverData> coverDatas) {
        // A null or empty list leaves the grid's current covers untouched.
        if (coverDatas != null && coverDatas.size() > 0) {
            if (coverAdapter != null)
                coverAdapter.setCovers(coverDatas);
        }
    }

    @Override
    public void onItemChosen(int position, String content) {
        // Matches the literal option text, so these strings must stay identical to the ones given
        // to BottomChoiceDialog. Any other text is ignored.
        if (content.equals("相册")) {
            pickFromAlbum();
        } else if (content.equals("拍照")) {
            takePhoto();
        }
    }

    PhotoSelectUtil photoSelector;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the most recent photo selector so it can finish its pick or crop
        // flow. Results that arrive before any pick skip this step.
        if (photoSelector != null)
            photoSelector.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void pickFromAlbum() {
        // Each call replaces photoSelector, so only the latest selector receives onActivityResult.
        // Crop is enabled before init, and AppState.activity is passed in as the host.
        photoSelector = PhotoSelectUtil.create()
                .enableCrop()
                .init(AppState.activity, this, picCacheDir, new CoverPhotoCallback(this))
                .pickFromGallery();
    }

    public void takePhoto() {

        photoSelector = PhotoSelectUtil.create()
                .enableCrop()
                .init(AppState.activity, this, picCacheDir, new CoverPhotoPickCallback(this))
                .takePhoto();
    }


    class UploadResultCallback implements UploadListener {
        final UserCoverSelFragment fragment = UserCoverSelFragment.this;

        private UploadResultCallback() {
        }

        @Override
        public void onResult(final long code, final String msg, final ResultBean bean) {
            // Dismissed here as well as in onActionMessage, so whichever runs first closes the
            // dialog.
            if (loadingDialog != null)
                loadingDialog.dismiss();

            String tipMsg = msg;
            // A code of 0 means success. For example, code 0 with msg "ok" gives an empty tip, and
            // the returned bean drives the picture update that is posted before the toast. Any
            // other code shows the server message as the tip.
            if (code == 0) {
                tipMsg = "";
                activity.runOnUiThread(new BgPictureUpdateTask(this, bean));
            }

            activity.runOnUiThread(new ToastMessageTask(this, tipMsg));

        }
    }

    /**
     * Sends one multipart request to the add-background-picture endpoint with a JSON body holding
     * bgId. With a non-empty path, the file goes in the bgpicture part. With no path, a request is
     * sent only when cover_id is positive, and its item carries no file path.
     */
    public void uploadCover(String path, long cover_id) {
        try {
            if (!TextUtils.isEmpty(path)) {
                MultiFileUploader muploader = new MultiFileUploader();
                muploader.setListener(new UploadResultCallback());
                List<UploadItem> list = new ArrayList<UploadItem>();
                UploadItem item = new UploadItem();
                item.tag = MultiFileTag.TAG_PIC;
                item.path = path;
                item.fileName = "cover";
                item.key = "bgpicture";
                // Pairs the key bgId with the numeric cover id. For example, cover_id 12 gives
                // bgId 12.
                String paramsJson = JsonUtils.toJsonFromPairs(
                        "bgId", cover_id);
                list.add(item);
                muploader.upload(
                        activity,
                        null,
                        null,
                        ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userInfoAddBgPictureUrl),
                        paramsJson, list);
            } else {
                // 未选择新图片时，仅按封面id提交
                if (cover_id > 0) {
                    MultiFileUploader muploader = new MultiFileUploader();
                    muploader.setListener(new UploadResultCallback());
                    List<UploadItem> list = new ArrayList<UploadItem>();
                    UploadItem item = new UploadItem();
                    item.tag = MultiFileTag.TAG_PIC;
                    item.fileName = "cover";
                    item.key = "bgpicture";
                    String paramsJson = JsonUtils.toJsonFromPairs(
                            "bgId", cover_id);
                    list.add(item);
                    muploader.upload(
                            activity,
                            null,
                            null,
                            ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.userInfoAddBgPictureUrl),
                            paramsJson, list);
                }
            }

            // The waiting dialog appears only when a request was started. For example, an empty
            // path with cover_id 0 sends nothing and shows nothing.
            if (!TextUtils.isEmpty(path) || cover_id > 0)
                ViewUtils.showDialog(loadingDialog);
        } catch (Exception e) {
            // Any exception from building or starting the upload is only printed. If it is thrown
            // before this point, the waiting dialog never appears.
            e.printStackTrace();
        }

    }
}
