/*
 * Supplies an image cache that never stores anything, so every lookup misses and each image is
 * loaded anew.
 */
package components.net.network;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * empty cache, for cache less features
 */
public class EmptyBitmapCache implements ImageLoader.ImageCache {

    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // nop
    }

}
