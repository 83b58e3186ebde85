package tools.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs file downloads one after another on a background thread. Each ends with one
 * {@link DownloadResult} handed to the task's callback on the main thread.
 */
public class AppDownloadManager {

    /**
     * While off, downloads queued are never installed, whatever their own autoInstall says. It is
     * a static flag, so turning it off holds for every later download until it is turned on.
     */
    public static boolean autoInstall = true;

    /** What kind of file a download brings. */
    public enum DownLoadType {
        /** A package file, saved under its own name; installed as an app when autoInstall holds. */
        DLT_PACKAGE
    }

    /** How a download ended. */
    public enum DownLoadResultCode {
        DRC_FINISH,
        DRC_FAILED
    }

    /** The outcome handed to {@link AppDownloadCallback#onDownloadEvent}. */
    public static class DownloadResult {
        public DownLoadResultCode resultCode;

        public DownloadResult(DownLoadResultCode resultCode) {
            this.resultCode = resultCode;
        }
    }

    private static AppDownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AppDownloadManager() {
    }

    public static synchronized AppDownloadManager getInstance() {
        if (instance == null) {
            instance = new AppDownloadManager();
        }
        return instance;
    }

    /** Queues the download described by config. */
    public void download(DownloadTask.Config config) {
        if (!autoInstall) {
            config.autoInstall = false;
        }
        executor.execute(new DownloadTask(config));
    }
}
