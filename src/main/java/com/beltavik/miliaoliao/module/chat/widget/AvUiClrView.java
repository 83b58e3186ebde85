/*
 * Builds the one-to-one video chat overlay from av_ui_clr_view: a call panel for ringing or
 * waiting, with a muted, looping ExoPlayer preview, and a control panel used once the call
 * connects. Construction inflates the layout, then binds the control views, then the call views
 * and the player, in that order. bindPublicData fills both panels and starts the preview while not
 * connected. showCallWaiting and showIncomingCall show the call panel, and showConnected swaps to
 * the controls, starts the timer and releases the player. Control changes and guard clicks go to
 * the AvUiClrListener, and several fields are shared with helper listener classes.
 */
package com.beltavik.miliaoliao.module.chat.widget;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AVHintListItemData;
import com.beltavik.miliaoliao.module.chat.avchat.hintlist.AvHintListController;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatPublicData;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.opensource.svgaplayer.SVGAImageView;

import tools.utils.ToastUtils;

import widget.CheckBoxPlus;

/**
 * Acts as its own check-change and click listener, so every registered CheckBoxPlus routes through
 * onCheckedChanged and the guard icon routes through onClick.
 */
public class AvUiClrView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Stored in initView and used for inflation, Glide loads, toasts and player creation.
     */
    private Context context;
    /**
     * Created in initPlayer and set to null by releasePlayer, so it is only usable before the call
     * connects.
     */
    private SimpleExoPlayer player;

    /**
     * The in-call control panel; bindCallViews also requires it to be found before it binds the
     * call panel.
     */
    private View clrLayout; // clr layout

    private CheckBoxPlus filterSwitch;
    private CheckBoxPlus cameraSwitch;
    private CheckBoxPlus closeCameraBox;
    private CheckBoxPlus giftSwitch;
    private CheckBoxPlus hangUpBox;
    private CheckBoxPlus rechargeBox;
    private CheckBoxPlus gameSwitch;
    private CheckBoxPlus hintSwitch;
    private CheckBoxPlus anchorLuckyBox;

    private TextView nameLevel;

    private TextView otherName;
    private ImageView otherHeadImage;
    private Chronometer callTimer;

    private View balanceItem;
    private TextView balanceText;

    private ImageView guardIcon;

    private View giftLayout;
    private ImageView giftPic;
    private TextView giftText;
    private SVGAImageView giftSvga;

    /**
     * Package-private so FollowClickListener can hide it after a click.
     */
    View followButton; // 关注 用户

    private ListView hintList;
    private AvHintListController hintController;
    /**
     * Null until bindPublicData receives data; showConnected uses null to decide whether to hide
     * the balance and close-camera entries.
     */
    private AvChatPublicData publicData;
    /**
     * Package-private because FollowClickListener calls onFollow on it directly; it stays null
     * until setIAvUiClrView is called.
     */
    AvUiClrListener listener;

    /**
     * Panel shown while ringing or waiting; its visibility is always the opposite of clrLayout in
     * the show methods.
     */
    private View callView; // call view
    private ImageView callOtherHeadImage; // head image
    private TextView callOtherName; // other name
    private TextView callInfo;
    private TextView payInfo;   // pay information
    private TextView payInfo1;
    private TextView payInfo2;
    private CheckBoxPlus callHangUpBox; // hang up box
    private CheckBoxPlus callAnswerBox; // answer box

    /**
     * Package-private so PlayerEventListener can reveal it once playback is ready.
     */
    SimpleExoPlayerView playerView;  // exo player view
    /**
     * Set to true in showConnected and never reset here; bindPublicData and PlayerEventListener
     * read it to keep the preview from starting or reappearing during a call.
     */
    boolean connected = false;

    public AvUiClrView(Context context) {
        super(context);
        initView(context);
    }

    public AvUiClrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Until this is set, onCheckedChanged ignores every control, including the local hint toggle,
     * and guard clicks do nothing.
     */
    public void setIAvUiClrView(AvUiClrListener listener) {
        this.listener = listener;
    }

    /**
     * The gift views are only bound here and never changed by this class; these getters are the
     * only way other code reaches them.
     */
    public View getGiftAnimatorLayout(){
        return giftLayout;
    }

    public ImageView getGiftAnimatorPic(){
        return giftPic;
    }

    public TextView getGiftAnimatorText(){
        return giftText;
    }

    public SVGAImageView getGiftAnimatorSVGA(){
        return giftSvga;
    }

    // call waiting // 呼叫中
    public void showCallWaiting() {
        // Differs from showIncomingCall only in hiding the answer box; both show the call panel,
        // hide the controls and stop the timer.
        if (callAnswerBox != null) {
            callAnswerBox.setVisibility(View.GONE);
        }
        if (callView != null) {
            callView.setVisibility(View.VISIBLE);
        }
        if (clrLayout != null) {
            clrLayout.setVisibility(View.GONE);
        }
        if (callTimer != null) {
            callTimer.stop();
        }
    }

    // chat
    public synchronized void showConnected() {
        // Set first so a later bindPublicData skips the preview and a late ready event from the
        // player can no longer show playerView.
        connected = true;
        if (clrLayout != null) {
            clrLayout.setVisibility(View.VISIBLE);
        }
        if (callView != null) {
            callView.setVisibility(View.GONE);
        }
        // Balance and close camera are hidden only when both views exist; a later bindPublicData
        // with data sets their visibility again by role.
        if (null == publicData) {
            if ((null != balanceItem) && (null != closeCameraBox)) { // 没有通话数据时，不显示余额和关闭摄像头入口
                balanceItem.setVisibility(View.GONE);
                closeCameraBox.setVisibility(View.GONE);
            }
        }
        if (callTimer != null) {
            // Resetting the base to the current elapsed time makes the timer count from zero at
            // the moment of connection.
            callTimer.setBase(SystemClock.elapsedRealtime());
            callTimer.start();
        }
        // The preview is not needed during the call; releasing it also hides playerView and nulls
        // the player.
        releasePlayer();
    }

    public void setCloseCamera(boolean closeCamera) {
        if (closeCameraBox != null) {
            closeCameraBox.setChecked(closeCamera);
        }
    }

    // Invitation // 邀请
    public void showIncomingCall() {
        if (callAnswerBox != null) {
            callAnswerBox.setVisibility(View.VISIBLE);
        }
        if (callView != null) {
            callView.setVisibility(View.VISIBLE);
        }
        if (clrLayout != null) {
            clrLayout.setVisibility(View.GONE);
        }
        if (callTimer != null) {
            callTimer.stop();
        }
    }

    /**
     * A null or empty balance leaves the previously shown text in place; any exception from
     * setText is printed and swallowed.
     */
    public void setOtherBalance(String balance) {
        try {
            if (balanceText != null) {
                if (!TextUtils.isEmpty(balance)) {
                    balanceText.setText(balance);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showHintItem(AVHintListItemData data) {
        try {
            // A null hint is dropped silently, as it is when the hint list could not be bound.
            if ((null != hintController) && (null != data)) {
                hintController.addHint(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with showConnected so the connected check below and the connection switch do
     * not interleave. The reference is stored even when null, which makes showConnected hide the
     * balance and close-camera entries.
     */
    public synchronized void bindPublicData(AvChatPublicData publicData, boolean isCalling) {
        this.publicData = publicData;
        if (null == publicData) {
            return;
        }

        // Any exception is caught at the end and only printed, so a failing step skips every step
        // after it for this bind.
        try {
            if (null != callOtherHeadImage) {
                // Each text or image field is written only when its value is non-empty, so a
                // rebind with missing values keeps what an earlier bind showed.
                if (!TextUtils.isEmpty(publicData.getOtherHeadUrl())) {
                    // Center crop followed by the circle transformation gives a round avatar, with
                    // default_face shown while loading.
                    Glide.with(context)
                            .load(publicData.getOtherHeadUrl())
                            .asBitmap()
                            .placeholder(R.mipmap.default_face)
                            .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                            .into(callOtherHeadImage);
                }
            }

            if (null != callOtherName) {
                if (!TextUtils.isEmpty(publicData.getOtherName())) {
                    callOtherName.setText(publicData.getOtherName());
                }
            }

            if (null != payInfo) {
                if (!TextUtils.isEmpty(publicData.getIncomePayInfo())) {
                    payInfo.setText(publicData.getIncomePayInfo());
                }
            }

            if (null != payInfo1) {
                if (!TextUtils.isEmpty(publicData.getInfo1())) {
                    payInfo1.setText(publicData.getInfo1());
                }
            }

            if (null != payInfo2) {
                if (!TextUtils.isEmpty(publicData.getInfo2())) {
                    payInfo2.setText(publicData.getInfo2());
                }
            }

            if (null != followButton) {
                // A value of 1 shows the button; any other value leaves its current visibility
                // unchanged rather than hiding it. Each bind installs a new FollowClickListener,
                // replacing the previous one.
                if (1 == publicData.getShowFollow()) {
                    followButton.setVisibility(View.VISIBLE);
                    followButton.setOnClickListener(new FollowClickListener(this));
                }
            }

            // isCalling selects the outgoing text, which waits for the other side to answer, over
            // the incoming video call invitation text.
            if (isCalling) {
                callInfo.setText("等待对方接通...");
            }else {
                callInfo.setText("邀请您进行视频通话...");
            }

            if (null != otherHeadImage) {
                if (!TextUtils.isEmpty(publicData.getOtherHeadUrl())) {
                    Glide.with(context)
                            .load(publicData.getOtherHeadUrl())
                            .asBitmap()
                            .placeholder(R.mipmap.default_face)
                            .transform(new Transformation[]{new CenterCrop(context), new CropCircleTransformation(context)})
                            .into(otherHeadImage);
                }
            }

            if (null != otherName) {
                if (!TextUtils.isEmpty(publicData.getOtherName())) {
                    otherName.setText(publicData.getOtherName());
                }
            }

            if (null != nameLevel) {
                // Unlike the other fields, an empty level hides this view instead of leaving the
                // old text.
                if (TextUtils.isEmpty(publicData.getNormalLevel())) {
                    nameLevel.setVisibility(View.GONE);
                }else {
                    nameLevel.setVisibility(View.VISIBLE);
                    nameLevel.setText(publicData.getNormalLevel());
                }
            }

            if (null != balanceText) {
                if (!TextUtils.isEmpty(publicData.getOtherBalance())) {
                    balanceText.setText(publicData.getOtherBalance());
                }
            }

            // A seller sees the balance and the lucky entry but no close-camera or recharge entry.
            // The other branch never touches anchorLuckyBox, so it keeps its layout or earlier
            // visibility.
            if (publicData.isSeller()) { // 主播
                balanceItem.setVisibility(View.VISIBLE);
                closeCameraBox.setVisibility(View.GONE);
                rechargeBox.setVisibility(View.GONE);
                anchorLuckyBox.setVisibility(View.VISIBLE);
            }else {
                balanceItem.setVisibility(View.GONE);
                closeCameraBox.setVisibility(View.VISIBLE);
                rechargeBox.setVisibility(View.VISIBLE);
            }

            if (null !=  guardIcon) {
                if (!TextUtils.isEmpty(publicData.getGuardIcon())) {
                    Glide.with(context)
                            .load(publicData.getGuardIcon())
                            .asBitmap()
                            .into(guardIcon);
                    // The click listener is registered only when an icon URL is present, which is
                    // the only route into onClick.
                    guardIcon.setOnClickListener(this);
                }
            }

            // The preview runs only before connection. An empty URL hides playerView; otherwise
            // PlayerEventListener makes it visible once playback is ready.
            if (!connected) {
                String videoUrl = publicData.getPlayVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    if (playerView != null) {
                        playerView.setVisibility(View.GONE);
                    }
                }else {
                    playVideo(videoUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so the children can be bound before addView puts the tree
        // into this layout.
        View clrView = layoutInflater.inflate(R.layout.av_ui_clr_view, this, false);
        if (null != clrView) {
            // bindViews must run before bindCallViews, because the latter checks clrLayout before
            // binding anything.
            bindViews(clrView);
            bindCallViews(clrView);
            addView(clrView);
        }
    }

    private void bindViews(View rootView) {
        if (null != rootView) {
            clrLayout = rootView.findViewById(R.id.id_til_avchat_single_clr_view);
            if (null != clrLayout) {
                filterSwitch = clrLayout.findViewById(R.id.id_switch_filter);
                // The filter switch is hidden but still registered, so it reports changes only if
                // something makes it visible again.
                filterSwitch.setVisibility(View.GONE);
                filterSwitch.setOnCheckedChangeListener(this);

                cameraSwitch = clrLayout.findViewById(R.id.id_switch_camera);
                cameraSwitch.setOnCheckedChangeListener(this);

                closeCameraBox = clrLayout.findViewById(R.id.id_close_camera);
                closeCameraBox.setOnCheckedChangeListener(this);

                giftSwitch = clrLayout.findViewById(R.id.id_switch_gift);
                giftSwitch.setOnCheckedChangeListener(this);

                rechargeBox = clrLayout.findViewById(R.id.id_recharge);
                rechargeBox.setOnCheckedChangeListener(this);

                gameSwitch = clrLayout.findViewById(R.id.id_game);
                gameSwitch.setOnCheckedChangeListener(this);

                hintSwitch = clrLayout.findViewById(R.id.id_switch_hint);
                hintSwitch.setOnCheckedChangeListener(this);

                anchorLuckyBox = clrLayout.findViewById(R.id.cbp_id_anchor_lucky);
                anchorLuckyBox.setOnCheckedChangeListener(this);

                nameLevel = clrLayout.findViewById(R.id.tv_id_name_level);

                otherName = clrLayout.findViewById(R.id.tv_id_other_name);
                otherHeadImage = clrLayout.findViewById(R.id.rniv_id_other_head);
                callTimer = clrLayout.findViewById(R.id.c_id_other_time);
                hangUpBox = clrLayout.findViewById(R.id.cbp_id_other_hang_up);
                hangUpBox.setOnCheckedChangeListener(this);

                guardIcon = clrLayout.findViewById(R.id.id_switch_guard);

                balanceItem = clrLayout.findViewById(R.id.id_balance_item);
                // Hidden by default; bindPublicData shows it only for sellers.
                balanceItem.setVisibility(View.GONE);

                balanceText = clrLayout.findViewById(R.id.id_balance_text);

                giftLayout = clrLayout.findViewById(R.id.id_gift_layout);
                giftPic = clrLayout.findViewById(R.id.id_gift_pic);
                giftText = clrLayout.findViewById(R.id.id_gift_text);
                giftSvga = clrLayout.findViewById(R.id.id_gift_svga);

                followButton = clrLayout.findViewById(R.id.btn_follow);

                hintList = clrLayout.findViewById(R.id.lv_id_hint);
                // The controller owns the hint list's content; showHintItem adds entries to it.
                hintController = AvHintListController.create(context, hintList);
            }
        }
    }

    private void bindCallViews(View rootView) {
        if (null != rootView) {
            callView = rootView.findViewById(R.id.id_til_avchat_single_call_view);
            // The call panel is bound, and the player created, only when bindViews found
            // clrLayout.
            if (null != clrLayout) {
                callOtherName = callView.findViewById(R.id.tv_id_other_name);
                callOtherHeadImage = callView.findViewById(R.id.iv_id_other_head);
                callInfo = callView.findViewById(R.id.tv_id_call_info);
                payInfo = callView.findViewById(R.id.tv_id_pay_info);
                payInfo1 = callView.findViewById(R.id.tv_id_pay_info1);
                payInfo2 = callView.findViewById(R.id.tv_id_pay_info2);
                callHangUpBox = callView.findViewById(R.id.cbp_id_hang_up);
                callHangUpBox.setOnCheckedChangeListener(this);
                callAnswerBox = callView.findViewById(R.id.cbp_id_call_answer);
                callAnswerBox.setOnCheckedChangeListener(this);
                playerView = callView.findViewById(R.id.id_simple_player_view);
                // Must run after playerView is assigned, because initPlayer attaches the new
                // player to it.
                initPlayer();
            }
        }
    }

    // 点击事件
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is never read, so both checking and unchecking a box fire its callback; every
        // tap counts as one action.
        if (listener != null) {
            try {
                if (buttonView == filterSwitch) {
                    listener.onSwitchFilter();
                }else if (buttonView == cameraSwitch) {
                    listener.onSwitchCamera();
                }else if (buttonView == closeCameraBox) {
                    listener.onCloseCamera();
                }else if (buttonView == rechargeBox) {
                    listener.onRecharge();
                }else if (buttonView == giftSwitch) {
                    listener.onSwitchGift();
                }else if (buttonView == hangUpBox) {
                    listener.onHangUp();
                }else if (buttonView == callHangUpBox) {
                    listener.onCallHangUp();
                }else if (buttonView == callAnswerBox) {
                    listener.onCallAnswer();
                }else if (buttonView == gameSwitch) {
                    listener.onGame();
                }else if (buttonView == anchorLuckyBox) {
                    listener.onAnchorLucky();
                }else if (buttonView == hintSwitch) {
                    // The hint toggle is handled locally by flipping visibility on each change.
                    // INVISIBLE keeps the list's space in the layout, and a toast confirms the new
                    // state.
                    if (null != hintList) {
                        if (View.VISIBLE == hintList.getVisibility()) {
                            hintList.setVisibility(View.INVISIBLE);
                            ToastUtils.showToast(context, "隐藏信息提示");
                        }else {
                            hintList.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(context, "显示信息提示");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // Only the guard icon registers this class as a click listener; other ids fall through to
        // the default.
        switch (v.getId()) {
            case R.id.id_switch_guard:
                if (null != listener) {
                    listener.onGuardClick();
                }
                break;
            default:
                break;
        }
    }

    // 初始化EXO Player
    private void initPlayer() {
        try {
            // Adaptive track selection driven by a bandwidth meter; any failure here is swallowed
            // and leaves player null.
            AdaptiveTrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelection);
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            playerView.setResizeMode(4); // zoom
            // With no controller shown, the preview cannot be paused or seeked by touch.
            playerView.setUseController(false);
            playerView.setUseArtwork(true);
            playerView.setPlayer(player);
        } catch (Exception e) {
        }
    }

    // 播放视频
    private void playVideo(String url) {
        try {

            // A fresh bandwidth meter and data source factory are created on each call, with the
            // user agent built from the name playVideo.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Produces DataSource instances through which media data is loaded.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "playVideo"), bandwidthMeter);
            // Produces Extractor instances for parsing the media data.
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // This is the MediaSource representing the media to be played.

            Uri uri = Uri.parse(url);

            // The null handler and listener mean no media-source load events are reported.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
            // Loop the video indefinitely.
            LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);

            player.prepare(videoSource);
            // The preview plays muted.
            player.setVolume(0.0f);
            // Preparing with the looping wrapper makes the preview repeat until releasePlayer
            // stops it.
            player.prepare(loopingSource);
            // Each call adds another PlayerEventListener; all of them only reveal playerView on
            // the ready state.
            player.addListener(new PlayerEventListener(this));
            // Playback starts as soon as enough media is buffered, which triggers the ready state
            // that PlayerEventListener watches for.
            player.setPlayWhenReady(true);
        } catch (Exception e) {
        }
    }

    private void releasePlayer() {
        try {
            if (playerView != null) {
                // The view is hidden first, so the preview disappears even if stopping or
                // releasing throws.
                playerView.setVisibility(View.GONE);
            }
            if (player != null) {
                player.stop();
                player.release();
                // Nulling the player makes repeated calls from showConnected and
                // onDetachedFromWindow skip the stop and release.
                player = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the player when the view leaves the window, even if showConnected was never
        // called.
        releasePlayer();
        super.onDetachedFromWindow();
    }

}
