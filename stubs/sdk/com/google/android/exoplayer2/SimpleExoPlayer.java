// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player without decoders: it goes through the playback states and reports them to its
 * listeners on the thread that made it. Prepared media becomes ready (a local file that does not
 * exist fails with onPlayerError instead); the first frame counts as rendered once it is ready and
 * asked to play; the position runs while it plays. The length of the media is not known.
 */
public class SimpleExoPlayer implements Player {
    /** Duration of media of unknown length. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    /**
     * Events of the video output.
     */
    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<VideoListener>();
    private final List<TextOutput> textOutputs = new CopyOnWriteArrayList<TextOutput>();
    private TextureView textureView;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long position;
    private long positionStamp;
    private boolean firstFrameRendered;
    /** Counts prepares and stops, so a late step of an earlier prepare is dropped. */
    private int generation;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.add(output);
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    /**
     * Starts from the beginning of the media: buffering now, ready (or failed) right after.
     */
    public void prepare(final MediaSource source) {
        final int prepared = ++generation;
        position = 0;
        positionStamp = SystemClock.uptimeMillis();
        firstFrameRendered = false;
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared != generation) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onTimelineChanged(new Timeline(1, 1), null);
                    listener.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
                }
                if (isMissingFile(source.getUri())) {
                    setState(STATE_IDLE);
                    for (EventListener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException("Source error: " + source.getUri()));
                    }
                } else {
                    setState(STATE_READY);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            position = getCurrentPosition();
            positionStamp = SystemClock.uptimeMillis();
            this.playWhenReady = playWhenReady;
            tellState();
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void stop() {
        generation++;
        position = getCurrentPosition();
        positionStamp = SystemClock.uptimeMillis();
        setState(STATE_IDLE);
    }

    /**
     * Frees the player: no event follows.
     */
    public void release() {
        generation++;
        listeners.clear();
        videoListeners.clear();
        textOutputs.clear();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        textureView = null;
    }

    public long getDuration() {
        return TIME_UNSET;
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return position + SystemClock.uptimeMillis() - positionStamp;
        }
        return position;
    }

    /**
     * Nothing is loaded ahead, so the buffered position is the current one.
     */
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    private void setState(int state) {
        if (this.state != state) {
            position = getCurrentPosition();
            positionStamp = SystemClock.uptimeMillis();
            this.state = state;
            tellState();
        }
    }

    private void tellState() {
        final int stateNow = state;
        final boolean playNow = playWhenReady;
        final boolean renderFirstFrame = stateNow == STATE_READY && playNow && !firstFrameRendered;
        if (renderFirstFrame) {
            firstFrameRendered = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playNow, stateNow);
                }
                if (renderFirstFrame) {
                    for (VideoListener listener : videoListeners) {
                        listener.onRenderedFirstFrame();
                    }
                }
            }
        });
    }

    /**
     * A file uri (or a bare path) naming no file; other media is taken as there.
     */
    private static boolean isMissingFile(Uri uri) {
        if (uri == null) {
            return true;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() == null || !new File(uri.getPath()).exists();
        }
        return false;
    }
}
