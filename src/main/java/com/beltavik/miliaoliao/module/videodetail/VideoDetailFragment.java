/*
 * Shows one video's detail page: a looping ExoPlayer without on-screen controls, plus the
 * uploader's status, avatar, nickname, watch count, follow button and praise count. initView
 * builds the views and the player, and starts playback at once if the presenter already holds a
 * path from the page arguments. Once the page is shown, it asks the presenter for details, and the
 * presenter calls showVideoDetail and showPraise back on the UI thread. Taps become presenter
 * requests, and follow results return through onActionMessage. Teardown runs from both release and
 * shouldRefresh; the listener, player and dialog steps null their fields, so a second run skips
 * them.
 */
package com.beltavik.miliaoliao.module.videodetail;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener {
    private SimpleExoPlayerView playerView;
    /**
     * Package-private so VideoDetailFocusListener can pause and resume it; it is null before
     * initPlayer and after releasePlayer, and the listener checks for that.
     */
    SimpleExoPlayer player;
    private TextView onlineText;
    private TextView nicknameText;
    private TextView watchText;
    private TextView praiseText;
    private ImageView photoView;
    private ImageView attentionView;
    private AlertDlg alertDialog;
    /**
     * Kept so that removal passes the exact instance that was added; null once removed.
     */
    private VideoDetailFocusListener focusListener;
    /**
     * Set only from the presenter's data in initView; while it stays empty, showVideoDetail may
     * start playback itself.
     */
    private String videoPath;

    @Override
    public BaseUIClr createUiModel() {
        // The presenter doubles as this fragment's UI model, so uiModel is cast to
        // VideoDetailPresenter throughout.
        return createPresenter();
    }

    public VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        // The layout must exist before initViews runs, because every lookup goes through rootView;
        // any setup exception is only logged, leaving the page partly built.
        rootView = inflater.inflate(R.layout.video_detail_fragment, container, false);
        try {
            initViews();
            // Runs after initViews because playVideo needs the player that initPlayer creates.
            onClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts playback from the path the presenter took from the page arguments; if that path is
     * empty, playback waits until showVideoDetail receives one.
     */
    private void onClose() {
        if (uiModel != null) {
            VideoDetailData data = ((VideoDetailPresenter) uiModel).getVideoData();
            if (data != null) {
                videoPath = data.getVideoPath();
                if(!TextUtils.isEmpty(videoPath)) {
                    playVideo(videoPath);
                }
            }
        }
    }

    private void initViews() {
        rootView.findViewById(R.id.iv_id_back).setOnClickListener(this); //返回键
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.titlebar_main);
        if (titleLayout != null){
            // mutate() gives this view its own drawable state, so the zero alpha makes only this
            // title bar transparent and not other views sharing the same background resource.
            titleLayout.getBackground().mutate().setAlpha(0);
        }
        playerView = (SimpleExoPlayerView) rootView.findViewById(R.id.simple_player_view);

        onlineText = (TextView) rootView.findViewById(R.id.tv_online);
        nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
        watchText = (TextView) rootView.findViewById(R.id.tv_watch);
        praiseText = (TextView) rootView.findViewById(R.id.tv_praise);
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        attentionView = (ImageView) rootView.findViewById(R.id.iv_attention);
        rootView.findViewById(R.id.iv_video).setOnClickListener(this); //视频聊天
        attentionView.setOnClickListener(this); //关注
        praiseText.setOnClickListener(this); //点赞
        photoView.setOnClickListener(this); //头像

        // The focus listener is attached before the player exists, which is harmless because it
        // checks the player for null.
        addWindowFocusListener();
        initPlayer();
    }

    private void initPlayer() {
        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);
        playerView.setResizeMode(4);

        playerView.setUseController(false);
        playerView.setUseArtwork(true);
        playerView.setDefaultArtwork(BitmapFactory.decodeResource(getResources(), R.drawable.default_pic_rect));
        // Binding the player to the view lets it render here; playVideo later only prepares and
        // starts this same instance.
        playerView.setPlayer(player);
    }

    /**
     * Requires initPlayer to have run first; the path is parsed as a URI and loaded through the
     * default data source.
     */
    private void playVideo(String videoPath) {
        // Measures bandwidth during playback.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
// Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity,
                Util.getUserAgent(activity, "playVideo"), bandwidthMeter);
// Produces Extractor instances for parsing the media data.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
// This is the MediaSource representing the media to be played.
        Uri uri = Uri.parse(videoPath);
        ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
                dataSourceFactory, extractorsFactory, null, null);

        // Wraps the source so the clip restarts from the beginning each time it ends, until the
        // player is stopped.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(videoSource);
