/*
 * Lets a fragment take an image from the gallery or the camera, optionally crop it, and report the
 * final file path to a PhotoSelectCallback. The caller builds it with create(), may call
 * enableCrop(), and must call init() before pickFromGallery() or takePhoto(). init() stores the
 * activity, fragment and callback, and sets up the output directory only when storage permission
 * is granted. Each launch uses fragment.startActivityForResult with request code 1 (gallery), 2
 * (camera) or 3 (clip). The host must forward its result to onActivityResult, which sends images
 * either to ClipImageActivity or straight to the callback.
 */
package tools.utils.PhotoSelectExtUtil;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import tools.permission.PermissionHelper;
import tools.utils.FileUtils;
import tools.utils.Logger;
import tools.utils.ToastUtils;

public class PhotoSelectUtil {
    /**
     * Set only by enableCrop(); it decides whether gallery and camera results go through
     * ClipImageActivity first.
     */
    private boolean needCrop = false;
    private Activity activity;
    private Fragment fragment;
    private String outputDir;
    /**
     * Written by takePhoto() and read when request 2 returns, so the same instance must receive
     * the camera result.
     */
    private String cameraPath;
    private PhotoSelectCallback callback;
    /**
     * Stores the result of the permission check in init(); both launch methods refuse to start
     * while it is false.
     */
    private boolean storagePermitted;

    public static PhotoSelectUtil create() {
        return new PhotoSelectUtil();
    }

    public PhotoSelectUtil enableCrop() {
        needCrop = true;
        return this;
    }

    public PhotoSelectUtil init(Activity activity, Fragment fragment, String outputDir, PhotoSelectCallback callback) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        //检查动态权限
        if ((storagePermitted = PermissionHelper.checkPermissions(PermissionHelper.STORAGE_PERMISSIONS, activity, 10))) {
            if (!TextUtils.isEmpty(outputDir)) {
                this.outputDir = outputDir;
            } else {
                // Falls back to temp/photoselect under the app directory when the caller passes no
                // directory.
                this.outputDir = FileUtils.getAppDirectory(activity) + File.separator + "temp" + File.separator + "photoselect";
            }
            File dirFile = new File(this.outputDir);
            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }
        return this;
    }

    /**
     * 删除之前选取的原图
     */
    public PhotoSelectUtil clearOutputDir() {
        // Does nothing until init() has set outputDir, which needs storage permission.
        if (!TextUtils.isEmpty(outputDir)) {
            FileUtils.deleteRecursive(outputDir, true);
        }
        return this;
    }

    /**
     * 打开相册
     * 需要存储权限
     */
    public PhotoSelectUtil pickFromGallery() {
        if (!storagePermitted) {
            ToastUtils.showToast(activity, "打开相册,需要文件存储权限");
            // Returns null instead of this when the launch is refused, so a chained call after it
            // must handle null.
            return null;
        }

        if (activity == null || fragment == null) {
            return null;
        }

        Intent gallery;
        // API 19 and later pick from the MediaStore images collection; older versions use a
        // generic content chooser restricted to images.
        if (Build.VERSION.SDK_INT >= 19) {
            gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            gallery = new Intent(Intent.ACTION_GET_CONTENT);
        }
        gallery = gallery.setType("image/*");
        fragment.startActivityForResult(gallery, 1);

        return this;
    }

    /**
     * 打开摄像
     * 需要权限: 相机 文件读写存储权限
     */
    public PhotoSelectUtil takePhoto() {
        if (!storagePermitted) {
            ToastUtils.showToast(activity, "拍照需要开启相机,文件读写等权限");
            return null;
        }
        if (activity == null || fragment == null) {
            return null;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The timestamped name keeps successive photos from overwriting each other in outputDir.
        cameraPath = outputDir + File.separator + System.currentTimeMillis() + "_camera.jpg";
        // prepareFile creates the parent directories. The file URI is passed as EXTRA_OUTPUT so
        // the camera app writes the full image there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(prepareFile(cameraPath)));
        fragment.startActivityForResult(intent, 2);

        return this;
    }

    /**
     * 需要在外部调用activity的onActivityResult方法,以触发回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://Gallery
                    Logger.logTagged("xxx", "Gallery path : " + getPathFromUri(data.getData()));
                    //判断文件尺寸
                    int[] winDts = getImageSize(getPathFromUri(data.getData()));
                    // Both sides must be at least 600 px, so an 800x500 image is rejected. A file
                    // that fails to decode reports -1 for both and is rejected too.
                    if (winDts[0] >= 600 && winDts[1] >= 600) {
                        if (needCrop) {
                            startClip(getPathFromUri(data.getData()));
                        } else {
                            if (callback != null) {
                                callback.onPhotoSelected(getPathFromUri(data.getData()));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onPhotoRejected("图片质量不高，请重新选择");
                        }
                    }

                    break;
                case 2://Camera
                    // Camera images skip the size check applied to gallery picks.
                    if (needCrop) {
                        startClip(cameraPath);
                    } else {
                        Logger.logTagged("xxx", "camera path : " + cameraPath);
                        if (callback != null) {
                            callback.onPhotoSelected(cameraPath);
                        }
                    }
                    break;
                case 3: {
                    // Reads the path that the clip screen returns after saving clip_tmp.jpg in
                    // outputDir.
                    String outPath = data.getStringExtra("result_outpath");
                    Logger.logTagged("xxx", "clip path: " + outPath);
                    if (callback != null) {
                        callback.onPhotoSelected(outPath);
                    }
                }
                default:
                    break;
            }
        }
    }

    private void startClip(String path) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("inpath", path);
        // The clip screen writes its output into the same outputDir, not next to the source image.
        intent.putExtra("outpath", outputDir);
        fragment.startActivityForResult(intent, 3);
    }

    public String getPathFromUri(Uri uri) {
        String realPath = null;
        try {
            // A file URI already holds the path; any other scheme is resolved through the content
            // resolver.
            if (uri.getScheme().equals("file")) {
                realPath = uri.getPath();
            } else {
                realPath = getContentPath(uri);
            }
        } catch (FileNotFoundException e) {
        }
        return realPath;
    }

    /**
     * 得到这个绝对路径，如在相册选取图片时候，得到一个uri，再利用这个方法得到绝对路径
     */
    private String getContentPath(Uri uri) throws FileNotFoundException {
        ContentResolver cr = activity.getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        try {
            // Takes the DATA column of the first row returned for the URI.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }

    public interface PhotoSelectCallback {
        void onPhotoSelected(String path);
        void onPhotoRejected(String reason);
    }

    private File prepareFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    private int[] getImageSize(String imagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded, so no pixel memory is allocated for a large photo.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new int[]{options.outWidth,options.outHeight};
    }
}
