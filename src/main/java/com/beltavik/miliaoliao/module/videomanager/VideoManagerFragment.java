/*
 * Screen listing the user's uploaded videos in a paging grid, with an edit mode for deleting and a
 * flow for choosing and uploading a new video. The controller created in createUiModel sends the
 * list and delete requests. Their results return as action messages with keys 1291 (list) and 1292
 * (delete), which drive the footer, the empty state and the grid. A delete click stores the row
 * position in selectedPosition, asks for confirmation through an AlertDlg, and removes that row
 * when the delete succeeds. Uploads go through MultiFileUploader, and a successful upload reloads
 * the list from the first page.
 */
package com.beltavik.miliaoliao.module.videomanager;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.dialog.VideoChoiceDialog;
import com.beltavik.miliaoliao.module.dialog.VideoPlayExoDlg;
import com.beltavik.miliaoliao.module.videomanager.data.VideoManagerItemData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.widget.videochoiceview.VideoData;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.FooterGridView.FooterGridView;
import widget.WaitingDialog.WaitingDialog;

public class VideoManagerFragment extends BaseFragment implements View.OnClickListener {
    private VideoManagerAdapter videoAdapter;
    private View errorView, addView;
    private FooterGridView gridView;
    private TextView rightTextView;

    /**
     * <ul>
     * <li>-1 : 没有进行删除动作</li>
     * <li>>=0 : 当前点击删除item位置</li>
     * </ul>
     */
    private int selectedPosition = -1;
    private VideoPlayExoDlg playDialog;
    private VideoChoiceDialog choiceDialog;

    @Override
    public BaseUIClr createUiModel() {
        return createUIClr();
    }

