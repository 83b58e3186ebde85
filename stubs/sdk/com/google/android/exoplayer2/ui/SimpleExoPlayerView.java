// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player: a surface the player renders to and, over it, the artwork picture when artwork
 * is on. The resize mode sets how the artwork fills the view (zoom crops, others fit). This
 * stand-in has no playback controls to show.
 */
public class SimpleExoPlayerView extends FrameLayout {
    private final TextureView surfaceView;
    private final ImageView artworkView;
    private boolean useArtwork = true;
    private Bitmap defaultArtwork;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new TextureView(context);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        artworkView.setVisibility(View.GONE);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (player != null) {
            player.setVideoTextureView(surfaceView);
        }
    }

    public void setResizeMode(int resizeMode) {
        artworkView.setScaleType(resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public void setUseController(boolean useController) {
    }

    public void setUseArtwork(boolean useArtwork) {
        this.useArtwork = useArtwork;
        updateArtwork();
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        this.defaultArtwork = defaultArtwork;
        updateArtwork();
    }

    private void updateArtwork() {
        artworkView.setImageBitmap(defaultArtwork);
        artworkView.setVisibility(useArtwork && defaultArtwork != null ? View.VISIBLE : View.GONE);
    }
}
