/*
 * One shared instance runs each download on its own worker thread. start first writes the target
 * to the "appUpdateManager" preferences, then the thread streams the file into a ".tmp" sibling
 * and renames it into place. The downloading, cancelled and worker fields are shared between
 * callers and threads, so they are volatile, and each worker checks that it is still the newest
 * before it reports anything. The download itself never writes the checksum: saveMd5OfFile must
 * run on the finished file before isApkDownloadComplete can return true.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import tools.utils.ConnectionUtil;

/**
 * Fetches the new version's APK into a file, either in front (any network, with progress) or in
 * the background (only on Wi-Fi). It remembers the fetched APK (address, version, checksum), so a
 * complete file is offered for installing instead of being fetched again.
 */
public class AppUpdateManager {

    /** Told when the APK file is complete. */
    public interface DownloadCompleteListener {
        /**
         * Called on the download thread, not the main thread, so work on the UI must be posted to
         * the main thread.
         */
        void onComplete();
    }

    /** Told the download progress in percent. */
    public interface DownloadProgressListener {
        /**
         * Also called on the download thread. It fires only when the whole percent changes, and
         * never when the server sends no content length.
         */
        void onProgress(int progress);
    }

    private static final String PREFS = "appUpdateManager";
    private static final String KEY_URL = "apkUrl";
    private static final String KEY_VERSION = "apkVersion";
    private static final String KEY_MD5 = "apkMd5";
    private static final String KEY_PATH = "apkPath";

    /**
     * Built from the Context of the first getInstance call, and that Context is kept for the life
     * of the process.
     */
    private static AppUpdateManager instance;

    private final Context context;
    /**
     * Each listener has a single slot, so a later setter replaces the earlier listener instead of
     * adding another.
     */
    private DownloadCompleteListener completeListener;
    private DownloadProgressListener progressListener;
    private volatile boolean downloading;
    private volatile boolean cancelled;
    private volatile Thread worker;
    /** True while the download is the background (Wi-Fi only) kind. */
    private volatile boolean updateEnabled;

    /**
     * synchronized so that two threads calling at once cannot create two instances. A Context
     * passed after the first call is ignored.
     */
    public static synchronized AppUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdateManager(context);
        }
        return instance;
    }

    private AppUpdateManager(Context context) {
        this.context = context;
    }

    public void setCompleteListener(DownloadCompleteListener listener) {
        this.completeListener = listener;
    }

    public void onDownloadEvent(DownloadProgressListener listener) {
        this.progressListener = listener;
    }

    /** Fetches in front, on any network. */
    public void tryDownload(String url, String dir, String fileName, String version) {
        updateEnabled = false;
        start(url, dir, fileName, version);
    }

    /**
     * Fetches in the background, and only on Wi-Fi (otherwise it starts when Wi-Fi comes back).
     * True: the download is now a background one.
     */
    public boolean forceDownload(String url, String dir, String fileName, String version) {
        // This returns true in every case, even when nothing starts because Wi-Fi is off or a
        // download is already running.
        updateEnabled = true;
        if (ConnectionUtil.isWifiConnected(context)) {
            start(url, dir, fileName, version);
        }
        return true;
    }

    /** Stops a running download; the partial file is dropped. */
    public void cancelTask(boolean cancel) {
        // Called with false, it does nothing. After a cancel the worker stops only at its next
        // read of a chunk, and clearing downloading lets a new start begin at once; the new worker
        // then waits for the old one to end.
        if (cancel) {
            cancelled = true;
            downloading = false;
        }
    }

    public boolean getDownloading() {
        return downloading;
    }

    /**
     * Setting this to false from outside lets start run again while a worker may still be running.
     */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean getUpdateEnabled() {
        return updateEnabled;
    }

    /**
     * Each of these returns "" when nothing has been stored.
     */
    public String getApkVersion() {
        return prefs().getString(KEY_VERSION, "");
    }

    public String getApkMd5() {
        return prefs().getString(KEY_MD5, "");
    }

    public String getApkDownloadUrl() {
        return prefs().getString(KEY_URL, "");
    }

    /** True when the remembered APK file exists and still has the remembered checksum. */
    public boolean isApkDownloadComplete() {
        // After every start the stored checksum is "", so this returns false until saveMd5OfFile
        // has been called. It then also returns false if the file has been changed or replaced
        // since.
        String path = prefs().getString(KEY_PATH, "");
        String md5 = getApkMd5();
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5) || !new File(path).isFile()) {
            return false;
        }
        return md5.equals(md5Of(path));
    }

    /** Remembers the checksum of the fetched file. */
    public void saveMd5OfFile(String path) {
        // md5Of gives null for an empty or missing path or a read error. It is stored as "", which
        // keeps isApkDownloadComplete false.
        String md5 = md5Of(path);
        prefs().edit().putString(KEY_MD5, md5 == null ? "" : md5).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void start(final String url, final String dir, final String fileName, String version) {
        // synchronized together with the downloading check, so two calls cannot both start. Empty
        // arguments are dropped silently, with no callback.
        if (downloading || TextUtils.isEmpty(url) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return;
        }
        final File target = new File(dir, fileName);
        // The checksum is cleared before the thread starts, so a previously complete APK stops
        // counting as complete as soon as a new download begins. A null version is stored as "".
        prefs().edit().putString(KEY_URL, url).putString(KEY_VERSION, version == null ? "" : version)
                .putString(KEY_PATH, target.getAbsolutePath()).putString(KEY_MD5, "").apply();
        downloading = true;
        // Resetting cancelled is safe for an older worker, because worker is reassigned next and
        // the older thread then stops on the identity check instead.
        cancelled = false;
        final Thread previous = worker;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Waiting for the previous worker keeps two threads from writing the same ".tmp"
                // file at once.
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        // If a newer start has already replaced this thread, it leaves downloading
                        // alone, because that flag now belongs to the newer worker.
                        if (Thread.currentThread() == worker) {
                            downloading = false;
                        }
                        return;
                    }
                }
                boolean done = fetch(url, target);
                // A superseded worker returns without clearing downloading or calling the
                // listener, so only the newest download reports.
                if (Thread.currentThread() != worker) {
                    return;
                }
                downloading = false;
                if (done && completeListener != null) {
                    completeListener.onComplete();
                }
            }
        }, "AppUpdateDownload");
        worker.start();
    }

    private boolean fetch(String url, File target) {
        // The data is written to a sibling file, so the target path never holds a partial file.
        File temp = new File(target.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read time out after 15 seconds. A timeout throws, and fetch then
            // returns false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // This is -1 when the server sends no length, and then no progress is reported.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // This is checked after each read of up to 8192 bytes. Returning here still
                    // runs both finally blocks, which close the streams and delete the ".tmp"
                    // file.
                    if (cancelled || Thread.currentThread() != worker) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0 && progressListener != null) {
                        // long arithmetic avoids int overflow on large files. For example, with
                        // total 10000: read 8192 gives 81, and read 10000 gives 100.
                        int percent = (int) (read * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            progressListener.onProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // An existing target is deleted first, because File.renameTo can fail when the
            // destination already exists on some platforms.
            if (target.exists()) {
                target.delete();
            }
            return temp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // After a successful rename the ".tmp" file no longer exists, so this deletes only a
            // partial or failed file.
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static String md5Of(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, giving a 32-character string, the
            // same form that isApkDownloadComplete compares with equals.
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
