/*
 * Runs the one-to-one chat screen. initView inflates the layout and binds the title, follow button
 * and hint through the ChatSingleUiController presenter. initGiftView then builds the
 * ChatSinglePresenter message manager, but only when partner and account info are known. onIdle
 * creates the waiting dialog and starts history loading and message listening. Partner-info action
 * messages refresh the title, balance, guard button and call items, while photos, album picks and
 * recordings end in messageManager or an upload. onClose, called from both release and onDestroy,
 * tears everything down and nulls the shared fields, which the helper listeners null-check.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.giftdisplay.GiftDisplayController;
import com.beltavik.miliaoliao.module.chat.chatsingle.data.ChatInfo;
import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.module.dialog.PullBlackUserDlg;
import com.beltavik.miliaoliao.module.guard.guardbuy.GuardBuyUICtrl;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.accountManager.UserInfo;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.AudioRecordManager;
import com.beltavik.miliaoliao.publicmodule.gift.dialog.GiftChoiceDialogManager;
import com.beltavik.miliaoliao.publicmodule.updateData.UpdateDataManager;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileTag;
import com.beltavik.miliaoliao.publicmodule.uploader.MultiFileUploader;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadItem;
import com.beltavik.miliaoliao.publicmodule.uploader.UploadListener;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.widget.BottomChoiceDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import components.im.widget.inputmenu.ChatInputMenu;

import frame.ResultBean;
import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tools.utils.FileUtils;
import tools.utils.JsonUtils;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

import widget.FooterList.FooterListView;
import widget.WaitingDialog.WaitingDialog;
import widget.pullrefresh.PullRefreshLayout;

public class ChatSingleFragment extends BaseFragment implements View.OnClickListener,
        WaitingDialog.OnWaitingCancelListener {

    /**
     * Package-visible so the listener classes in this package can reach it; cast from uiModel in
     * initView and nulled in onClose.
     */
    ChatSingleUiController presenter;

    /**
     * Created only in initGiftView when partner and account info are valid, so it can stay null
     * for the whole screen; every use is null-checked.
     */
    ChatSinglePresenter messageManager;

    private FooterListView messageList;

    ChatInputMenu inputMenu;

    /**
     * Created lazily by ChatInputMenuListener on the first album tap and dismissed in onClose.
     */
    PicChoiceDialog picChoiceDialog;

    private PullRefreshLayout refreshLayout;

    private View giftLayout;

    private ImageView giftPic;

    private TextView giftText;

    private SVGAImageView giftSvga;

    private GiftDisplayController giftAnimator;

    private ChatSingleRecordTipDlg recordTipDlg;

    /**
     * Camera output folder on shared external storage; takePhoto writes timestamped files here.
     */
    String photoDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    private String photoPath;

    private String photoName;

    private Uri photoUri;

    /**
     * photoPath, photoName, photoUri and photoFile are set by takePhoto and read in
     * onActivityResult, so they describe only the latest capture.
     */
    private File photoFile;

    private TextView newMessageHint;

    private View followButton;

    /**
     * Hides newMessageHint 1.5 s after the last hint; it is replaced every time a new hint
     * arrives.
     */
    private ResetTipTimer tipTimer;

    private TextView balanceText;

    private ImageView guardBuyButton;

    //语音文件目录
    String audioRecordDir;

    private TextView titleText;

    /**
     * Built on the first tap of the title bar right button, reused afterwards, and cleared in
     * release.
     */
    private BottomChoiceDialog blackListDialog;

    @Override
    public BaseUIClr createUiModel() {
        // initView casts uiModel to ChatSingleUiController, so this must keep returning that type.
        return new ChatSingleUiController(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        pageName = "ChatSingleFragment";
        rootView = inflater.inflate(R.layout.chat_single_fragment, container, false);

        presenter = (ChatSingleUiController) uiModel;
        presenter.setNavigator(pageNavigator);

        //获取目录
        audioRecordDir = FileUtils.getAppDirectory(activity) + File.separator + "temp" + File.separator + "chatAudioRecord";

        titleText = (TextView)rootView.findViewById(R.id.titlebar_title);
        if (null != titleText) {
            presenter.bindNickName(titleText);
        }

        // The gift button is used without a null check, so the layout must contain it or initView
        // throws.
        View btn_send_gift = rootView.findViewById(R.id.iv_btn_send_gift);
        btn_send_gift.setOnClickListener(this);

        guardBuyButton = (ImageView) rootView.findViewById(R.id.iv_btn_buy_guard);

        View btnBack = rootView.findViewById(R.id.titlebar_left_btn);
        if (null != btnBack) {
            btnBack.setOnClickListener(this);
        }

        // Only accounts of user type 1 get the right title button and its block menu; for everyone
        // else that button gets no click listener.
        UserInfo userInfo = AccountManager.getInstance(activity)
                .getUserInfo();
        // 用户类型为1时显示右侧操作按钮
        if (userInfo != null && userInfo.getUserType() == 1) {
            ImageView infoView = (ImageView) rootView.findViewById(R.id.titlebar_right_img);
            if(null != infoView) {
                infoView.setImageResource(R.mipmap.other);
                infoView.setVisibility(View.VISIBLE);
            }
            View rightBtn = rootView.findViewById(R.id.titlebar_right_btn);
            if(null != rightBtn) {
                rightBtn.setOnClickListener(this);
            }
        }

        TextView hintTextView = (TextView) rootView.findViewById(R.id.tv_id_hint_text_info);
        if (null != hintTextView) {
            // Server-provided hint text replaces the layout's default text only when it is
            // non-empty.
            String chatInfo = UpdateDataManager.getChatHitInfo();
            if (!TextUtils.isEmpty(chatInfo)) {
                hintTextView.setText(chatInfo);
            }
        }

        balanceText = (TextView) rootView.findViewById(R.id.tv_id_balance);

        followButton = rootView.findViewById(R.id.ll_id_follow_btn);
        if (null != followButton) {
            followButton.setOnClickListener(this);
            presenter.bindFollowButton(followButton);
        }

        newMessageHint = (TextView) rootView.findViewById(R.id.tv_id_prompt_new_message);

        // 下拉刷新控件
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_def_pullrefresh);
        if (null != refreshLayout) {
            // 设置下拉刷新回调
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }

        // 消息列表
        messageList = (FooterListView) rootView.findViewById(R.id.plv_id_def_list);
        if (null != messageList) {

            // Links the pull gesture to the list, so pulling loads older history through
            // RefreshListener.
            if (null != refreshLayout) {
                // 设置下拉刷新列表
                refreshLayout.setChildListView(messageList);
            }

            // 触碰列表关闭输入
            messageList.setOnTouchListener(new TouchHideInputListener(this));
        }

        // 消息输入菜单栏
        inputMenu = (ChatInputMenu) rootView.findViewById(R.id.cim_id_chatinputmenu);
        // The input menu is used without a null check, so the layout must contain it.
        inputMenu.setOnChatInputMenuListener(new ChatInputMenuListener(this));
        presenter.setInputMenu(inputMenu);

        // Order matters: initGiftView wires presenter, messageList and inputMenu into the message
        // manager, so all three must already be set, and initGiftAnimator reads the presenter's
        // partner id.
        initGiftView();
        initGiftAnimator();
    }

    @Override
    public void onIdle() {
        // The waiting dialog is first created here, so showWaiting calls made before onIdle show
        // nothing.
        loadingDialog = new WaitingDialog(activity,
                WaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0,
                null, null, null);
        loadingDialog.setOnWaitingCancelListener(this);

        if (null != presenter) {
            presenter.requestAttention();
            presenter.setHintView(rootView.findViewById(R.id.rl_id_hint_text));
            presenter.setWaitingDialog(loadingDialog);
        }

        // Loads the latest 20 messages, starts listening for new ones and clears the unread state.
        if (null != messageManager) {
            // 消息监听及显示
            messageManager.loadHistory(20);
            messageManager.start();
            messageManager.clearUnread();
        }

        // Any exception from hiding the keyboard is swallowed so the rest of idle setup is
        // unaffected.
        try {
            if (null != inputMenu) {
                inputMenu.hideKeyboard();
            }
        } catch (Exception e) {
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

    /**
     * Returns true when it consumed the event. That is when an active pull refresh was stopped, or
     * messageManager closed its image (hidePanel is then not called) or its panel. Only when none
     * of these applied does it dismiss the gift dialog, pause the presenter and return false. A
     * null messageManager skips straight to that false branch.
     */
    @Override
    public boolean shouldRefresh() {
        boolean hited = true;

        if (!stopRefreshing()) {
            if ((null == messageManager) ||
                    (!messageManager.hideImage() &&
                            !messageManager.hidePanel())) {

                // 关闭礼物选择
                GiftChoiceDialogManager.dismissDialog();

                if (null != presenter) {
                    presenter.pause();
                }

                hited = false;
            }
        }

        return hited;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Event keys this fragment subscribes to; each one has a branch in onActionMessage.
        List<Integer> eventList = new ArrayList<>();

        eventList.add(1085);
        eventList.add(1088);
        eventList.add(1087);
        eventList.add(1089);

        return eventList;
    }

    @Override
    protected void onActionMessage(EActionMessage msg) {

        int eActionKey = msg.getActionKey();

        if (eActionKey == 1085) {

            // Requires all four references; if any is null the whole update is skipped.
            if (!((null == titleText) ||
                    (null == presenter) ||
                    (null == messageManager) ||
                    (null == balanceText))) {

                // 更新标题
                presenter.bindNickName(titleText);
                presenter.bindFollowButton(followButton);

                ChatInfo chatInfo = presenter.getChatInfo();
                OtherUserData otherInfo = chatInfo.getUserInfo();

                // 显示用户信息
                if(null != otherInfo) {

                    // Re-applies the filter keyword and sender id from the newest partner data,
                    // with the same fields initGiftView used first.
                    messageManager.setFilterKeyword(otherInfo.getPhoto())
                            .setSenderId(otherInfo.getNickName());

                    String balance = otherInfo.getBalance();
                    // An empty balance hides the label instead of showing blank text.
                    if (TextUtils.isEmpty(balance)) {
                        balanceText.setVisibility(View.GONE);
                    } else {
                        balanceText.setText(balance);
                        balanceText.setVisibility(View.VISIBLE);
                    }

                    updateInputMenu(otherInfo);
                }

                if (null != guardBuyButton) {
                    String guardUrl = chatInfo.getPayGuard();

                    // A non-empty guard image URL loads that image into the button with Glide,
                    // shows the button and attaches the click handler; otherwise the button is
                    // hidden. The click handler is attached only here.
                    if (!TextUtils.isEmpty(guardUrl)) {
                        com.bumptech.glide.Glide.with(activity)
                                .load(guardUrl)
                                .asBitmap()
                                .into(guardBuyButton);

                        guardBuyButton.setVisibility(View.VISIBLE);

                        guardBuyButton.setOnClickListener(this);
                    } else {
                        guardBuyButton.setVisibility(View.GONE);
                    }
                }
            }
        } else if ((eActionKey == 1088) ||
                (eActionKey == 1089)) {

            // Handled entirely by ActionMessageHelper; its return value is ignored for these two
            // keys.
            ActionMessageHelper.handleActionMessage(msg, activity);

        } else if (eActionKey == 1087) {

            // Voice mode is switched on only when ActionMessageHelper did not handle the message.
            if (!ActionMessageHelper.handleActionMessage(msg, activity)) {
                if(null != inputMenu) {
                    inputMenu.setVoiceMode(true);
                }
            }
        }
    }

    /**
     * Chooses the call items from the partner's flags, where 1 means enabled. For example, video 1
     * and audio 0 calls showVideoItem, hideVoiceItem and showEmptyView, and both at 1 shows both
     * items. If neither flag is 1 nothing changes, so the menu keeps its earlier state.
     * Exceptions, such as from a null otherInfo, are caught and printed.
     */
    private void updateInputMenu(OtherUserData otherInfo) {
        try {
            if (null != inputMenu) {
                int anchorTypeVideo = otherInfo.getAnchorTypeVideo();
                int anchorTypeAudio = otherInfo.getAnchorTypeAudio();

                // 只有视频
                if ((anchorTypeVideo == 1) && (anchorTypeAudio != 1)) {
                    inputMenu.showVideoItem();
                    inputMenu.hideVoiceItem();
                    inputMenu.showEmptyView();

                } else if ((anchorTypeVideo != 1) && (anchorTypeAudio == 1)) {
                    // 只有语音
                    inputMenu.hideVideoItem();
                    inputMenu.showVoiceItem();
                    inputMenu.showEmptyView();

                } else if ((anchorTypeVideo == 1) &&
                        (anchorTypeAudio == 1)) {

                    inputMenu.showVideoItem();
                    inputMenu.showVoiceItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_btn_send_gift:

                if (null != presenter) {
                    MobclickAgent.onEvent(activity, "M_gift");
                    GiftChoiceDialogManager.showDialog(activity, presenter.getUserId2());
                }

                break;

            case R.id.iv_btn_buy_guard:

                if (null != presenter) {
                    GuardBuyUICtrl.openGuardBuyById(pageNavigator, presenter.getUserId2());
                }

                break;

            case R.id.titlebar_left_btn:

                pageNavigator.goBack();
                break;

            case R.id.titlebar_right_btn:

                // The keyboard is hidden before the bottom dialog opens; any exception from that
                // is ignored.
                try {
                    if (null != inputMenu) {
                        inputMenu.hideKeyboard();
                    }
                } catch (Exception e) {
                }

                if (null == blackListDialog) {
                    // The single entry's label must match the text BlackListChoiceListener
                    // compares against, or choosing it does nothing.
                    blackListDialog = new BottomChoiceDialog(
                            activity
                            , Arrays.asList("拉黑")
                            , null
                            , "取消"
                            , new BlackListChoiceListener(this));
                }
                blackListDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Dismisses the dialogs, then runs the base release and then onClose. onDestroy also calls
     * onClose, which null-checks and nulls each field, so a second run skips what is already
     * cleared.
     */
    @Override
    public void release() {
        if(null != loadingDialog) {
            loadingDialog.dismiss();
        }
        PullBlackUserDlg.dismissDialog();

        if(null != blackListDialog) {
            blackListDialog.dismiss();
            blackListDialog = null;
        }

        super.release();
        onClose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onClose();
    }

    /**
     * The keyboard is hidden before inputMenu is dropped, and the message manager is cleared and
     * stopped before its reference is nulled. Because presenter becomes null here, the helper
     * listeners turn into no-ops afterwards.
     */
    private void onClose() {

        if(null != inputMenu) {

            inputMenu.hideKeyboard();

            inputMenu = null;
        }

        if (null != messageManager) {

            messageManager.clearAllMessages();
            messageManager.stop();

            messageManager = null;
        }

        if(null != picChoiceDialog) {
            picChoiceDialog.dismiss();
            picChoiceDialog = null;
        }

        GiftChoiceDialogManager.dismissDialog();
        if(null != giftAnimator) {
            giftAnimator.stop();
            giftAnimator = null;
        }

        if(null != giftLayout) {
            giftLayout.setVisibility(View.INVISIBLE);
        }

        if (null != presenter) {
            presenter.release();
            presenter = null;
        }

        if (null != tipTimer) {
            tipTimer.cancel();
            tipTimer = null;
        }

        ChatSingleRecordTipDlg.dismissInstance();
        recordTipDlg = null;
    }

    @Override
    public void onWaitingCancel() {
        if(null != loadingDialog) {
            loadingDialog.dismiss();
        }

        if (null != presenter) {
            presenter.cancelRequest();
        }
    }

    /**
     * Returns true only if a pull refresh was running and has just been stopped; shouldRefresh
     * then reports the event as consumed.
     */
    final boolean stopRefreshing() {
        boolean stoped = false;
        if ((null != refreshLayout) && (refreshLayout.isRefreshing())) {
            refreshLayout.setRefreshing(false);
            stoped = true;
        }
        return stoped;
    }

    /**
     * 初始化礼物显示控件及消息管理
     */
    private void initGiftView() {

        giftLayout = rootView.findViewById(R.id.id_gift_layout);
        giftPic = (ImageView) rootView.findViewById(R.id.id_gift_pic);
        giftText = (TextView) rootView.findViewById(R.id.id_gift_text);
        giftSvga = (SVGAImageView) rootView.findViewById(R.id.id_gift_svga);

        if ((null != presenter) && (null != (presenter.getChatInfo()))) {
            OtherUserData other = presenter.getChatInfo().getUserInfo();

            UserInfo me = AccountManager.getInstance(activity).getUserInfo();

            // Leaves messageManager null when the partner is missing, the partner id is below 1,
            // or no account info exists.
            if ((null == other) || (other.getUserId() < 1) || (null == me)) {
                return;
            }

            updateInputMenu(other);

            // The message manager is keyed by the partner's numeric id converted to a string.
            messageManager = new ChatSinglePresenter(activity, String.valueOf(other.getUserId()));

            // Wires the list, image view, input menu and five callbacks into the manager.
            // messageList and inputMenu must already be set by initView, and each callback
            // receives this fragment so it can reach the fragment's state.
            messageManager
                    .removeMessageById(me.getPhoto())
                    .setFilterKeyword(other.getPhoto())
                    .setSenderId(other.getNickName())
                    .setListView(messageList)
                    .setImageView(((ImageView) rootView.findViewById(R.id.iv_id_pic)))
                    .setPanel(null, null)
                    .setInputMenu(inputMenu)
                    .setRefreshListener(new RefreshCallback(this))
                    .setTextListener(new InputTextCallback(this))
                    .setMessageListener(new MessageReadyCallback(this))
                    .setLinkListener(new WebShareCallback(this))
                    .setVoiceListener(new FragmentSendCallback(this));
        }
    }

    private void initGiftAnimator() {
        if (null == giftAnimator) {
            // presenter is dereferenced without a check, so this must run after initView assigns
            // it.
            giftAnimator = GiftDisplayController.create(activity, String.valueOf(presenter.getUserId2()));
        }

        if(null != giftAnimator) {
            // Binds the four gift views found in initGiftView and starts the controller; onClose
            // stops it.
            giftAnimator.bindViews(giftLayout, giftPic, giftText, giftSvga)
                    .start();
        }
    }

    /**
     * Called from ResetTipTimer.onFinish, so the timer has already ended and is only dropped, not
     * cancelled.
     */
    private void hideNewMessageHint() {
        tipTimer = null;

        if (null != newMessageHint) {
            newMessageHint.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hints are ignored. Each new hint cancels any running timer and starts a new 1500 ms
     * one, so the label hides 1.5 s after the last hint: hints at 0 ms and 1000 ms hide it at 2500
     * ms. synchronized serializes the swap of tipTimer.
     */
    synchronized void showNewMessageHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {

            if (null != tipTimer) {
                tipTimer.cancel();
                tipTimer = null;
            }

            tipTimer = new ResetTipTimer(1500, 1500);
            tipTimer.start();

            if (null != newMessageHint) {
                newMessageHint.setText(hint);
                newMessageHint.setVisibility(View.VISIBLE);
            }
        }
    }

    final void takePhoto() {
        // 启动照相
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // One formatted timestamp, at second precision, names both photoPath and photoFile, so the
        // path sent later refers to the file given to the camera.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        photoPath = photoDir + File.separator + format.format(curDate) + ".jpg";

        photoName = format.format(curDate);
        photoFile = new File(photoDir, photoName + ".jpg");
        photoUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    // 结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture with request code 1 continues; a cancelled camera sends
        // nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // 广播刷新相册
            Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Asks the media scanner to index the new photo, then passes photoPath as both
            // arguments of sendCustomMessage.
            intentBc.setData(photoUri);
            activity.sendBroadcast(intentBc);

            if (null != messageManager) {
                messageManager.sendCustomMessage(photoPath, photoPath);
            }
        }
    }

    /**
     * Each pull loads another 20 history messages, if the message manager exists.
     */
    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // 下拉刷新时加载更多消息
            if (null != messageManager) {
                messageManager.loadHistory(20);
            }
        }
    }

    /**
     * Uploads the recording as the multipart field audioFile to the server-configured URL. It
     * sends a JSON body of user id, partner id and duration in seconds, and shows the waiting
     * dialog until UploadResultCallback dismisses it. With no configured URL it does nothing; an
     * empty path only shows a toast.
     */
    private void sendAudio(int audioTimeSeconds, String path) {
        String url = UpdateDataManager.getChatAudioUploadUrl();
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(path)) {
                MultiFileUploader uploader = new MultiFileUploader();
                uploader.setListener(new UploadResultCallback());

                List<UploadItem> items = new ArrayList<>();

                UploadItem audioItem = new UploadItem();
                audioItem.tag = MultiFileTag.TAG_FILE;
                audioItem.path = path;
                audioItem.key = "audioFile";

                items.add(audioItem);

                // presenter is read without a null check, so this must not run after onClose.
                uploader.upload(activity, null, null, url,
                        JsonUtils.toJsonFromPairs(
                                "userId", AccountManager.getInstance(activity).getUserId(),
                                "otherId", presenter.getUserId2(),
                                "audioTime", audioTimeSeconds
                        ),
                        items
                );

                showWaiting("正在发送");
            } else {
                ToastUtils.showToast(activity, getResources().getString(R.string.audio_record_file_tip));
            }
        }
    }

    /**
     * Reuses the one waiting dialog, replacing its text on each call.
     */
    final void showWaiting(String message) {
        if (null != loadingDialog) {
            loadingDialog.setWaitingText(message);
            loadingDialog.show();
        }
    }

    private class UploadResultCallback implements UploadListener {
        /**
         * Error 0 with a result is success. Error 0 with a null result shows no toast. In every
         * outcome, FileUtils.deleteRecursive then runs on audioRecordDir.
         */
        @Override
        public void onResult(long error, String errorMsg, ResultBean result) {
            ViewUtils.dismissDialog(loadingDialog);
            try {
                if (error == 0L && result != null) {
                    ToastUtils.showToast(activity, "发送成功");
                } else if (error != 0L) {
                    ToastUtils.showToast(activity, "发送失败");
                }
                FileUtils.deleteRecursive(audioRecordDir, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used as a one-shot timer: duration and interval are both 1500 ms, so only onFinish does
     * work.
     */
    class ResetTipTimer extends CountDownTimer {

        public ResetTipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            hideNewMessageHint();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * ChatInputMenuListener creates one per recording and passes it to AudioRecordManager.
     */
    class RecordStateListener implements AudioRecordManager.RecordCallback {

        @Override
        public void onRecordStart() {
            // Shows the seconds tip dialog (which may be null if show failed) and stops any audio
            // playback.
            recordTipDlg = ChatSingleRecordTipDlg.show(activity);

            AudioPlayer.stopPlayback();
        }

        @Override
        public void onRecordProgress(int seconds) {
            if (recordTipDlg != null) {
                recordTipDlg.setSeconds(seconds);
            }
            //强制停止，只能录30s
            if (seconds >= 30) {
                // Caps recordings at 30 s by stopping the recorder once progress reaches 30.
                AudioRecordManager.stopRecord();
            }
        }

        @Override
        public void onRecordStop(int seconds, String savePath) {
            // Restores voice mode and closes the tip dialog before deciding whether to send. A
            // recording of 0 s only shows a toast; 1 s or more goes to sendAudio with the saved
            // path.
            if (inputMenu != null) {
                inputMenu.setVoiceMode(true);
            }

            //弹窗消失
            ChatSingleRecordTipDlg.dismissInstance();

            //录音太短，无法发送
            if (seconds < 1) {
                ToastUtils.showToast(activity, "时间太短，无法发送");
            } else {
                sendAudio(seconds, savePath);

            }

        }

    }
}
