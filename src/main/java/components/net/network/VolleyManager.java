/*
 * Holds process-wide image loaders that are built in init. Three ImageLoaders share one request
 * queue and differ only in their cache: memory, disk, or none. Only the disk-backed loader is
 * handed out, and it is null until init has run.
 */
package components.net.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley管理类
 * <p/>
 * 负责Volley图片加载的初始化
 */
public class VolleyManager {

    private static VolleyManager instance;

    public static VolleyManager getInstance() {
        if (instance == null) {
            instance = new VolleyManager();
        }
        return instance;
    }

    private ImageLoader.ImageCache memoryCache;

    private ImageLoader.ImageCache diskCache;

    private ImageLoader.ImageCache emptyCache;

    private ImageLoader diskCacheQueue;

    private ImageLoader memoryCacheQueue;

    private ImageLoader noCacheQueue;

    /**
     * init in Application
     */
    public void init(Context context, String diskCacheName, int memoryCacheBytes, int diskCacheBytes, RequestQueue requestQueue) {
        // a memory cache
        if (memoryCacheBytes <= 0) {
            // default 10 MB
            memoryCacheBytes = 10 * 1024 * 1024;

        }
        // A size of zero or less defaults to 10 MB, as the disk size below does. The memory figure
        // counts bitmap bytes as measured by MemoryBitmapCache.sizeOf.
        memoryCache = new MemoryBitmapCache(memoryCacheBytes);
        // with memory cache
        memoryCacheQueue = new ImageLoader(requestQueue, memoryCache);

        // a disk cache
        if (diskCacheBytes <= 0) {
            // default 10 MB
            diskCacheBytes = 10 * 1024 * 1024;
        }
        diskCache = new DiskBitmapCache(context, diskCacheName, diskCacheBytes);
        // with disk cache
        diskCacheQueue = new ImageLoader(requestQueue, diskCache);

        // without cache
        emptyCache = new EmptyBitmapCache();
        // Calling init again replaces all three loaders and opens a new disk cache over the same
        // directory.
        noCacheQueue = new ImageLoader(requestQueue, emptyCache);
    }

    /**
     * with disk cache
     */
    public ImageLoader getDiskCacheQueue() {
        return diskCacheQueue;
    }

}