// Prepare the player with the source.
        player.prepare(videoSource);
        player.setVolume(1.0f);
        player.prepare(loopingMediaSource);
        // Starts playing as soon as enough is buffered; the focus listener later toggles this same
        // flag.
        player.setPlayWhenReady(true);
    }

    /**
     * 当前Fragment真正显示后回调,请求视频详情
     * **/
    @Override
    public void onIdle() {
        // Details arrive asynchronously in the presenter's onVideoDetailResponse, which then calls
        // showVideoDetail on the UI thread.
        if (uiModel != null){
            ((VideoDetailPresenter)uiModel).requestVideoDetail();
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
        // Tears the page down like release does and additionally pops the entry the presenter
        // pushed onto its data store.
        stopPresenter();
        dismissDialog();
        removeWindowFocusListener();
        releasePlayer();
        releasePresenterData();
        return false;
    }

    private void releasePresenterData() {
        if (uiModel != null){
            ((VideoDetailPresenter)uiModel).releaseDataStore();
        }
    }

    @Override
    public void onMemoryTrim(int lvl) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // These are the same ids the presenter handles; it re-posts each response after processing
        // it, so this fragment sees the result afterwards.
        List<Integer> actionIds = new ArrayList<>();
        actionIds.add(1311);
        actionIds.add(1312);
        actionIds.add(1313);
        return actionIds;
    }

    @Override
    protected void onActionMessage(EActionMessage msgs) {
        if (msgs != null){
            // The payload must be a VolleyMessageData, as the presenter's forwardResponse posts;
            // any other type makes this cast throw.
            VolleyMessageData data = (VolleyMessageData) msgs.getObj();
            if (data != null){
                switch (data.getKey()){
                    case 1311: //视频详情
                        if (ActionMessageHelper.isSuccess(msgs, activity)){
                        }
                        break;

                    case 1312: //视频关注
                        // On success the follow button is hidden straight away, without waiting
                        // for fresh details.
                        if (ActionMessageHelper.isSuccess(msgs, activity)){
                            ToastUtils.showToast(activity, "关注成功");
                            showAttention(true);
                        }
                        break;

                    case 1313: //视频点赞
                        if (ActionMessageHelper.isSuccess(msgs, activity)){
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Apart from back, which navigates at once, each tap only asks the presenter, and views
        // change when the responses arrive.
        switch (v.getId()){
            case R.id.iv_id_back: //返回键
                pageNavigator.goBack();
                break;

            case R.id.tv_praise: //点赞
                if(uiModel != null){
                    ((VideoDetailPresenter)uiModel).requestPraise();
                }
                break;

            case R.id.iv_attention: //关注
                if (uiModel != null){
                    ((VideoDetailPresenter)uiModel).requestAttention();
                }
                break;

            case R.id.iv_video: //视频聊天
                if (uiModel != null) {
                    ((VideoDetailPresenter) uiModel).openChat();
                }
                break;

            case R.id.iv_photo: //头像
                if (uiModel != null) {
                    ((VideoDetailPresenter) uiModel).openHomepage();
                }
                break;
        }
    }

    private void stopPresenter() {
        if (uiModel != null){
            ((VideoDetailPresenter)uiModel).stop();
        }
    }

    @Override
    public void release() {
        // Unlike shouldRefresh, this leaves the presenter's data-store entry in place.
        stopPresenter();
        removeWindowFocusListener();
        releasePlayer();
        dismissDialog();
    }

    private void dismissDialog() {
        if (alertDialog != null){
            // The field is cleared afterwards so a second teardown skips this step.
            AlertDlg.dismissSafely(alertDialog);
            alertDialog = null;
        }
    }

    /**
     * Nothing is shown unless the data carries user info; an exception while binding is logged,
     * and the fields after it keep their old values.
     */
    public void showVideoDetail(VideoDetailData data) {
        try {
            if (data != null && data.getUserInfo() != null) {
                // Example: a page opened with an id but no path has an empty videoPath, so a path
                // in the details response starts playback here.
                if (!TextUtils.isEmpty(data.getVideoPath()) && TextUtils.isEmpty(videoPath)){
                    playVideo(data.getVideoPath());
                }
                //用户信息
                OtherUserData userData = data.getUserInfo();
                int status = userData.getAnchorStatus();
                ViewUtils.setStatusLabel(status, onlineText);

                //头像
                Glide.with(activity).load(userData.getPhoto()).asBitmap().placeholder(R.mipmap.default_face)
                        .transform(new Transformation[]{new CenterCrop(activity), new CropCircleTransformation(activity)}).into(photoView);
                //昵称
                nicknameText.setText(userData.getNickName());
                //观看人数
                watchText.setText(data.getWatchNum());
                //关注
                showAttention(data.isAttentionFlag());
                //点赞
                showPraise(data.getVideoPraise(), data.isPraiseFlag());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called from showVideoDetail and, after a praise request, from PraiseUpdateTask; the
     * parameter shadows the field, hence this.praiseText.
     */
    public void showPraise(String praiseText, boolean flag){
        try{
            this.praiseText.setText(praiseText);
            Drawable drawable = null;
            if (flag){ //已点赞
                drawable = activity.getResources().getDrawable(R.mipmap.video_detail_has_praise);
                // setCompoundDrawables uses the drawable's existing bounds, so they must be set
                // first or the icon draws at zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.praiseText.setCompoundDrawables(null, drawable, null, null); //设置图片显示在TextView上方
            } else { //未点赞
                drawable = activity.getResources().getDrawable(R.mipmap.video_detail_no_praise);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.praiseText.setCompoundDrawables(null, drawable, null, null);
            }
        }catch(Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * A followed user has the follow button hidden; it becomes visible again only when later data
     * reports them as not followed.
     */
    public void showAttention(boolean flag){
        try{
            if (flag){ //关注
                attentionView.setVisibility(View.GONE);
            } else { //未关注
                attentionView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The window-focus listener API exists only from API 18, as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void addWindowFocusListener() {
        focusListener = new VideoDetailFocusListener(this);
        playerView.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void removeWindowFocusListener() {
        // Guarded so whichever of release and shouldRefresh runs second does nothing; playerView
        // is also null if setup failed before it was found.
        if (focusListener != null && playerView != null) {
            playerView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
            focusListener = null;
        }
    }

    private void releasePlayer() {
        // Stops before releasing; nulling the field makes repeat calls no-ops and keeps the focus
        // listener from touching a released player.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
