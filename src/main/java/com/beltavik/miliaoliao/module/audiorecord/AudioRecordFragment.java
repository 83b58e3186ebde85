/*
 * Screen for recording, previewing and publishing a short voice clip, and for listing clips
 * already published. A long press on the record button starts AudioRecordManager writing into
 * cacheDir, lifting the finger stops it, and PlayerCallback then turns that button into a save
 * button that uploads the file through MultiFileUploader. The list half is driven by
 * AudioRecordUICtrl, whose replies arrive in onActionMessage under keys 1391 to 1393. Row indices
 * saved by AdapterListener tell those replies which row to remove or toggle. AudioPlayerListener
 * and the click listener classes reach into the package-visible fields adapter, playButton,
 * recordPath, dialog and uiModel.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.AudioRecordManager;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.WaitingDialog.WaitingDialog;

public class AudioRecordFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    private ImageView leftImage;
    private TextView titleText;
    private RelativeLayout titleBar;
    private ImageView rightImage;
    private LinearLayout contentLayout;
    private TextView tipText;
    ImageView playButton;
    private ImageView recordButton;
    private ImageView deleteButton;
    /**
     * Set only when a recording of at least 1 finishes, and set to null after a successful upload;
     * play and upload do nothing useful while it is empty.
     */
    String recordPath;
    /**
     * Built in initView under the app directory; the recorder writes here, and resetRecord passes
     * it to FileUtils.deleteRecursive.
     */
    private String cacheDir;
    /**
     * Length reported by the recorder's stop callback, sent as the time field of the upload.
     */
    private int recordDuration;
    /**
     * The AlertDlg opened most recently; DeleteConfirmListener and releasePlayer dismiss it.
     */
    AlertDlg dialog;
    private PlaybackListener playerListener;
    AudioAdapter adapter;
    private ListView listView;
    /**
     * These hold the row index saved when a check or delete request is sent, and they are read
     * when the matching reply (1393 or 1392) arrives; the initial -1 is ignored by toggleStatus
     * and removeItem.
     */
    private int checkIndex = -1;
    private int deleteIndex = -1;

    /**
     * Hands the base class a new AudioRecordUICtrl bound to this fragment; the rest of the class
     * casts uiModel back to that type.
     */
    @Override
    public BaseUIClr createUiModel() {
        return createUICtrl();
    }

    public AudioRecordUICtrl createUICtrl() {
        AudioRecordUICtrl model = new AudioRecordUICtrl(activity, this);
        return model;
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    /**
     * Order matters here: onClose and initViews must look up the views before updateUi restyles
     * them, and cacheDir must be set before a long press can start a recording.
     */
    @Override
    public void initView(ViewGroup container) {
        pageName = "AudioRecordFragment";
        try {
            rootView = inflater.inflate(R.layout.audio_record_fragment, container, false);
            loadingDialog = new WaitingDialog(activity, WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
            onClose();
            initViews();
            cacheDir = FileUtils.getAppDirectory(activity) + File.separator + "temp" + File.separator + "audioRecordCache";
            // Opens in the mode the controller's audio type selects, 1 for the recording panel and
            // 2 for the list.
            updateUi(((AudioRecordUICtrl) uiModel).getAudioType());
            registerPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClose() {
        // Looks up the title bar views, sets the title and the add icon, and routes both title
        // buttons to onClick; updateUi later restyles these same views.
        titleBar = (RelativeLayout) rootView.findViewById(R.id.titlebar_main);
        titleText = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (titleText != null) {
            titleText.setText(getResources().getString(R.string.home_my_content_item_text_13));
        }
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        leftImage = (ImageView) rootView.findViewById(R.id.titlebar_left_img);
        rightImage = (ImageView) rootView.findViewById(R.id.titlebar_right_img);
        loadImage(R.mipmap.ico_white_add, rightImage);
        rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        rootView.findViewById(R.id.titlebar_right_btn).setOnClickListener(this);
    }

    private void initViews() {
        View bg = rootView.findViewById(R.id.audio_record_iv_bg);
        // PreviewTarget places the decoded image as the view's background, so the backdrop view
        // need not be an ImageView.
        com.bumptech.glide.Glide.with(activity).load(R.mipmap.audio_record_bg).diskCacheStrategy(DiskCacheStrategy.NONE).into(new PreviewTarget(this, bg));
        tipText = (TextView) rootView.findViewById(R.id.audio_record_tip);
        playButton = (ImageView) rootView.findViewById(R.id.audio_btn_play);
        recordButton = (ImageView) rootView.findViewById(R.id.audio_btn_record);
        deleteButton = (ImageView) rootView.findViewById(R.id.audio_btn_del);
        playButton.setOnClickListener(this);
        // The record button needs both listeners: the long click starts recording and the touch
        // listener stops it on ACTION_UP.
        recordButton.setOnTouchListener(this);
        recordButton.setLongClickable(true);
        recordButton.setOnLongClickListener(this);
        deleteButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.audio_record_list);
        // The adapter exists only after this line runs; AudioPlayerListener checks it for null
        // before using it.
        adapter = new AudioAdapter(activity);
        adapter.setListener(new AdapterListener());
        listView.setAdapter(adapter);
    }

    /**
     * The listener is kept in a field so releasePlayer can remove the same instance it added.
     */
    private void registerPlayer() {
        playerListener = new AudioPlayerListener(this);
        AudioPlayer.addListener(playerListener);
    }

    /**
     * Requests the published list; the reply is handled under key 1391.
     */
    @Override
    public void onIdle() {
        try {
            ((AudioRecordUICtrl) uiModel).requestAudioList();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Always answers false, and it stops the controller, playback and recording as a side
        // effect.
        releasePlayer();
        return false;
    }

    @Override
    public void release() {
        super.release();
        releasePlayer();
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    /**
     * Subscribes to exactly the three keys handled in onActionMessage; AudioRecordUICtrl$1 builds
     * the same list.
     */
    @Override
    protected List<Integer> getEventIds() {
        List<Integer> ids = new ArrayList<>();
        ids.add(1391);
        ids.add(1392);
        ids.add(1393);
        return ids;
    }

    @Override
    protected void onActionMessage(final EActionMessage msg) {
        if (msg != null) {
            try {
                VolleyMessageData data = (VolleyMessageData) msg.getObj();
                if (data != null) {
                    switch (data.getKey()) {
                        // audio list loaded
                        case 1391:
                            ViewUtils.dismissDialog(loadingDialog);
                            // A failed list load falls back to the recording panel; on success
                            // this branch only dismisses the waiting dialog.
                            if (!ActionMessageHelper.isSuccess(msg, activity)) {
                                updateUi(1);
                            }
                            break;
                        // audio deleted
                        case 1392:
                            if (ActionMessageHelper.isSuccess(msg, activity)) {
                                // deleteIndex was saved by AdapterListener.onDelete before the
                                // request was sent.
                                adapter.removeItem(deleteIndex);
                            }
                            break;
                        // audio status changed
                        case 1393:
                            if (ActionMessageHelper.isSuccess(msg, activity)) {
                                // checkIndex was saved by AdapterListener.onCheck before the
                                // request was sent.
                                adapter.toggleStatus(checkIndex);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the controller, playback and recording, and unhooks the player listener so later
     * player events no longer reach this fragment's views.
     */
    private void releasePlayer() {
        stopCtrl();
        AudioPlayer.removeListener(playerListener);
        AudioPlayer.stopPlayback();
        AudioRecordManager.stopRecord();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void stopCtrl() {
        if (uiModel != null) {
            ((AudioRecordUICtrl) uiModel).stop();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Only the play, delete and title buttons are wired to this handler; a click on the
            // record button goes to SaveClickListener instead.
            switch (v.getId()) {
                case R.id.audio_btn_play:
                    playRecord();
                    break;
                case R.id.audio_btn_del:
                    resetRecord();
                    break;
                case R.id.titlebar_left_btn:
                    pageNavigator.goBack();
                    break;
                case R.id.titlebar_right_btn:
                    // The add icon in list mode switches back to the recording panel.
                    updateUi(1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetRecord() {
        try {
            tipText.setText(R.string.audio_record_text_tip);
            loadImage(R.mipmap.audio_record_speak, recordButton);
            // Turning clickable off keeps the SaveClickListener attached by onRecordStop from
            // firing until the next recording turns it back on.
            recordButton.setClickable(false);
            recordButton.setLongClickable(true);
            playButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            // Clears the cached recordings.
            FileUtils.deleteRecursive(cacheDir, false);
            AudioPlayer.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playRecord() {
        if (!TextUtils.isEmpty(recordPath)) {
            AudioPlayer.play(recordPath);
        }
    }

    /**
     * Sends recordPath as a multipart file under the key voicefile, with recordDuration as the
     * time field of the JSON body; the waiting dialog stays up until UploadCallback dismisses it.
     */
    final void uploadRecord() {
        if (!TextUtils.isEmpty(recordPath)) {
            MultiFileUploader uploader = new MultiFileUploader();
            uploader.setListener(new UploadCallback());
            List<UploadItem> items = new ArrayList<>();
            UploadItem item = new UploadItem();
            item.tag = MultiFileTag.TAG_FILE;
            item.path = recordPath;
            item.key = "voicefile";
            items.add(item);
            uploader.upload(activity, null, null,
                    ServerAddress.getAddress(ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                            ApiEndpoints.anchorAudioPublishUrl),
                    JsonUtils.toJsonFromPairs("time", recordDuration), items);
            ViewUtils.showDialog(loadingDialog);
        } else {
            // With no recording on hand, shows a toast and puts the button back into long-press
            // mode.
            ToastUtils.showToast(activity, getResources().getString(R.string.audio_record_file_tip));
            resetRecord();
        }
    }

    /**
     * Returning true consumes the long press, so no click follows when the finger lifts.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        if (v == recordButton) {
            AudioRecordManager.startRecord(cacheDir, new PlayerCallback());
            result = true;
        }
        return result;
    }

    /**
     * Returns false so the view still handles the event; otherwise the long click that starts
     * recording could not be detected.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == recordButton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    AudioRecordManager.stopRecord();
                    break;
            }
        }
        return false;
    }

    /**
     * A null or empty list shows the recording panel; otherwise the screen switches to list mode
     * before the adapter is filled.
     */
    public void setAudioList(List<AudioData> items) {
        try {
            if (items == null || items.size() < 1) {
                updateUi(1);
            } else {
                updateUi(2);
                adapter.setData(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // type 1 shows the recording panel, type 2 shows the list of recorded audios
    private void updateUi(int type) {
        try {
            if (type == 1) {
                // mutate() gives the title bar its own copy of the background drawable, so
                // changing its alpha leaves other views that share the drawable untouched; it is
                // transparent over the recording panel and opaque over the list.
                titleBar.getBackground().mutate().setAlpha(0);
                loadImage(R.mipmap.icon_white_back, leftImage);
                titleText.setTextColor(getResources().getColor(R.color.white));
                contentLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                rightImage.setVisibility(View.GONE);
            } else if (type == 2) {
                titleBar.getBackground().mutate().setAlpha(255);
                loadImage(R.mipmap.other_redpackages_back, leftImage);
                titleText.setTextColor(getResources().getColor(R.color.color_text_black));
                contentLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
            }
            // Any call, for either mode or for any other type, stops playback.
            AudioPlayer.stopPlayback();
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here; other exceptions reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * Also used by AudioPlayerListener to swap the play button icon; disk caching is off for these
     * resource images.
     */
    final void loadImage(int resId, ImageView imageView) {
        try {
            com.bumptech.glide.Glide.with(activity).load(resId).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives recorder events and turns the panel from recording into saving once a clip exists.
     */
    class PlayerCallback implements AudioRecordManager.RecordCallback {
        @Override
        public void onRecordStart() {
            tipText.setText(getResources().getString(R.string.audio_record_start_tip));
        }

        @Override
        public void onRecordProgress(int duration) {
            String format = getResources().getString(R.string.audio_record_stop_tip);
            tipText.setText(String.format(format, duration));
            // A progress value of 30 or more stops the recorder, which caps the length of a clip.
            if (duration >= 30) {
                AudioRecordManager.stopRecord();
            }
        }

        @Override
        public void onRecordStop(int duration, String url) {
            // A clip shorter than 1 is discarded; otherwise the button switches from long press to
            // a click that saves.
            if (duration < 1) {
                resetRecord();
            } else {
                recordPath = url;
                recordDuration = duration;
                // SaveClickListener captures this duration, so its minimum-length check uses the
                // newest recording.
                recordButton.setOnClickListener(new SaveClickListener(AudioRecordFragment.this, duration));
                recordButton.setClickable(true);
                recordButton.setLongClickable(false);
                String format = getResources().getString(R.string.audio_record_has_record_tip);
                tipText.setText(String.format(format, duration));
                loadImage(R.mipmap.audio_record_save, recordButton);
                playButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-zero code that comes with text opens a failure dialog; code 0 with a result clears
     * recordPath, resets the panel and reloads the list. Any other combination only dismisses the
     * waiting dialog.
     */
    class UploadCallback implements UploadListener {
        final AudioRecordFragment fragment = AudioRecordFragment.this;

        @Override
        public void onResult(long resultCode, String resultText, ResultBean resultBean) {
            ViewUtils.dismissDialog(loadingDialog);
            try {
                if (resultCode != 0 && !TextUtils.isEmpty(resultText)) {
                    dialog = AlertDlg.newInstance(activity, null,
                            getResources().getString(R.string.video_manager_upload_fail_tip),
                            "取消", "确定", new AudioRecordAlertListener(this));
                } else if (resultCode == 0 && resultBean != null) {
                    recordPath = null;
                    ToastUtils.showToast(activity, "上传成功");
                    resetRecord();
                    if (uiModel != null) {
                        ((AudioRecordUICtrl) uiModel).requestAudioList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives row clicks from AudioAdapter and stores the row index before sending a request, so
     * the reply can find that row.
     */
    class AdapterListener implements AudioAdapter.ItemListener {
        @Override
        public void onPlay(String url) {
            AudioPlayer.play(url);
        }

        @Override
        public void onDelete(int pos, AudioData data) {
            try {
                deleteIndex = pos;
                // Status 0 rows ask for confirmation, while status 1 rows only get a toast and
                // nothing is deleted.
                if (data.getStatus() == 0) {
                    dialog = AlertDlg.newInstance(activity, null,
                            getResources().getString(R.string.audio_record_del_tip),
                            "取消", "确定", new DeleteConfirmListener(AudioRecordFragment.this, data));
                } else if (data.getStatus() == 1) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.audio_record_check_tip));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCheck(int pos, AudioData data) {
            try {
                // The reply under key 1393 toggles the row at this index.
                checkIndex = pos;
                ((AudioRecordUICtrl) uiModel).loadAudioStatus(data.getAudioId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
