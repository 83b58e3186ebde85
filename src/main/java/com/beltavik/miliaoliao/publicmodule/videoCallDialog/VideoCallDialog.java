/*
 * Shows an incoming video call as a DialogFragment with a plain, untitled window. showIncomingCall
 * stores the activity and talent in static fields, adds the fragment and starts the ring.
 * onCreateView then fills the views from that talent, starts a muted, looping preview when a video
 * URL exists, and starts a 30-second auto-dismiss. Answering passes the talent to the listener.
 * Every close stops the ring, clears the talent, frees the player and calls the listener's
 * onClose.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.avclr.AVChatSoundPlayer;
import com.beltavik.miliaoliao.tools.CropCircleTransformation;
import com.beltavik.miliaoliao.widget.ImageTextView;

public class VideoCallDialog extends DialogFragment implements View.OnClickListener {

    private VideoCallDialogListener listener;

    /**
     * Static, so every dialog and VideoCallPlayerListener use the activity most recently passed to
     * showIncomingCall.
     */
    static Activity activity;

    /**
     * Static and set by showIncomingCall, then cleared to null on dismissal; it holds the talent
     * of the call shown last.
     */
    static VideoCallUserInfo currentTalent;

    private SimpleExoPlayerView playerView;

    private TextView nameView;

    private ImageView headView;

    private TextView cityView;

    private ImageTextView ageView;

    private SimpleExoPlayer player;

    private View vipView;


    private CountDownTimer countdownTimer;


    /**
     * Package-visible so VideoCallPlayerListener can load the fallback photo into it.
     */
    ImageView photoView;

    /**
     * Returns null when talent is null or when showing throws. The statics are set before show
     * because onCreateView runs only after the transaction commits, and it reads them then.
     */
    public static VideoCallDialog showIncomingCall(Activity context, VideoCallUserInfo talent, VideoCallDialogListener dialogListener) {
        VideoCallDialog dialog = null;
        try {
            if (talent != null) {
                activity = context;
                currentTalent = talent;
                VideoCallDialog newDialog = new VideoCallDialog();
                newDialog.listener = dialogListener;
                newDialog.show(activity.getFragmentManager().beginTransaction(), "VideoCallDialog");
                AVChatSoundPlayer.instance(activity).play(AVChatSoundPlayer.RingerTypeEnum.RING);
                dialog = newDialog;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Every exception is caught and printed, including the one a null dialog causes.
     */
    public static void dismissDialog(VideoCallDialog dialog) {
        try {
            dialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Commits while allowing state loss, so showing does not throw after the activity has saved
     * its state.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent background and no dimming leave only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setDimAmount(0);
        View rootView = inflater.inflate(R.layout.video_call_dialog, container);
        bindViews(rootView);
        // bindViews must run first, because bindData writes into its views and playVideo uses the
        // player it creates.
        bindData();
        startCountdown();
        return rootView;
    }

    private void bindViews(View rootView) {

        rootView.findViewById(R.id.cbp_id_answer_call).setOnClickListener(this);

        nameView = (TextView) rootView.findViewById(R.id.tv_id_answer_name);

        headView = (ImageView) rootView.findViewById(R.id.iv_id_answer_head);
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);

        rootView.findViewById(R.id.videocall_iv_close).setOnClickListener(this);

        playerView = (SimpleExoPlayerView) rootView.findViewById(R.id.videocall_epw_player);

        ageView = (ImageTextView) rootView.findViewById(R.id.itv_id_answer_age);

        vipView = rootView.findViewById(R.id.tv_id_answer_vip);

        cityView = (TextView) rootView.findViewById(R.id.tv_id_answer_city);

        // The player is created whether or not the talent has a video URL; releasePlayer frees it
        // on dismissal.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);

        // Zoom mode fills the view by cropping the video, and the playback controls are hidden.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setUseController(false);
        playerView.setUseArtwork(true);
        playerView.setDefaultArtwork(BitmapFactory.decodeResource(getResources(), R.mipmap.video_call_bg));
        playerView.setPlayer(player);


    }

    /**
     * Wraps the URL's extractor source in a LoopingMediaSource so the preview repeats. Volume 0
     * mutes it, and playWhenReady starts it at once. The listener added here shows the photo if
     * playback fails.
     */
    private void playVideo(String url) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "playVideo"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(url);
        ExtractorMediaSource videoSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
        player.prepare(videoSource);
        player.setVolume(0);
        player.addListener(new VideoCallPlayerListener(this));
        player.prepare(loopingSource);
        player.setPlayWhenReady(true);
    }

    /**
     * Fills the views from currentTalent and skips any null view or empty field. It does nothing
     * when no talent is stored.
     */
    private void bindData() {
        if (currentTalent != null) {
            if (headView != null && !TextUtils.isEmpty(currentTalent.getPhoto())) {
                // CenterCrop followed by CropCircleTransformation gives a round avatar, with
                // default_face shown while it loads.
                Glide.with(activity)
                        .load(currentTalent.getPhoto())
                        .asBitmap()
                        .placeholder(R.mipmap.default_face)
                        .transform(new Transformation[]{new CenterCrop(activity), new CropCircleTransformation(activity)})
                        .into(headView);
            }
            if (nameView != null && !TextUtils.isEmpty(currentTalent.getNickName())) {
                nameView.setText(currentTalent.getNickName());
            }
            if (ageView != null) {
                // Gender 1 or 2 picks the male or female icon and background. Any other gender
                // shows only the age, centred, or hides the view when the age is below 1. For
                // example, gender 0 with age 0 hides it, and gender 0 with age 25 shows "25" with
                // no icon.
                int sex = currentTalent.getGender();
                ageView.setText(currentTalent.getAge() + "");
                ageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                if (sex == 1) {
                    ageView.setVisibility(View.VISIBLE);
                    // setCompoundDrawables draws the drawable with the bounds set on it
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.ico_sex_man);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ageView.setCompoundDrawables(drawable, null, null, null);
                    ageView.setBackgroundResource(R.drawable.sex_man_bg);
                } else if (sex == 2) {
                    ageView.setVisibility(View.VISIBLE);
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.ico_sex_woman);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ageView.setCompoundDrawables(drawable, null, null, null);
                    ageView.setBackgroundResource(R.drawable.sex_women_bg);
                } else {
                    if (currentTalent.getAge() < 1) {
                        ageView.setVisibility(View.GONE);
                    } else {
                        ageView.setVisibility(View.VISIBLE);
                        ageView.setGravity(Gravity.CENTER);
                        ageView.setCompoundDrawables(null, null, null, null);
                        ageView.setBackgroundResource(R.drawable.sex_women_bg);
                    }
                }
            }
            if (cityView != null && !TextUtils.isEmpty(currentTalent.getCityName())) {
                cityView.setText(currentTalent.getCityName());
            }
            if (vipView != null) {
                // A positive isVip shows the badge and exactly 0 hides it; a negative value leaves
                // the layout's own visibility.
                if (currentTalent.getIsVip() > 0) {
                    vipView.setVisibility(View.VISIBLE);
                } else if (currentTalent.getIsVip() == 0) {
                    vipView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(currentTalent.getVideoUrl())) {
                playVideo(currentTalent.getVideoUrl());
            }
        }
    }

    /**
     * Nulling the player makes a second call do nothing, which matters because
     * dismissAllowingStateLoss and then onDismiss both call this.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Answering only notifies the listener, so the dialog, ring and timer keep going until the
     * listener acts. The close button's dismissal still runs onDismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbp_id_answer_call: {
                if (listener != null) {
                    listener.onCall(currentTalent);
                }
                break;
            }
            case R.id.videocall_iv_close: {
                dismissAllowingStateLoss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs however the dialog closes, so onClose fires for the close button, the timeout and
     * external dismissDialog alike. The cleanup repeats what dismissAllowingStateLoss already did,
     * but the null checks turn the second pass into a no-op.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelCountdown();
        AVChatSoundPlayer.instance(activity).stop();
        currentTalent = null;
        releasePlayer();
        if (listener != null) {
            listener.onClose();
        }
        super.onDismiss(dialog);
    }

    /**
     * Overridden so that the close button, the timeout and the static dismissDialog all stop the
     * ring and free the player before removal.
     */
    @Override
    public void dismissAllowingStateLoss() {
        AVChatSoundPlayer.instance(activity).stop();
        currentTalent = null;
        releasePlayer();
        super.dismissAllowingStateLoss();
    }

    private void startCountdown() {
        cancelCountdown();
        // An interval equal to the 30,000 ms duration means the timer finishes once, after 30
        // seconds; cancelling first keeps a single countdown per dialog.
        countdownTimer = new CallTimeoutTimer(30000, 30000);
        countdownTimer.start();
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    class CallTimeoutTimer extends CountDownTimer {

        public CallTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Clearing the timer first leaves nothing to cancel when the onDismiss that
            // dismissAllowingStateLoss triggers runs.
            cancelCountdown();
            dismissAllowingStateLoss();

        }
    }

    /**
     * onCall carries the shown talent when the answer button is pressed, and onClose follows every
     * dismissal.
     */
    public interface VideoCallDialogListener {
        void onCall(VideoCallUserInfo talent);

        void onClose();
    }
}
