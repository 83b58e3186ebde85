/*
 * Downloads one URL to a file, blocking for the whole transfer. fetch streams the response into
 * the .tmp file and updates the notification each time the whole percent changes; run then moves
 * the file into place, shows the final state, optionally starts the package installer, and posts a
 * DownloadResult. Every step reads the one Config handed in.
 */
package tools.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tools.utils.Logger;

/**
 * One download over HttpURLConnection: the body goes to savePath/fileName + ".tmp" and is renamed
 * to fileName when complete, so a half-written file never carries the real name. Progress shows in
 * a notification when asked for; the end is reported to the callback on the main thread.
 */
public class DownloadTask implements Runnable {

    /** What to download and where to put it. */
    public static class Config {
        /**
         * Its hashCode is the notification id, so every update of one download replaces a single
         * notification, and two downloads of the same url share it.
         */
        public String url;
        /** File name without the folder. */
        public String fileName;
        /** Folder the file is saved in; created when missing. */
        public String savePath;
        public AppDownloadCallback callback;
        public AppDownloadManager.DownLoadType downloadType;
        /** Shows the progress in a status-bar notification; needs context. */
        public boolean showNotification;
        /** Installs the finished file as an app (see {@link AppDownloadManager#autoInstall}); needs context. */
        public boolean autoInstall = true;
        /** Context for the notification and the install screen. */
        public Context context;
    }

    private static final String CHANNEL_ID = "download";

    private final Config config;

    DownloadTask(Config config) {
        this.config = config;
    }

    @Override
    public void run() {
        File dir = new File(config.savePath);
        // The result is ignored; if the folder cannot be made, opening the .tmp file throws and
        // the download ends as DRC_FAILED.
        dir.mkdirs();
        File target = new File(dir, config.fileName);
        File part = new File(dir, config.fileName + ".tmp");
        AppDownloadManager.DownLoadResultCode code;
        try {
            fetch(part);
            // Removing an older file first keeps the rename from depending on whether the file
            // system replaces an existing target.
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
            code = AppDownloadManager.DownLoadResultCode.DRC_FINISH;
        } catch (IOException e) {
            Logger.logError("download " + config.url + " failed: " + e.getMessage());
            part.delete();
            code = AppDownloadManager.DownLoadResultCode.DRC_FAILED;
        }
        // 100 shows the done state and -1 the failed state; the last percent from fetch may
        // already have been 100.
        showProgress(code == AppDownloadManager.DownLoadResultCode.DRC_FINISH ? 100 : -1);
        if (code == AppDownloadManager.DownLoadResultCode.DRC_FINISH && config.autoInstall
                && config.context != null) {
            install(target);
        }
        // Final so the posted Runnable can capture it; the callback runs later on the main thread.
        final AppDownloadManager.DownloadResult result = new AppDownloadManager.DownloadResult(code);
        if (config.callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    config.callback.onDownloadEvent(result);
                }
            });
        }
    }

    private void fetch(File part) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(config.url).openConnection();
        // 15 seconds to connect, and 15 seconds for any single read to deliver data.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // This sends the request; anything but 200, such as 206 or a redirect the connection
            // does not follow, fails the download.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            // -1 when the server sends no length; then the percent branch below never runs and
            // only the final state is shown.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // done is long so done * 100 cannot overflow; with total 2,000,000 the
                        // first 8192-byte read gives 819200 / 2000000 = 0, and a notification goes
                        // out only when this whole number changes, at most 101 times.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showProgress(percent);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Updates the notification: 0-100 percent, -1 failed. */
    private void showProgress(int percent) {
        if (!config.showNotification || config.context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) config.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // Only-alert-once keeps the repeated notify calls under one id from sounding again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(config.context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(config.fileName)
                .setOnlyAlertOnce(true);
        if (percent < 0) {
            builder.setSmallIcon(android.R.drawable.stat_notify_error).setContentText("下载失败");
        } else if (percent >= 100) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成");
        } else {
            builder.setProgress(100, percent, false).setContentText(percent + "%");
        }
        manager.notify(config.url.hashCode(), builder.build());
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the context may be the application context, which can only start an
        // activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        config.context.startActivity(intent);
    }
}
