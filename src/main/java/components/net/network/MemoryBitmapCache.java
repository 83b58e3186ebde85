package components.net.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import tools.utils.Logger;

/**
 * 内存缓存
 *
 * @see ImageLoader
 */
public class MemoryBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private final String tag = getClass().getSimpleName();

    /**
     * Size of a bitmap entry in bytes.
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counted in bytes to match maxSize: a 100x100 ARGB_8888 bitmap is 400 * 100 = 40,000
        // bytes.
        return value.getRowBytes() * value.getHeight();
    }

    /**
     * Create LRU cache in memory
     *
     * @param maxSize the maximum sum of the bitmap sizes in bytes
     */
    public MemoryBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        Logger.logPair(tag, "Retrieved bitmap from Memory Cache");
        return get(toHashKey(url));
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        Logger.logPair(tag, "Retrieved bitmap from Memory Cache");
        put(toHashKey(url), bitmap);
    }

    private String toHashKey(String key) {
        String hashKey;
        // The key is the full URL, so each distinct URL has its own entry.
        // url must be non-null.
        hashKey = key;
        return hashKey;
    }
}
