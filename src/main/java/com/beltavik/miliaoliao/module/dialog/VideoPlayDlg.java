/*
 * Full-screen, non-cancelable player for one video URL built on VideoView, closed by the close
 * button, by playback completion or by an error. onCreateView wires the views and registers this
 * fragment as media, seek bar and click listener. onPrepared starts playback and sets the seek bar
 * range and the total time. Once the first frame renders, onInfo shows the seek bar and starts a
 * VideoProgressUpdater thread. onPause and onResume pause and restart playback, and onDismiss
 * clears the rendering flag and stops playback.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.beltavik.miliaoliao.R;

import tools.utils.Logger;

public class VideoPlayDlg extends DialogFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    Activity activity;

    private VideoView videoView;
    private ImageView closeButton;
    SeekBar progressBar;
    TextView timeStart;
    private TextView timeEnd;
    private String videoUrl;
    private LinearLayout seekBarLayout;
    /**
     * True from the first rendered frame until dismissal; onInfo sets it just before starting the
     * progress thread, and onDismiss clears it.
     */
    boolean rendering;

    /**
     * activity and videoUrl are set before show so onCreateView can use them. Returns null if
     * showing throws.
     */
    public static VideoPlayDlg show( Activity activity, String url ) {
        VideoPlayDlg dlg = null;

        try {
            dlg = new VideoPlayDlg();
            dlg.activity = activity;
            dlg.videoUrl = url;

            dlg.show( activity.getFragmentManager(), "VideoPlayDlg" );
        }catch (Exception ex) {
            ex.printStackTrace();
            dlg = null;
        }

        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Full-screen theme with no title bar; setStyle must run here, before the dialog is
        // created, to take effect.
        this.setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable( false );

        View view = inflater.inflate( R.layout.videoplay_dlg, container );
        videoView = (VideoView)view.findViewById( R.id.vv_video );
        closeButton = (ImageView) view.findViewById( R.id.iv_close );
        progressBar = (SeekBar)view.findViewById( R.id.sb_videoprogress );
        timeStart = (TextView) view.findViewById( R.id.tv_time1 );
        timeEnd = (TextView)view.findViewById( R.id.tv_time2 );
        seekBarLayout = (LinearLayout)view.findViewById( R.id.ll_seekbar );
        // The seek bar stays hidden until onInfo reports that video rendering has started.
        seekBarLayout.setVisibility( View.GONE );

        closeButton.setOnClickListener( this );

        // The MediaController is built from the activity set by show, so that field must be set
        // before the view is created.
        MediaController mc = new MediaController( activity );
        videoView.setMediaController( mc );

        videoView.setVideoURI(Uri.parse(videoUrl ));
        Logger.logTagged( "VideoPlayDlg",videoUrl );

        videoView.setOnCompletionListener( this );
        videoView.setOnErrorListener( this );
        videoView.setOnPreparedListener( this );
        // Both the info listener and the rendering-start event need API 17. On older devices
        // onInfo never runs, so the seek bar stays hidden.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            videoView.setOnInfoListener( this );
        }

        progressBar.setOnSeekBarChangeListener(this);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.logTagged( "VideoPlayDlg","onError" );

        // The error toast is posted to the UI thread through the activity set by show, and the
        // dialog then closes.
        activity.runOnUiThread( new VideoPlayErrorToast( this ) );

        dismiss();

        return false;
    }

    @Override
    public void onPause() {
        Logger.logTagged( "VideoPlayDlg","onPause" );

        try {
            if( videoView.isPlaying() ) {
                videoView.pause();
            }

            // A gray background covers the video area while paused, until onInfo next reports
            // rendering start and makes it transparent.
            videoView.setBackgroundResource( R.color.color_bg_gray7 );
        }catch ( Exception ex ) {
            ex.printStackTrace();
        }

        super.onPause();

    }

    @Override
    public void onResume() {
        Logger.logTagged( "VideoPlayDlg","onResume" );
        super.onResume();

        try {
            // Starts playback on resume whenever it is not playing; exceptions here are only
            // printed.
            if( !videoView.isPlaying() ) {
                videoView.start();
            }
        }catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        Logger.logTagged( "VideoPlayDlg","onCompletion" );

        dismiss();
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        // The flag is cleared before playback is stopped, and playback is stopped only if it is
        // still playing.
        rendering = false;

        if( videoView != null && videoView.isPlaying() ) {
            videoView.stopPlayback();
        }

        super.onDismiss( dialog );
    }

    /*media准备完毕后的回调*/
    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // A seek-complete listener bound to this dialog is installed on the underlying player
            // each time it is prepared.
            mp.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));

            Logger.logTagged( "VideoPlayDlg","max---"+videoView.getDuration() );

            videoView.start();
            videoView.requestFocus();
            // The seek bar range is the duration in milliseconds, so its progress can go straight
            // to seekTo.
            progressBar.setMax( videoView.getDuration() );
            timeStart.setText("00:00");
            // Total time is shown as minutes:seconds: 125000 ms is 125 s, which is 2 min 5 s,
            // shown as 02:05. Minutes are not wrapped into hours, so a 70-minute video shows
            // 70:00.
            String minutes = String.format("%02d", videoView.getDuration()/1000/60);
            String seconds = String.format("%02d", videoView.getDuration()/1000%60);
            timeEnd.setText(minutes+":"+seconds);
            Logger.logTagged( "xxx",videoView.getDuration()/1000/60+" "+videoView.getDuration()/1000%60+"" );

        }catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean ret = true;

        // Only the rendering-start event is handled and returns true; every other info event
        // returns false.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ) {

            videoView.setBackgroundColor( Color.TRANSPARENT );

            seekBarLayout.setVisibility( View.VISIBLE );

            rendering = true;

            // The updater gets this dialog and the player and runs on its own thread; each
            // rendering-start event starts another one.
            VideoProgressUpdater updater = new VideoProgressUpdater( this,mp );

            new Thread( updater ).start();
        }else {
            ret = false;
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        if( v == closeButton ) {
            dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.logTagged( "VideoPlayDlg",seekBar.getProgress() + "" );
        // Seeks only when the user lets go of the thumb, not while dragging, since
        // onProgressChanged does nothing.
        videoView.seekTo( seekBar.getProgress() );
    }
}
