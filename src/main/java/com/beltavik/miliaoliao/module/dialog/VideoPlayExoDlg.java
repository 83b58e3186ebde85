/*
 * Full-screen, non-cancelable video player built on ExoPlayerWidget. show stores the URL and adds
 * the fragment, and showFromParams first takes the URL from a JSON parameter string. onCreateView
 * looks up the player, time labels, seek bar and close button. It then starts loading the URL with
 * a VideoPlayExoListener bound to this dialog and lets the close button dismiss it through
 * VideoPlayExoDismissListener.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.ParamData;
import com.beltavik.miliaoliao.widget.ExoPlayerWidget;

import tools.utils.JsonUtils;

public class VideoPlayExoDlg extends DialogFragment {

    private ExoPlayerWidget player;
    private View closeButton;

    SeekBar progressBar;
    TextView timeStart;
    TextView timeEnd;
    View timelineBar;
    private String videoUrl;

    /**
     * Returns null if showing throws; the URL is set on the new fragment before show so
     * onCreateView can read it.
     */
    public static VideoPlayExoDlg show( Activity activity, String url ) {
        VideoPlayExoDlg dlg = null;

        try {
            dlg = new VideoPlayExoDlg();
            dlg.videoUrl = url;

            dlg.show( activity.getFragmentManager(), "VideoPlayExoDlg" );
        }catch (Exception ex) {
            ex.printStackTrace();
            dlg = null;
        }

        return dlg;
    }

    /**
     * Any exception from dismiss is only printed, including the one a null dlg raises.
     */
    public static void dismissSafely( VideoPlayExoDlg dlg ) {
        try {
            dlg.dismiss();

        } catch ( Exception ex ) {
            ex.printStackTrace();

        }
    }

    /**
     * Here valid is true when a check fails. The method returns false for an empty params string,
     * for JSON that parses to null, or for an empty strValue1. It returns true once show has been
     * called, even if show itself returned null.
     */
    public static boolean showFromParams( Activity activity, String params ) {
        boolean ret = true;

        boolean valid = TextUtils.isEmpty( params );
        if( valid ) {
            ret = false;
        }else {
            ParamData pd = JsonUtils.parseObject( params, ParamData.class );
            valid = pd == null;
            if( valid ) {
                ret = false;
            } else {
                String url = pd.getStrValue1();
                valid = TextUtils.isEmpty( url );
                if( valid ){
                    ret = false;
                }else {
                    VideoPlayExoDlg.show(activity, url);
                }
            }
        }

        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        this.setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);

        View view = inflater.inflate( R.layout.videoplayexo_dlg, container );

        player = (ExoPlayerWidget) view.findViewById( R.id.epw_player );
        timelineBar = view.findViewById( R.id.ll_timelinebar );
        timeStart = (TextView) view.findViewById( R.id.tv_time1 );
        timeEnd = (TextView) view.findViewById( R.id.tv_time2 );
        progressBar = (SeekBar) view.findViewById( R.id.sb_videoprogress );
        closeButton = view.findViewById( R.id.iv_close );

        // Loading starts as soon as the view exists.
        player.load( videoUrl, new VideoPlayExoListener(this) );

        closeButton.setOnClickListener( new VideoPlayExoDismissListener( this ) );

        return view;
    }
}
