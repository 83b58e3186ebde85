/*
 * Surface view that shows a camera preview and records video through a MovieRecordManager,
 * reporting to a RecordCallback. The surface callbacks drive the camera. surfaceChanged opens the
 * current camera, resizes the view to the preview's aspect ratio and starts the preview.
 * surfaceDestroyed and detaching release the camera. startRecording hands the open camera, its id
 * and this surface to the manager, then posts a tick message one second later on tickHandler.
 * stopRecording, mergeVideos and cancelRecording finish, combine or discard the recorded files.
 */
package widget.MovieRecord;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.util.Calendar;

import tools.utils.Logger;

public class MovieRecordView extends SurfaceView implements SurfaceHolder.Callback {
    private CameraHelper cameraHelper;
    MovieRecordManager recorder;
    private SurfaceHolder holder;
    /**
     * Returned by getTotalRecordTime and reset to 0 by cancelRecording. The widget discards
     * recordings whose value is 1 or less.
     */
    int recordTime = 0;
    volatile boolean recording = false;

    RecordCallback callback;
    final Handler tickHandler = new RecordingTimeHandler(this);
    String outputPath;
    /**
     * Passed to the manager as the recording target and set through setSavePath.
     */
    String savePath;

    public interface RecordCallback {
        /**
         * 录制完成 合并文件完成可以上传时回调
         */
        void onVideoReady(String path);

        void onRecordTick(int time);
    }

    public MovieRecordView(Context context) {
        super(context);
        initView(context);
    }

    public MovieRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MovieRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            Logger.logTagged("xxx", "surfaceChanged: " + width + "/" + height);
            this.holder = holder;
            // Reopens on every size change. openCamera first calls releaseCamera, so any previous
            // handle is freed.
            cameraHelper.openCamera(cameraHelper.getCameraId());

            Camera.Size size = cameraHelper.getOptimalSize(480, 320);
            Logger.logTagged("xxx", "svSize size: " + size.width + " " + size.height);
            // Camera sizes are compared as width/height against the view's height/width. So a
            // 480x320 preview (ratio 1.5) on a 720x1280 surface (ratio 1.78) resizes the view to
            // 720 x 1080, centered in its parent. On a 720x1080 surface it matches and no resize
            // happens.
            double w = (double) size.width / size.height;
            if (Math.abs(w - (double) height / width) > 0.1) {
                int newHeight = (int) (w * width);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, newHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(params);
                Logger.logTagged("xxx", "surfaceChanged size: " + width + " " + newHeight);
            }
            cameraHelper.startPreview(holder, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            Logger.logTagged("MovieRecordView", "surfaceDestroyed");
            cameraHelper.releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    private void initView(Context context)
    {

        SurfaceHolder holder = getHolder();// 获得surfaceHolder引用
        holder.addCallback(this);
        // Push buffers are the surface type that camera preview required on older Android
        // versions; newer versions ignore the setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置类型

        // Both casts require the view's context to be an Activity. CameraHelper uses it to read
        // the display rotation.
        cameraHelper = CameraHelper.create((Activity) getContext());
        recorder = MovieRecordManager.newInstance((Activity) getContext());
    }


    private void release() {
        try {
            cameraHelper.releaseCamera();
            recorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void switchCamera() {
        cameraHelper.switchCamera();
    }

    public void startRecording() {
        String filePath = savePath;
        Camera.Size size = cameraHelper.getOptimalSize(480, 320);
        // The recording size is the camera's optimal preview size near 480x320, not the surface
        // size.
        if (recorder.startRecording(cameraHelper.getCamera(), cameraHelper.getCameraId(), holder.getSurface(), filePath, size.width, size.height) == null) {
            // Drops the failed segment from the list, so a later merge still succeeds.
            recorder.stopRecording();
            return;
        }
        // The flag is set only after the manager accepted the start, so stopRecording does nothing
        // after a failed start.
        recording = true;
        // The first tick message (what = 1) is delivered one second after recording starts.
        Message message = tickHandler.obtainMessage(1);
        tickHandler.sendMessageDelayed(message, 1000);
    }

    public void stopRecording() {
        if (recording) {
            recording = false;
            recorder.stopRecording();
        }
    }

    public void mergeVideos() {
        // Merging runs on a new thread, which keeps the file work off the UI thread.
        new Thread(new MargeRunnable(this)).start();
    }

    public void cancelRecording() {
        // Deletes the recorded temp files and resets the time, so the next recording starts from
        // zero.
        recorder.deleteTempFiles();
        recordTime = 0;
    }

    public int getTotalRecordTime() {
        return recordTime;
    }

    private String getSDPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    static String getDate() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);
        int minute = ca.get(Calendar.MINUTE);
        int hour = ca.get(Calendar.HOUR);
        int second = ca.get(Calendar.SECOND);
        // Calendar.MONTH counts from 0, hence the +1. HOUR is the 12-hour-clock field. The fields
        // are joined without padding or separators.
        String date = "" + year + (month + 1) + day + hour + minute + second;
        Logger.logTagged("MovieRecordView", "date:" + date);
        return date;
    }
}