    public VideoManagerUIClr createUIClr() {
        return new VideoManagerUIClr(activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup parent) {
        // Inflates the layout and builds the loading dialog shown during uploads. onClose then
        // wires the title bar, empty view, add button and grid, so it needs rootView set first.
        rootView = inflater.inflate(R.layout.videomanager_fragment, parent, false);
        try {
            loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_WaitingText, "上传中...", null, 0, null, null, null);
            onClose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binding the adapter through the controller lets list pages reach the grid. The adapter's
     * listener routes row clicks to ItemActionHandler.
     */
    private void onClose() {
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        TextView titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (titleView != null)
            titleView.setText(getResources().getString(R.string.video_manager_title));

        rootView.findViewById(R.id.titlebar_right_btn).setOnClickListener(this);
        rightTextView = ((TextView) rootView.findViewById(R.id.titlebar_right_textview));
        if (rightTextView != null)
            rightTextView.setText(getResources().getString(R.string.video_manager_right_title));
        // The upload link in the empty view and the add button both open the same video chooser
        // (see onClick).
        errorView = rootView.findViewById(R.id.fl_video_manager_error_view);
        errorView.findViewById(R.id.tv_video_manager_upload).setOnClickListener(this);
        addView = rootView.findViewById(R.id.fl_video_manager_add);
        addView.findViewById(R.id.iv_video_manager_add).setOnClickListener(this);
        gridView = (FooterGridView) rootView.findViewById(R.id.fg_videomanager);
        gridView.setLoadListener(new LoadMoreHandler());
        videoAdapter = new VideoManagerAdapter();
        videoAdapter.setItemListener(new ItemActionHandler());
        ((VideoManagerUIClr) uiModel).bindAdapter(gridView, videoAdapter);
    }

    /**
     * Requests the first page of the list, with no stamp.
     */
    @Override
    public void onIdle() {
        if (uiModel != null)
            ((VideoManagerUIClr) uiModel).requestVideoList(false);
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

    /**
     * Cancels pending requests and closes any open dialog before returning false.
     */
    @Override
    public boolean shouldRefresh() {
        cancelRequests();
        dismissDialogs();
        return false;
    }

    @Override
    public void onMemoryTrim(int memoryTrim) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Subscribes to the keys the controller forwards: 1291 for list results and 1292 for
        // delete results.
        List<Integer> eventIds = new ArrayList<Integer>();
        eventIds.add(1291);
        eventIds.add(1292);

        return eventIds;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {
        if (msg != null) {
            try {
                VolleyMessageData mdata = (VolleyMessageData) msg.getObj();
                int tag = -1;
                if (mdata != null) {
                    // Every result stops the grid's loading footer, whether the request succeeded
                    // or not.
                    resetLoadMore();
                    tag = mdata.getKey();
                    switch (tag) {
                        case 1291:
                            ActionMessageHelper.checkResult(msg, activity);
                            // The controller's isEditMode returns the next-page flag saved from
                            // the list response. Load-more therefore stays on only while the
                            // server reports another page.
                            setLoadMoreEnable(((VideoManagerUIClr) uiModel).isEditMode());
                            // Passing false lets the add button follow whether the list is empty.
                            updateEmptyView(false);
                            break;
                        case 1292:
                            if (ActionMessageHelper.checkResult(msg, activity)) {
                                // selectedPosition was stored by onDeleteClick. The row is removed
                                // only when the result check passes.
                                if (uiModel != null)
                                    ((VideoManagerUIClr) uiModel).removeItem(selectedPosition);
                            }
                            dismissDialogs();
                            // Passing true leaves the add button as it is, because deletes happen
                            // in edit mode, where it is hidden.
                            updateEmptyView(true);
                            break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setLoadMoreEnable(boolean isEnable) {
        if (uiModel != null && gridView != null)
            gridView.setLoadMoreEnable(isEnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;
            case R.id.titlebar_right_btn:
                toggleEditMode();
                break;
            case R.id.tv_video_manager_upload:
            case R.id.iv_video_manager_add:
                choiceDialog = VideoChoiceDialog.show(activity, new VideoChoiceHandler());
                break;
        }
    }

    private void toggleEditMode() {
        try {
            // Leaving edit mode restores the hidden verified items, sets load-more from the saved
            // next-page flag and shows the add button again. Entering edit mode turns load-more
            // off and hides the add button.
            if (videoAdapter.isEditMode()) {
                videoAdapter.exitEditMode();
                setLoadMoreEnable(((VideoManagerUIClr) uiModel).isEditMode());
                rightTextView.setText(getResources().getString(R.string.video_manager_right_title));
                if (addView != null)
                    addView.setVisibility(View.VISIBLE);
            } else {
                videoAdapter.enterEditMode();
                rightTextView.setText(getResources().getString(R.string.video_manager_right_edit_title));
                setLoadMoreEnable(false);
                if (addView != null)
                    addView.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no rows, shows the empty view and hides the edit toggle; with rows, does the reverse.
     * With isDelete true the add button is left untouched.
     */
    private void updateEmptyView(boolean isDelete) {
        if (videoAdapter != null && videoAdapter.getCount() >= 1) {
            if (errorView != null)
                errorView.setVisibility(View.GONE);
            if (rightTextView != null)
                rightTextView.setVisibility(View.VISIBLE);
            if (addView != null)
                if (!isDelete)
                    addView.setVisibility(View.VISIBLE);
        } else {
            if (errorView != null)
                errorView.setVisibility(View.VISIBLE);
            if (rightTextView != null)
                rightTextView.setVisibility(View.GONE);
            if (addView != null)
                if (!isDelete)
                    addView.setVisibility(View.GONE);
        }
    }

    private void resetLoadMore() {
        if (gridView != null)
            gridView.onLoadComplete();
    }

    private void cancelRequests() {
        if (uiModel != null)
            ((VideoManagerUIClr) uiModel).cancelRequests();
    }

    @Override
    public void release() {
        resetLoadMore();
        cancelRequests();
        dismissDialogs();
    }

    private AlertDlg alertDialog;

    /**
     * Each dialog field is set to null after dismissal, so later calls from release, shouldRefresh
     * or a delete result skip it.
     */
    private void dismissDialogs() {
        if (alertDialog != null) {
            AlertDlg.dismissSafely(alertDialog);
            alertDialog = null;
        }
        if (playDialog != null) {
            VideoPlayExoDlg.dismissSafely(playDialog);
            playDialog = null;
        }
        if (choiceDialog != null) {
            choiceDialog.dismiss();
            choiceDialog = null;
        }
    }

    @Override
    public boolean interceptKey(KeyEvent event) {
        boolean handled;
        // Only the first down event of a back press is handled here: edit mode is left if active,
        // otherwise the page goes back. Even then the method returns false; all other keys go to
        // the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            handleBackPress();
            handled = false;
        } else {
            handled = super.interceptKey(event);
        }
        return handled;
    }

    private void handleBackPress() {
        try {
            if (videoAdapter.isEditMode()) {
                videoAdapter.exitEditMode();
                setLoadMoreEnable(((VideoManagerUIClr) uiModel).isEditMode());
                rightTextView.setText(getResources().getString(R.string.video_manager_right_title));
                if (addView != null)
                    addView.setVisibility(View.VISIBLE);
            } else {
                pageNavigator.goBack();
            }
        } catch (Resources.NotFoundException e) {
            // If a string resource is missing while leaving edit mode, the page goes back instead.
            pageNavigator.goBack();
        }
    }

    private class LoadMoreHandler implements FooterGridView.LoadMoreListener {
        @Override
        public void onLoadMore() {
            // Asks for the next page; the controller sends the saved stamp and appends the
            // response.
            if (uiModel != null) {
                ((VideoManagerUIClr) uiModel).requestVideoList(true);
            }
        }
    }

    class ItemActionHandler implements VideoManagerAdapter.ItemActionListener {
        @Override
        public void onDeleteClick(VideoManagerItemData item, int position) {
            // Kept until the delete result arrives, then passed to removeItem. It is the position
            // captured when the row was bound.
            selectedPosition = position;
            alertDialog = AlertDlg.newInstance(activity, getResources().getString(R.string.video_manager_del_tip), null, "取消", "确定", new DeleteConfirmListener(item));
        }

        @Override
        public void onItemClick(VideoManagerItemData item) {
            if (!TextUtils.isEmpty(item.getVideoPath())) {
                playDialog = VideoPlayExoDlg.show(activity, item.getVideoPath());
            }
        }
    }

    class DeleteConfirmListener implements AlertDlg.AlertDlgCallback {
        final VideoManagerItemData data;

        DeleteConfirmListener(VideoManagerItemData item) {
            this.data = item;
        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onButtonClick(int button) {
            // Button 1 sends the delete request for the item's video id; the grid changes only
            // when result 1292 arrives. Button 0 only closes the dialog.
            if (button == 1) {
                if (uiModel != null)
                    ((VideoManagerUIClr) uiModel)
                            .deleteVideo(data.getVideoId());
            } else if (button == 0) {
                AlertDlg.dismissSafely(alertDialog);
            }
        }
    }

    /**
     * Path of the last chosen video. It is kept after a failed upload so a retry sends the same
     * file, and cleared only on success.
     */
    private String videoPath;

    private class VideoChoiceHandler implements VideoChoiceDialog.VideoSelectedCallback {
        @Override
        public void onVideoSelected(VideoData data) {
            videoPath = data.getPath();
            uploadVideo();
        }
    }

    /**
     * Sends the chosen file as a single upload item under the key videofile and shows the loading
     * dialog until onResult. When no path is set, it only shows a toast.
     */
    final void uploadVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            MultiFileUploader uploader = new MultiFileUploader();
            uploader.setListener(new UploadCallback());
            List<UploadItem> uis = new ArrayList<>();
            UploadItem ui = new UploadItem();
            ui.tag = MultiFileTag.TAG_FILE;
            ui.path = videoPath;
            ui.key = "videofile";
            uis.add(ui);
            uploader.upload(activity, null, null, ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.shortVideoUploadUrl), " ", uis);
            ViewUtils.showDialog(loadingDialog);
        } else {
            ToastUtils.showToast(activity, "请您重新选择视频");
        }
    }

    class UploadCallback implements UploadListener {
        private UploadCallback() {
        }

        @Override
        public void onResult(long callid, String data, ResultBean resultBean) {
            ViewUtils.dismissDialog(loadingDialog);
            try {
                if (callid != 0 && !TextUtils.isEmpty(data)) {
                    alertDialog = AlertDlg.newInstance(activity, null, getResources().getString(R.string.video_manager_upload_fail_tip), "取消", "确定", new UploadRetryListener());
                } else if (callid == 0 && resultBean != null) {
                    videoPath = null;
                    ToastUtils.showToast(activity, "上传成功");
                    if (uiModel != null)
                        ((VideoManagerUIClr) uiModel).requestVideoList(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class UploadRetryListener implements AlertDlg.AlertDlgCallback {
        @Override
        public void onDismissed() {
        }

        @Override
        public void onButtonClick(int button) {
            // Either button closes the dialog; button 1 also retries with the kept videoPath.
            AlertDlg.dismissSafely(alertDialog);
            if (button == 1) {
                uploadVideo();
            }
        }
    }
}
