/*
 * Records microphone audio to one AAC file per session and reports elapsed seconds through a
 * RecordCallback. startRecord clears the folder, starts the recorder and schedules
 * RecordTimerHandler, which counts seconds while isRecording is true. stopRecord stops the
 * recorder, cancels the timer, passes the seconds and file path to the callback, then resets all
 * static state.
 */
package com.beltavik.miliaoliao.publicmodule.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.beltavik.miliaoliao.main.AppState;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.Calendar;

import tools.permission.PermissionHelper;
import tools.utils.FileUtils;
import tools.utils.ToastUtils;

// 处理录音
public class AudioRecordManager {
    // 录音开始、进度和完成记录
    public interface RecordCallback {
        public void onRecordStart();

        public void onRecordProgress(int sec);

        public void onRecordStop(int sec, String file);
    }

    static RecordCallback recordCallback = null;

    /**
     * Incremented once per timer tick and reset to 0 only in stopRecord.
     */
    static int elapsedSeconds = 0;

    // 记录文件名
    static private String currentFile;

    // 是否是在录音
    public static volatile boolean isRecording = false;

    /**
     * 录音计时
     */
    final static Handler timerHandler = new RecordTimerHandler();

    private static MediaRecorder recorder = null;

    /**
     * 录音流控制句柄初始化
     */
    private static void setupRecorder() {
        // MediaRecorder needs the source, output format and encoder in this order; startRecord
        // then sets the output file, prepares and starts.
        recorder = new MediaRecorder();

        /*
         * 设置录入源（来自麦克风的输入）
         */
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        /*
         * 输出格式
         */
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);

        /*
         * 编码类型（AAC）
         */
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    /**
     * 开始录音
     * @param recordPath 要录音的文件夹
     * @param callback 录音回调
     * @return 没有权限或正在录音时为false
     */
    public synchronized static boolean startRecord(String recordPath, RecordCallback callback) {
        try {
            if (!PermissionHelper.checkPermissions(PermissionHelper.RECORD_PERMISSIONS, AppState.activity, 100)) {
                ToastUtils.showToast(AppState.activity,
                        "\u5f55\u97f3\u9700\u8981\u6253\u5f00\u5f55\u97f3\u53ca\u6587\u4ef6\u5b58\u50a8\u6743\u9650");
                return false;
            }

            // Checked before the folder is cleared, so a second call cannot delete the file being
            // written.
            if (isRecording) {
                return false;
            }

            // 删除目录，数据不需要保存
            FileUtils.deleteRecursive(recordPath, false);

            recordCallback = callback;

            /*
             * 录音生成器
             */
            setupRecorder();

            // 目录不存在，则创建
            FileUtils.createDirectory(recordPath);

            currentFile = recordPath + "/" + generateFileName() + ".aac";

            /*
             * 要输出录音的文件
             */
            recorder.setOutputFile(currentFile);

            recorder.prepare();

            recorder.start();

            if (null != recordCallback) {
                recordCallback.onRecordStart();
            }

            // The what code 100 must match RecordTimerHandler's case and the removeMessages call
            // in stopRecord; the first tick arrives one second after start.
            Message message = timerHandler.obtainMessage(100);
            timerHandler.sendMessageDelayed(message, 1000);

            // Set only after start succeeds, so a failed start leaves the manager free to retry.
            isRecording = true;

            LogUtil.e("AudioRecordManager", "startRecord record succ...");
        } catch (Exception e) {
            LogUtil.e("AudioRecordManager", "startRecord record fail:" + e.toString());
            if (null != recorder) {
                recorder.release();
                recorder = null;
            }
            return false;
        }

        return true;
    }

    /**
     * 生成文件名
     */
    private static String generateFileName() {
        // Concatenates year, month plus one (Calendar months start at 0), day, hour, minute and
        // second as plain numbers without separators.
        String date = "";
        Calendar c = null;
        c = Calendar.getInstance();// 获得当前日期
        date += c.get(Calendar.YEAR);
        date += (c.get(Calendar.MONTH) + 1);
        date += c.get(Calendar.DATE);
        date += c.get(Calendar.HOUR);
        date += c.get(Calendar.MINUTE);
        date += c.get(Calendar.SECOND);

        LogUtil.e("AudioRecordManager", "date:" + date);

        return date;
    }

    /**
     * 录音结束，释放句柄
     */
    synchronized public static void stopRecord() {
        // Stopping happens only during a recording, but release and the resets below always run,
        // so an idle call just clears state.
        if (null != recorder && isRecording) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid data was recorded;
                // catching it lets reset, timer cancellation and the callback still run.
                recorder.stop();
            } catch (RuntimeException e) {
                LogUtil.e("AudioRecordManager", "stopRecord stop fail:" + e.toString());
            }

            recorder.reset();

            timerHandler.removeMessages(100);

            isRecording = false;

            if (null != recordCallback) {
                recordCallback.onRecordStop(elapsedSeconds, currentFile);
            }
        }

        if (null != recorder) {
            recorder.release();

            recorder = null;
        }

        recordCallback = null;

        currentFile = null;

        elapsedSeconds = 0;
    }
}
