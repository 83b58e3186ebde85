/*
 * Builds one full-screen video page: it inflates the detail layout into itself, plays a looping
 * video through ExoPlayer, and shows the anchor's avatar, nickname, watch count, follow state and
 * praise state, plus a gift display. Each playVideo call creates the player and starts the gift
 * controller. release stops and drops both; it runs when the view leaves the window or when the
 * pager moves off this page. Clicks and network results are handed to the presenter passed in,
 * which the fragment shares across all its pages.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.beltavik.miliaoliao.module.chat.giftdisplay.GiftDisplayController;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;
import com.beltavik.miliaoliao.publicmodule.gift.dialog.GiftChoiceDialogManager;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import tools.utils.Logger;
import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

public class VideoDetailListView extends FrameLayout implements View.OnClickListener {
  private final Context                   context;
  private final LayoutInflater            inflater;
  /**
   * The fragment gives the same presenter instance to every page, so calls made here act on
   * whichever item the presenter holds as current.
   */
  private final VideoDetailListPresenter  presenter;
  /**
   * Created on the first bindGift and set to null by release, so the next playVideo builds a new
   * one.
   */
  private GiftDisplayController           giftController;

  /**
   * Null until playVideo runs and again after release; window-focus changes check for null before
   * using it.
   */
  private SimpleExoPlayer                 player;
  private SimpleExoPlayerView             playerView;
  private TextView                        nicknameText;
  private TextView                        watchText;
  private TextView                        praiseText;
  private ImageView                       photoView;//主播头像
  private ImageView                       attentionView;//关注
  private View                            anchorInfoView;
  /**
   * Package-private; release makes it visible again, and loadErrorPic fills it with the item's
   * photo.
   */
  ImageView                               errorView;
  private View                            giftLayout;
  private ImageView                       giftPic;
  private TextView                        giftText;
  private SVGAImageView                   giftSvga;
  private TextView                        onlineText;

  public VideoDetailListView(Context context, VideoDetailListPresenter presenter) {
    super(context);
    this.presenter = presenter;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    inflateLayout();
  }

  private void inflateLayout() {
    // Attaching to this view makes inflate return this FrameLayout, so bindViews searches the
    // page's own children.
    bindViews(inflater.inflate(R.layout.video_detail_fragment, this, true));
  }

  /**
   * Makes a new player whose track selection adapts to a bandwidth meter, and attaches it to
   * playerView with the on-screen controller hidden; bindViews must have run first so that
   * playerView is set.
   */
  private void initPlayer() {
    DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
    AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveTrackSelection.Factory(
            defaultBandwidthMeter);
    DefaultTrackSelector trackSelector =
        new DefaultTrackSelector(videoTrackSelectionFactory);
    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
    playerView.setResizeMode(4);
    playerView.setUseController(false);
    playerView.setPlayer(player);
  }

  /**
   * Order matters: the gift display starts and the player is built first, then the media source,
   * listener and prepare run against that new player. The extractor source for the parsed URI is
   * wrapped in LoopingMediaSource, and the looping source is the last one prepared, so the clip
   * restarts when it ends; playback begins as soon as the player is ready.
   */
  public void playVideo(String videoPath) {
    bindGift();
    initPlayer();
    Logger.logError("playVideo == " + videoPath);
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
        Util.getUserAgent(context, "playVideo"), bandwidthMeter);
    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
    Uri uri = Uri.parse(videoPath);
    ExtractorMediaSource videoSource = new ExtractorMediaSource(uri,
        dataSourceFactory, extractorsFactory, null, null);
    LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
    player.addListener(new PlayerEventListener(this));
    player.prepare(videoSource);
    player.setVolume(1.0F);
    player.prepare(loopingSource);
    player.setPlayWhenReady(true);
  }

  private void bindViews(View view) {
    // The page's own back button is hidden, and the anchor block stays hidden until bindVideoData
    // receives user info.
    view.findViewById(R.id.iv_id_back).setVisibility(GONE);
    anchorInfoView = view.findViewById(R.id.video_detail_anchor_info);
    if (anchorInfoView != null) {
      anchorInfoView.setVisibility(GONE);
    }
    playerView = (SimpleExoPlayerView) view.findViewById(R.id.simple_player_view);
    errorView = (ImageView) view.findViewById(R.id.iv_error_view);
    onlineText = (TextView) view.findViewById(R.id.tv_online);
    nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
    watchText = (TextView) view.findViewById(R.id.tv_watch);
    praiseText = (TextView) view.findViewById(R.id.tv_praise);
    photoView = (ImageView) view.findViewById(R.id.iv_photo);
    attentionView = (ImageView) view.findViewById(R.id.iv_attention);
    giftLayout = view.findViewById(R.id.id_gift_layout);
    giftPic = (ImageView) view.findViewById(R.id.id_gift_pic);
    giftText = (TextView) view.findViewById(R.id.id_gift_text);
    giftSvga = (SVGAImageView) view.findViewById(R.id.id_gift_svga);
    view.findViewById(R.id.iv_gift).setOnClickListener(this);
    view.findViewById(R.id.iv_video).setOnClickListener(this);
    attentionView.setOnClickListener(this);
    praiseText.setOnClickListener(this);
    photoView.setOnClickListener(this);
  }

  public void loadErrorPic(int position) {
    try {
      // Loads the presenter's photo for the given position into errorView as a centre-cropped
      // bitmap, with a placeholder while it loads; failures are printed and ignored.
      Glide.with(context).load(presenter.getPhotoAt(position)).asBitmap().placeholder(R.drawable.default_pic_rect).transform(new CenterCrop(context)).into(errorView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void bindGift() {
    // The controller is keyed by the presenter's current user id as a string; if create returns
    // null, no gift display starts.
    if (giftController == null) {
      giftController = GiftDisplayController.create(context, String.valueOf(presenter.getCurrentUserId()));
    }
    if (giftController != null) {
      giftController.bindViews(giftLayout, giftPic, giftText, giftSvga).start();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    if (player != null) {
      if (hasWindowFocus) {
        player.setPlayWhenReady(true);
      } else {
        // Losing focus pauses playback unless the gift choice dialog is showing, so opening that
        // dialog from this page keeps the video running; regaining focus always resumes.
        if (!GiftChoiceDialogManager.isShowing()) {
          player.setPlayWhenReady(false);
        }
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Releasing before super.onDetachedFromWindow frees the player whenever this page is taken off
    // the window.
    release();
    super.onDetachedFromWindow();
  }

  public void clearErrorPic(ViewGroup rootView) {
    if (errorView != null) {
      // Cancels any Glide load into errorView and clears its image.
      Glide.clear(errorView);
    }
  }

  /**
   * Each part is null-checked, so repeated calls only do work the first time; errorView is shown
   * again and the gift area is set invisible, which keeps its layout space.
   */
  public synchronized void release() {
    if (player != null) {
      player.stop();
      player.release();
      player = null;
    }
    if (errorView != null) {
      errorView.setVisibility(VISIBLE);
    }
    if (giftController != null) {
      giftController.stop();
      giftController = null;
    }
    if (giftLayout != null) {
      giftLayout.setVisibility(INVISIBLE);
    }
  }


  @Override
  public void onClick(View v) {
    // Each tapped control goes to the presenter; video, follow and like taps also log a
    // MobclickAgent event under a fixed name before the presenter call.
    switch (v.getId()) {
      case R.id.iv_photo:
        if (presenter != null) {
          presenter.openUserHome();
        }
        break;
      case R.id.iv_gift:
        if (presenter != null) {
          // Opens the gift choice dialog for the presenter's current user id.
          GiftChoiceDialogManager.showDialog(context, presenter.getCurrentUserId(), 4);
        }
        break;
      case R.id.iv_video:
        MobclickAgent.onEvent(context, "S_video");
        if (presenter != null) {
          presenter.openChat();
        }
        break;
      case R.id.iv_attention:
        MobclickAgent.onEvent(context, "S_focus");
        if (presenter != null) {
          presenter.followCurrentUser();
        }
        break;
      case R.id.tv_praise:
        MobclickAgent.onEvent(context, "S_like");
        if (presenter != null) {
          presenter.praiseCurrentVideo();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Stops the shared presenter, not only this page's state; PageChangeListener calls it for the
   * page being left.
   */
  public void stopPresenter() {
    if (presenter != null) {
      presenter.stop();
    }
  }

  /**
   * 绑定视频数据
   * */
  public void bindVideoData(VideoDetailData videoData) {
    try {
      // Without user info nothing is filled in, and the anchor block keeps its current visibility.
      if (videoData == null || videoData.getUserInfo() == null) {
        return;
      }
      if (anchorInfoView != null) {
        anchorInfoView.setVisibility(VISIBLE);
      }
      OtherUserData anchorData = videoData.getUserInfo();
      ViewUtils.setStatusLabel(anchorData.getAnchorStatus(), onlineText);
      // The avatar is centre-cropped and then cut to a circle, with a default face shown while it
      // loads.
      Glide.with(context).load(anchorData.getPhoto()).asBitmap().placeholder(R.mipmap.default_face).transform(new CenterCrop(context), new CropCircleTransformation(context)).into(photoView);
      nicknameText.setText(anchorData.getNickName());
      watchText.setText(videoData.getWatchNum());
      setAttentionState(videoData.isAttentionFlag());
      setPraise(videoData.getVideoPraise(), videoData.isPraiseFlag());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the count text and swaps the top drawable between the praised and not-praised icons.
   */
  public void setPraise(String praiseNum, boolean isPraise) {
    try {
      praiseText.setText(praiseNum);
      if (isPraise) {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.video_detail_has_praise);
        // setCompoundDrawables needs drawables that already have bounds, so each icon is sized to
        // its minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseText.setCompoundDrawables(null, drawable, null, null);
      } else {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.video_detail_no_praise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseText.setCompoundDrawables(null, drawable, null, null);
      }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置关注情况
   * */
  public void setAttentionState(boolean isAttention) {
    try {
      // A followed anchor hides the follow button; otherwise the button is shown.
      if (isAttention) {
        attentionView.setVisibility(GONE);
      } else {
        attentionView.setVisibility(VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void handleMessage(EActionMessage action) {
    if (action == null) {
      return;
    }
    // The action's payload is cast to VolleyMessageData, and its key selects the case below.
    VolleyMessageData msgData = (VolleyMessageData) action.getObj();
    if (msgData == null) {
      return;
    }
    switch (msgData.getKey()) {
      case 1311:
        if (ActionMessageHelper.isSuccess(action, context)) {

        }
        break;
      case 1312:
        // Follow succeeded: a toast is shown and the follow button is hidden.
        if (ActionMessageHelper.isSuccess(action, context)) {
          ToastUtils.showToast(context, "关注成功");
          setAttentionState(true);
        }
        break;
      case 1313:
        if (ActionMessageHelper.isSuccess(action, context)) {

        }
        break;
      case 1314:
        if (ActionMessageHelper.isSuccess(action, context)) {
        }
        break;
      default:
        break;
    }
  }

  /**
   * Asks the presenter to load detail data for positon; VideoPageTransformer calls this when a
   * page settles.
   */
  public void appendItems(int positon) {
    if (presenter != null) {
      presenter.loadVideoDetail(positon);
    }
  }
}
