/*
 * Plays one video URL in a centered TextureView, sizes itself to the video's aspect ratio, and
 * reports start, progress and end to a ProgressListener. Each constructor builds the TextureView
 * and a player. load builds a media source for the URL, prepares it, starts playback and posts
 * progressRunnable on this view's queue. PlayerEventListener receives the player's callbacks:
 * video size changes feed setAspectRadio, which asks for a new measure pass, and reaching the end
 * or an error cancels the progress runnable. Visibility changes reload or stop the stored URL, and
 * detaching releases the player, so the next load must create a new one.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ExoPlayerWidget extends FrameLayout {

    public ExoPlayerWidget(Context context) {
        super(context);
        initView();
    }

    public ExoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExoPlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TextureView textureView;
    private PlayerEventListener playerListener;
    /**
     * Last URL passed to load, kept so onVisibilityChanged can load it again; it stays null until
     * load gets a non-empty URL, and until then that reload returns early.
     */
    private String videoUrl;
    /**
     * Receiver of start and end events; package-visible and cleared in releasePlayer.
     */
    ProgressListener progressListener;

    /**
     * Called from every constructor, so a player exists as soon as the view does; the TextureView
     * must be created before createPlayer binds the player to it.
     */
    private void initView() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textureView = new TextureView(getContext());
        addView(textureView);
        textureView.setLayoutParams(params);
        requestFocus();
        createPlayer();
    }

    /**
     * Builds a SimpleExoPlayer with adaptive track selection and renders into textureView. One
     * PlayerEventListener handles text, state and video callbacks. load calls this again once
     * releasePlayer has set player to null.
     */
    private void createPlayer() {
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory track = new AdaptiveTrackSelection.Factory(defaultBandwidthMeter);
        TrackSelector selector = new DefaultTrackSelector(track);
        LoadControl control = new DefaultLoadControl();
        playerListener = new PlayerEventListener();
        player = ExoPlayerFactory.newSimpleInstance(getContext(), selector);
        player.setVideoTextureView(textureView);
        player.addTextOutput(playerListener);
        player.addListener(playerListener);
        player.addVideoListener(playerListener);
    }

    /**
     * 根据时间算时分秒
     *
     * @param milliSeconds 毫秒
     * @return hh:mm:ss
     */
    public static String formatTime(long milliSeconds) {
        // The formatter adds the default zone's offset back, so the pattern shows elapsed time:
        // 3,725,000 ms prints 01:02:05. HH runs 00 to 23, so durations of a day or more wrap
        // around.
        long intervalTime = milliSeconds - TimeZone.getDefault().getRawOffset();
        Date date = new Date(intervalTime);
        DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return df.format(date);
    }

    /**
     * Truncating division: 1999 ms gives 1.
     */
    public static long toSeconds(long milliSeconds){
        return milliSeconds / 1000;
    }

    public void load(String url, ProgressListener progressListener) {
        // A null or empty URL is ignored, which also makes onVisibilityChanged do nothing before
        // the first real load.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.videoUrl = url;
        this.progressListener = progressListener;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "useExoplayer"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two trailing nulls pass no event handler and no listener to the media source.
        final MediaSource videoSource = new ExtractorMediaSource(Uri.parse(url), factory, extractorsFactory, null, null);
        // player is null after releasePlayer, so a load after detaching builds a new one.
        if (player == null) {
            createPlayer();
        }
        player.setVolume(1.0f);
        // Preparing a new source resets the position, so each call, including the one from
        // onVisibilityChanged, plays the URL from the start.
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // Removing first keeps at most one pending copy when load runs repeatedly; a delay of 0
        // runs it on the next pass of the view's queue.
        removeCallbacks(progressRunnable);
        postDelayed(progressRunnable, 0);
    }

    /**
     * One instance is shared by load, the end and error callbacks and releasePlayer, so
     * removeCallbacks with it cancels whatever was posted.
     */
    final Runnable progressRunnable = new ExoPlayerProgressTask(this);

    /**
     * 设置比例调整
     */
    private float aspectRatio;

    /**
     * Only a changed ratio requests layout, so repeated size callbacks with the same ratio cost no
     * extra measure pass.
     */
    private void setAspectRadio(float radio) {
        if (aspectRatio != radio) {
            aspectRatio = radio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewRadio = (float) width / height;
        float aspectDeviation = aspectRatio / viewRadio - 1;
        // A ratio within 1% of the view's own is left as measured.
        if (Math.abs(aspectDeviation) <= 0.01F) {
            return;
        }
        // Example: measured 1080x1080 with ratio 16/9 (about 1.78) gives a deviation of about
        // 0.78, so height becomes 607 and width stays 1080; a ratio of 0.5 gives -0.5, so width
        // becomes 540.
        if (aspectDeviation > 0) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }
        // Measures again with both sizes exact, so the TextureView child is fitted to the
        // corrected box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    SimpleExoPlayer player;

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Log.e("xxx", "onVisibilityChanged: " + visibility);
        // Becoming visible reloads the stored URL from the start; becoming invisible or gone stops
        // the player rather than pausing it.
        if (visibility == VISIBLE) {
            load(videoUrl, progressListener);
        } else if (visibility == INVISIBLE || visibility == GONE) {
            pausePlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before super to drop the player and any pending progress runnable. progressListener
        // is also cleared, so a later reload from onVisibilityChanged has no listener unless load
        // is called again with one.
        releasePlayer();
        super.onDetachedFromWindow();
        Log.e("xxx", "onDetachedFromWindow");
    }

    private void pausePlayer() {
        if (player != null) {
            player.stop();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            progressListener = null;
        }
        removeCallbacks(progressRunnable);
    }

    private final class PlayerEventListener extends Player.DefaultEventListener implements TextOutput,
            SimpleExoPlayer.VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // The display ratio accounts for non-square pixels: 1440x1080 with a pixel ratio of
            // 4/3 gives 1920/1080, about 1.78. A height of zero falls back to 1.
            float ratio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            setAspectRadio(ratio);
        }

        @Override
        public void onRenderedFirstFrame() {
            Log.e("xxx", "onRenderedFirstFrame");
            // Reports the player position, in milliseconds, at which the first frame appeared.
            if (progressListener != null) {
                progressListener.onStart(player.getCurrentPosition());
            }
            Log.e("xxx", "onRenderedFirstFrame: " + formatTime(player.getCurrentPosition()));
        }

        @Override
        public void onCues(List<Cue> cues) {
            Log.e("xxx", "onCues");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            super.onTracksChanged(trackGroups, trackSelections);
            Log.e("xxx", "onTracksChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            Log.e("xxx", "onPlayerStateChanged: " + playWhenReady + playbackState);
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                case Player.STATE_READY:
                    break;
                // Stops progress updates before reporting the final position.
                case Player.STATE_ENDED:
                    removeCallbacks(progressRunnable);
                    if (progressListener != null) {
                        progressListener.onEnd(player.getCurrentPosition());
                    }
                    break;
                case Player.STATE_IDLE:
                default:
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            super.onPositionDiscontinuity(reason);
            Log.e("xxx", "onPositionDiscontinuity: " + reason);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            super.onTimelineChanged(timeline, manifest);
            Log.e("xxx", "onTimelineChanged: " + timeline.getWindowCount() + " " + timeline.getPeriodCount() + " ");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            super.onPlayerError(error);
            error.printStackTrace();
            // Cancels progress updates after a failure.
            removeCallbacks(progressRunnable);
        }
    }

    /**
     * Playback callbacks. onStart fires on the first rendered frame and onEnd when playback
     * reaches the end, each with the player's position in milliseconds.
     */
    public interface ProgressListener {
        void onStart(long currentTime);

        void onProgress(long currentTime, long totalTime, long percent);

        void onEnd(long currentTime);
    }
}
