/*
 * Keeps the splash-screen ad picture in step with the server. requestAdInfo clears leftover temp
 * files and posts the stored picture's version to the home-start endpoint as request 20000; it
 * sends 0 when no picture exists. In onResult, version 0 deletes the picture, and any other
 * version starts a download of the URL to temp.png and remembers that version. The download
 * callback replaces splash_ad_pic.png with temp.png and only then persists the version, so a
 * download that produces no file leaves the old picture and version in place. getAdDrawable
 * decodes whatever picture is currently stored.
 */
package com.beltavik.miliaoliao.publicmodule.splashManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;

import components.net.network.RequestManager;
import components.net.network.ResponseListener;

import frame.ResultBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import tools.download.AppDownloadCallback;
import tools.download.AppDownloadManager;
import tools.download.DownloadTask;
import tools.utils.FileUtils;
import tools.utils.JsonUtils;

/**
 * 启动页广告图片管理
 *
 * splash_ad_pic.png 广告图片
 * temp.png 临时广告图片
 */
public class SplashAdManager implements ResponseListener, AppDownloadCallback {

    /**
     * Final file name of the ad picture inside saveDir.
     */
    private final String adPicFileName = "splash_ad_pic.png";

    /**
     * Guards the lazy creation of the singleton in getInstance.
     */
    private static Object lock = new Object();

    private static SplashAdManager instance;

    /** 上下文 */
    private Context context;

    /** 下载管理类 */
    private AppDownloadManager downloadManager;

    /** 临时文件名 */
    private final String tempFileName = "temp.png";

    /** 临时文件名 */
    private final String tempPartFileName = "temp.png.tmp";

    /** 存放文件目录 */
    private String saveDir;

    /**
     * Persists the version of the picture currently on disk, in the "ADPicSetting" preferences.
     */
    private SplashVersionStore versionStore;

    /**
     * Version of the download in progress; it is written to versionStore only after the file is in
     * place.
     */
    private int versionId = 0;

    /**
     * 构造方法
     * @param context 上下文
     */
    private SplashAdManager(Context context) {
        downloadManager = AppDownloadManager.getInstance();
        this.context = context;
        versionStore = new SplashVersionStore(context);
        // All files live in a "loading" subfolder of the app directory.
        saveDir = FileUtils.getAppDirectory(context) + "/loading";
    }

