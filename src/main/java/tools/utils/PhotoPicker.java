package tools.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import tools.utils.PhotoSelectExtUtil.PhotoSelectUtil;

/**
 * Takes a photo with the camera for a fragment and hands back its path. It runs on
 * {@link PhotoSelectUtil} (no crop); the host forwards its onActivityResult here.
 */
public class PhotoPicker {

    /** Gets the path of the photo taken. */
    public interface PathCallback {
        void onPathSelected(String path);
    }

    private final PhotoSelectUtil selector = PhotoSelectUtil.create();

    public static PhotoPicker create() {
        return new PhotoPicker();
    }

    /** outputDir null keeps the photos in the app's temp/photoselect folder. */
    public PhotoPicker init(final Activity activity, Fragment fragment, String outputDir, final PathCallback callback) {
        selector.init(activity, fragment, outputDir, new PhotoSelectUtil.PhotoSelectCallback() {
            @Override
            public void onPhotoSelected(String path) {
                if (callback != null) {
                    callback.onPathSelected(path);
                }
            }

            @Override
            public void onPhotoRejected(String reason) {
                ToastUtils.showToast(activity, reason);
            }
        });
        return this;
    }

    /** Opens the camera; without storage permission a toast says so and nothing opens. */
    public PhotoPicker takePhoto() {
        selector.takePhoto();
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        selector.onActivityResult(requestCode, resultCode, data);
    }
}
