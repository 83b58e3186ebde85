/*
 * Uploads a JSON payload and a list of files as one multipart POST. upload checks its inputs,
 * records the context, field name and cache directory, then starts a thread running UploadTask.
 * That thread clears the cache, calls prepareFiles to normalise paths and recompress pictures, and
 * then calls doUpload. doUpload encrypts the JSON and header data, builds an OkHttp client and
 * enqueues the call. Every outcome, from UploadCallback or from a local failure, goes through
 * notifyResult, which clears the cache and posts the listener call to the UI thread. Size limits,
 * format, cacheDir and context are instance fields that each call overwrites.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import components.net.clr.network.httpheader.HttpHeaderManager;
import components.net.clr.network.httpheader.MainHeaderData;

import frame.ResultBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import tools.crypto.CryptoUtils;
import tools.utils.FileUtils;
import tools.utils.JsonUtils;

/**
 * 多文件上传类
 */

public class MultiFileUploader {

    private String paramsName = "parameters";
    private Context context;

    /**
     * Pixel bounds used by decodeSampled to choose a sample size; uploadWithSize replaces them
     * only when both new values are positive.
     */
    private int maxHeight = 1000;
    private int maxWidth = 1000;
    /**
     * extension and format change together, as .png with PNG or .jpeg with JPEG, and
     * compressToCache uses both for the cached file's name and encoding.
     */
    private String extension = ".png";
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

    /**
     * Package-private so ResultNotifier can read it on the UI thread; if it is null, results are
     * dropped.
     */
    UploadListener listener;
    /**
     * UploadTask empties this directory before preparing files, and notifyResult empties it after
     * every outcome.
     */
    String cacheDir;

    public MultiFileUploader() {

    }

    /**
     * Returns this so the call can be chained before upload.
     */
    public MultiFileUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A zero or negative height or width keeps the previous limits (1000x1000 on a fresh
     * instance). The chosen format stays on the instance, so later plain upload calls reuse it.
     */
    public boolean uploadWithSize(Context context, String paramsName, String cacheDir, String url, String json, List<UploadItem> fileDirArr, int maxHeight, int maxWidth, boolean isPng) {
        if (maxHeight > 0 && maxWidth > 0) {
            this.maxHeight = maxHeight;
            this.maxWidth = maxWidth;
        }
        if (!isPng) {
            extension = ".jpeg";
            format = Bitmap.CompressFormat.JPEG;
        } else {
            extension = ".png";
            format = Bitmap.CompressFormat.PNG;
        }
        return upload(context, paramsName, cacheDir, url, json, fileDirArr);
    }

    /**
     * Returns true only when the worker thread was started. A null context, empty json or empty
     * url returns false without calling the listener. The list is passed to the thread, and
     * prepareFiles edits it there in place.
     */
    public boolean upload(Context context, String paramsName, String cacheDir, String url, String json, List<UploadItem> fileDirArr) {
        boolean started = false;
        if (context != null && !TextUtils.isEmpty(json) && !TextUtils.isEmpty(url)) {
            this.context = context;
            if (!TextUtils.isEmpty(paramsName)) {
                this.paramsName = paramsName;
            }
            if (!TextUtils.isEmpty(cacheDir)) {
                this.cacheDir = cacheDir;
            } else {
                this.cacheDir = FileUtils.getAppDirectory(this.context) + "/multiFileCache";
            }
            new Thread(new UploadTask(this, fileDirArr, url, json)).start();
            started = true;
        }
        return started;
    }