    /**
     * The first caller's context is kept for the singleton's whole lifetime, and later contexts
     * are ignored.
     */
    public static SplashAdManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new SplashAdManager(context);
            }
        }
        return instance;
    }

    /* 下载回调 */
    @Override
    public void onDownloadEvent(AppDownloadManager.DownloadResult e) {

        // The callback result is not inspected; the presence of temp.png is taken to mean the
        // download finished.
        File tempFile = new File(saveDir + "/" + tempFileName);
        if (!tempFile.exists()) {
            return;
        }

        // 删除旧的广告图片
        FileUtils.deleteFile(saveDir, adPicFileName);

        // 临时文件名修改 和广告文件名相同
        if (!tempFile.renameTo(new File(saveDir + "/" + adPicFileName))) {
            // If the rename fails, the old picture is already deleted and the version is not
            // updated. The next requestAdInfo then sends 0 because no picture exists.
            return;
        }

        // Stores the version set in onResult, which matches the picture just moved into place.
        if(versionStore != null) {
            versionStore.setVersionId(versionId);
        }
    }

    /**
     * 获取广告图片
     */
    public Drawable getAdDrawable() {
        // decodeFile returns null when the file is missing or is not an image, so callers get null
        // in that case.
        Bitmap decodeFile = BitmapFactory
                .decodeFile(saveDir + "/" + adPicFileName);
        if (decodeFile != null) {
            BitmapDrawable d = new BitmapDrawable(context.getResources(),
                    decodeFile);
            return d;
        } else {
            return null;
        }
    }

    /**
     * 请求广告信息
     */
    public void requestAdInfo() {
        // 删除临时图片及临时文件
        FileUtils.deleteFile(saveDir, tempFileName);
        FileUtils.deleteFile(saveDir, tempPartFileName);
        JSONObject postData = new JSONObject();
        try {
            // The stored version is sent only when the picture exists. If the file is lost, the
            // server sees 0 and a fresh download is triggered.
            if (FileUtils.fileExists(saveDir + "/" + adPicFileName)) {
                postData.put("versionId", versionStore.getVersionId());
            } else {
                postData.put("versionId", 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String cmd = postData.toString();
        // 请求广告信息
        if (cmd != null && cmd.length() >= 1) {
            // Request id 20000 routes the reply to the matching case in onResult.
            RequestManager.getInstance(context).post(ServerAddress
                    .getAddress(
                            ServerAddress.ServerAddressTag.SERVER_ADDRESS,
                            ApiEndpoints.castHomeStartUrl),
                    cmd, 20000, this, null);
        }

    }

    /**
     * 下载广告图片
     */
    public void downloadAdPic(String url) {
        // 删除临时图片
        FileUtils.deleteFile(saveDir, tempFileName);
        AppDownloadManager.autoInstall = false;
        // 构造下载信息
        DownloadTask.Config downloadInfo = new DownloadTask.Config();
        downloadInfo.downloadType = AppDownloadManager.DownLoadType.DLT_PACKAGE;
        // Must match tempFileName, because onDownloadEvent looks for exactly that file.
        downloadInfo.fileName = tempFileName; // 文件名 不含路径
        downloadInfo.callback = this;
        downloadInfo.autoInstall = false;
        downloadInfo.url = url;
        downloadInfo.savePath = saveDir;
        // 开始下载任务
        downloadManager.download(downloadInfo);
    }

    @Override
    public void onResult(int success, int requestId, Object result) {
        ResultBean r;
        Object data = null;
        long code = -1;
        if (success == 0) {
            {
                // Same decode-then-parse step as ServerAddressUpdater; a parse failure leaves code
                // at -1, and nothing is changed.
                String jsonStr = (String) result;
                // 加密的情况
                if (jsonStr != null && jsonStr.length() > 0) {
                    jsonStr = tools.codec.ResponseCodec.decode(jsonStr);
                } else {
                    jsonStr = "";
                }
                r = JsonUtils.parseObject(jsonStr, ResultBean.class);
                if (r != null) {
                    code = r.getCode();
                    data = r.getData();
                }
            }
            switch (requestId) {
            case 20000:
                // 获取 广告信息
                if (code == 0) {
                    String jsonStr = JsonUtils.toJson(data);
                    if (jsonStr != null) {
                        // 解析
                        ADPicData adData = JsonUtils.parseObject(jsonStr,
                                ADPicData.class);
                        if (adData != null) {
                            // Example: versionId 0 deletes splash_ad_pic.png and stores 0.
                            // versionId 7 with a URL downloads the picture and records 7 only
                            // after the file is renamed.
                            if (adData.getVersionId() == 0) {
                                // 删除 广告图片
                                FileUtils.deleteFile(saveDir, adPicFileName);
                                if(versionStore != null) {
                                    versionStore.setVersionId(0);
                                }
                            } else {
                                String url = adData.getPicUrl();
                                // A non-zero version with an empty URL is ignored, and the current
                                // picture stays.
                                if (url != null && url.length() > 0) {
                                    downloadAdPic(url);
                                    versionId = adData.getVersionId();

                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;

            }
        }

    }

    /**
     * 保存和获取版本号
     */
    public class SplashVersionStore {
        private SharedPreferences prefs;
        private Context context;
        private int versionId;

        /**
         * Loads the stored version at construction; a missing key gives 0.
         */
        public SplashVersionStore(Context context) {
            this.context = context;
            loadVersion();
        }
        /**
         * The in-memory value is updated even when prefs is null, and commit writes synchronously.
         */
        public void setVersionId(int versionId) {
            this.versionId = versionId;
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("versionId", this.versionId);
                editor.commit();
            }
        }
        public int getVersionId() {
            return versionId;
        }
        /**
         * 加载版本号
         */
        private void loadVersion() {
            prefs = context.getSharedPreferences("ADPicSetting",
                    Context.MODE_PRIVATE);
            if (prefs != null) {
                versionId = prefs.getInt("versionId", 0);
            }
        }
    }
}
