/*
 * Full-screen dialog hosting MovieRecordWidget for recording a video, set non-cancelable. show
 * stores the activity and callback and adds the fragment. The widget reports back through
 * WidgetCallback: onVideoReady closes the dialog and passes the recorded file path to
 * VideoRecordCallback, and onClose only closes it.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;

import widget.MovieRecord.MovieRecordWidget;

public class VideoRecordDlg extends DialogFragment implements MovieRecordWidget.WidgetCallback {

    private Activity activity;
    private VideoRecordCallback callback;
    private MovieRecordWidget recordWidget;

    /**
     * Returns null if showing throws; the callback is set here before show and nowhere else.
     */
    public static VideoRecordDlg show(Activity activity, final VideoRecordCallback callback) {
        VideoRecordDlg dlg = null;

        try {
            dlg = new VideoRecordDlg();
            dlg.activity = activity;
            dlg.callback = callback;

            dlg.show(activity.getFragmentManager(), "VideoRecordDlg");
        }catch (Exception ex) {
            ex.printStackTrace();
            dlg = null;
        }

        return dlg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        this.setStyle( DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
        // Back presses do not close it; the widget's onClose and onVideoReady are what dismiss it
        // here.
        setCancelable( false );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the supplied inflater, so a recreated dialog can build its view too.
        View view = inflater.inflate(R.layout.videorecord_dlg, container);

        recordWidget = (MovieRecordWidget) view.findViewById( R.id.mrw_record );
        recordWidget.setCallback( this );

        return view;
    }

    @Override
    public void onVideoReady(String fullFilePath) {
        dismiss();
        if( this.callback != null )
        {
            this.callback.onFinished( fullFilePath );
        }
    }

    @Override
    public void onClose() {
        dismiss();
    }

    public interface VideoRecordCallback {
        void onFinished( String fullFilePath );
    }
}
