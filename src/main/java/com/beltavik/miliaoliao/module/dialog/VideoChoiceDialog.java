/*
 * Full-width dialog that lists videos in a grid, lets the user pick one and returns it through
 * VideoSelectedCallback. show checks storage permission, then creates the static instance. It sets
 * the callback, starts loading on a background thread through VideoChoiceLoader and shows the
 * dialog. The grid's select listener records the chosen item, and the right title button delivers
 * it. dismiss resets the static instance, so the next show builds a new dialog.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.widget.videochoiceview.VideoChoiceAdapter;
import com.beltavik.miliaoliao.widget.videochoiceview.VideoData;

import java.util.ArrayList;
import java.util.List;

import tools.permission.PermissionHelper;
import tools.utils.DeviceInfo;
import tools.utils.ToastUtils;

public class VideoChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Set while a dialog is open and cleared in dismiss; while it is set, show returns it
     * unchanged.
     */
    private static VideoChoiceDialog instance;

    private View contentView;
    Context context;
    List<VideoData> videos = new ArrayList<>();
    VideoChoiceAdapter adapter;
    private GridView gridView;
    private VideoData selectedVideo;
    Handler handler = new VideoChoiceHandler(this);
    private VideoSelectedCallback listener;

    /**
     * Needs an Activity context because of the cast in the permission check. Without storage
     * permission it shows a toast and returns null; 10 is the request code passed to
     * PermissionHelper. If a dialog is already open, the new callback is ignored and the existing
     * instance is returned.
     */
    public static VideoChoiceDialog show( Context context, final VideoSelectedCallback callback ) {
        if( !PermissionHelper.checkPermissions(PermissionHelper.STORAGE_PERMISSIONS,(Activity)context,10) ) {
            ToastUtils.showToast(context,"选择视频,需要文件存储权限");
            return null;
        }

        if( instance == null ) {
            instance = new VideoChoiceDialog( context );
            instance.setListener( callback );
            instance.loadVideos();
            instance.show();
        }

        return instance;

    }

    private VideoChoiceDialog(Context context) {
        super(context, R.style.def_bottom_dialog);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        contentView = layoutInflater.inflate(R.layout.video_choice_dl, null);

        if( contentView != null ) {
            TextView tv = (TextView)contentView.findViewById( R.id.titlebar_title );
            if( tv != null ) {
                tv.setText( "选择视频" );
            }

            View v = contentView.findViewById( R.id.titlebar_left_btn );
            if( v != null ) {
                v.setOnClickListener( this );
            }

            v = contentView.findViewById( R.id.titlebar_right_btn );
            if( v != null ) {
                v.setOnClickListener( this );
            }

            tv = (TextView) contentView.findViewById( R.id.titlebar_right_textview );
            if( tv != null ) {
                tv.setText( this.context.getResources().getString( R.string.video_manager_select_rigth_title ) );
                tv.setVisibility( View.VISIBLE );
            }

            gridView = (GridView)contentView.findViewById( R.id.gv_video_select );
            if( gridView != null ) {
                adapter = new VideoChoiceAdapter( this.context );
                adapter.setOnVideoSelectListener( new VideoChoiceSelectListener() );
                gridView.setAdapter( adapter );
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            DisplayMetrics dm = DeviceInfo.getDisplayMetrics2(context);
            layoutParams.width = dm.widthPixels;

            setContentView(contentView, layoutParams);
            DialogHelper.initDialog(this);

        }
    }

    public void setListener(VideoSelectedCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if( v != null ) {
            switch( v.getId() ) {
                case R.id.titlebar_left_btn: {
                    dismiss();
                }
                break;
                case R.id.titlebar_right_btn: {
                    // Without a callback the confirm button does nothing. With a callback but no
                    // selection it only shows a toast and stays open.
                    if ( listener != null ) {
                        if( selectedVideo != null ) {
                            listener.onVideoSelected(selectedVideo);
                            dismiss();
                        }else {
                            ToastUtils.showToast( context,"您还没有选择视频" );
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Each call starts a new thread running VideoChoiceLoader, so calling it twice starts two
     * loads.
     */
    public void loadVideos() {
        Thread thread = new Thread(new VideoChoiceLoader(this));
        thread.start();
    }

    public static interface VideoSelectedCallback {
        void onVideoSelected( final VideoData video );
    }

    /**
     * Clears the static instance and drops the selection and callback before closing, so a later
     * show starts fresh and the old callback is no longer held. The left title button and a
     * successful confirm both go through here.
     */
    @Override
    public void dismiss () {
        instance = null;
        selectedVideo = null;
        listener = null;

        super.dismiss();
    }

    /**
     * Keeps the tapped video as the pending choice and passes its position to the adapter; a later
     * tap replaces the earlier choice.
     */
    private class VideoChoiceSelectListener implements VideoChoiceAdapter.OnVideoSelectListener {
        @Override
        public void onVideoSelected(VideoData videoData, int position) {
            try {
                selectedVideo = videoData;
                adapter.setSelectedPosition( position );
            }catch ( Exception ex ) {
                ex.printStackTrace();
            }
        }
    }
}
