package tools.utils;

import android.content.Context;

import tools.download.AppDownloadManager;
import tools.download.DownloadTask;

/**
 * Starts a user-visible download (a web page's app link) into the app's download folder, with a
 * progress notification, optionally installing the package when it is complete.
 */
public class DownloadHelper {

    public static void startDownload(Context context, String url, String fileName, boolean install) {
        AppDownloadManager.autoInstall = install;
        DownloadTask.Config config = new DownloadTask.Config();
        config.url = url;
        config.fileName = fileName;
        config.savePath = FileUtils.getAppDirectory(context) + "/download";
        config.downloadType = AppDownloadManager.DownLoadType.DLT_PACKAGE;
        config.showNotification = true;
        config.autoInstall = install;
        config.context = context.getApplicationContext();
        AppDownloadManager.getInstance().download(config);
    }
}