    /**
     * Runs on the worker thread. The encrypted JSON goes in a form field named paramsName, and
     * each valid item becomes a part keyed by item.key under the file's own name. Encrypted header
     * data goes in the header-encrypt-code header, which is left empty when there is no header
     * data. Any exception before enqueueing reports -1 to the listener.
     */
    void doUpload(String url, String json, List<UploadItem> fileDirArr) {
        try {
            MainHeaderData mainHeaderData = HttpHeaderManager.getInstance(context).getHeaderData();
            String headerCode = "";
            if (mainHeaderData != null) {
                String headerData = JsonUtils.toJson(mainHeaderData);
                if (headerData != null && headerData.length() > 0) {
                    headerCode = CryptoUtils.encrypt(headerData);
                }
            }
            String jsonCode = CryptoUtils.encrypt(json);
            // Timeouts are in minutes: 1000 to connect, 2000 to read and write.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(1000L, TimeUnit.MINUTES).readTimeout(2000L, TimeUnit.MINUTES).writeTimeout(2000L, TimeUnit.MINUTES);
            OkHttpClient client;
            // Any URL that contains "https" anywhere, in any letter case, is routed through
            // SslClientFactory, which may return null.
            if (url.toLowerCase().contains("https")) {
                client = SslClientFactory.createClient(builder, context);
            } else {
                client = builder.build();
            }
            if (client == null) {
                notifyResult(-1, "上传失败！", null);
            } else {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(paramsName, jsonCode);
                if (fileDirArr != null) {
                    for (int i = 0; i < fileDirArr.size(); i++) {
                        UploadItem item = fileDirArr.get(i);
                        // Items with no path or no key are skipped without failing the upload.
                        if (item != null && !TextUtils.isEmpty(item.path) && !TextUtils.isEmpty(item.key)) {
                            File file = new File(item.path);
                            if (file != null) {
                                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                if (body != null) {
                                    bodyBuilder.addFormDataPart(item.key, file.getName(), body);
                                }
                            }
                        }
                    }
                }
                MultipartBody bodyInfo = bodyBuilder.build();
                Request request = new Request.Builder().url(url).addHeader("header-encrypt-code", headerCode).post(bodyInfo).build();
                Call call = client.newCall(request);
                // The call is asynchronous, and its result arrives in UploadCallback on an OkHttp
                // thread.
                call.enqueue(new UploadCallback(this));
            }
        } catch (Exception e) {
            notifyResult(-1, "上传失败！", null);
            e.printStackTrace();
        }
    }

    private void clearCache() {
        FileUtils.deleteRecursive(cacheDir, false);
    }

    /**
     * Called from the worker or OkHttp threads. The cache is cleared first, then the listener call
     * is posted to the UI thread, so context must be an Activity for the cast to succeed.
     */
    void notifyResult(final long code, final String msg, final ResultBean bean) {
        clearCache();
        ((Activity) context).runOnUiThread(new ResultNotifier(this, code, msg, bean));
    }

    List<UploadItem> prepareFiles(List<UploadItem> fileDirArr) {
        if (fileDirArr != null && fileDirArr.size() >= 1) {
            for (int i = fileDirArr.size() - 1; i >= 0; i--) {
                UploadItem item = fileDirArr.get(i);
                if (item != null && item.tag != null) {
                    if (TextUtils.isEmpty(item.path)) {
                        fileDirArr.remove(i);
                    } else {
                        String path = item.path;
                        if (path.startsWith("file://")) {
                            path = path.substring("file://".length(), path.length());
                        }
                        item.path = path;
                        if (item.tag == MultiFileTag.TAG_PIC) {
                            String picPath = item.path;
                            String fileName = item.fileName;
                            if (TextUtils.isEmpty(picPath) || TextUtils.isEmpty(fileName)) {
                                fileDirArr.remove(i);
                            } else {
                                compressToCache(item);
                            }
                        }
                    }
                }
            }
        }
        return fileDirArr;
    }

    /**
     * Writes the decoded picture to cacheDir/fileName+extension at quality 100, replacing any
     * existing file. item.path changes only after the write finishes, so if decoding or writing
     * fails it still points at the original file. The bitmap is recycled whether or not the write
     * succeeds.
     */
    public void compressToCache(UploadItem item) {
        if (item == null) {
            return;
        }
        FileUtils.createDirectory(cacheDir);
        Bitmap bmp = decodeSampled(item.path);
        if (bmp != null) {
            try {
                File file = new File(cacheDir + "/", item.fileName + extension);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(format, 100, out);
                out.flush();
                out.close();
                item.path = cacheDir + "/" + item.fileName + extension;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bmp != null) {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size based on the wider side for landscape images and the height otherwise. With
     * 1000x1000 limits, a 4000x3000 image gives round(4000/1000)=4 and decodes to about 1000x750,
     * while a 1200x900 image gives round(1.2)=1 and keeps its full size. An unreadable file
     * returns null.
     */
    private Bitmap decodeSampled(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // BitmapFactory treats sample sizes below 1 as 1, so zero decodes at full size.
        int inSampleSize = 0; // 默认不缩放
        if (height > maxHeight || width > maxWidth) {
            if (width > height) {
                inSampleSize = Math.round(width / (float) maxWidth);
            } else {
                inSampleSize = Math.round(height / (float) maxHeight);
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imgPath, options);
    }
}
