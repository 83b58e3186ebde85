/*
 * Implements Volley's image cache on disk. Each image URL is hashed with MD5 into a hex key, and
 * the bitmap is stored as a lossless PNG in a single-value entry of a size-bounded LRU directory
 * under the app directory. putBitmap opens an editor, writes through writeBitmap and then commits
 * or aborts; getBitmap reads a snapshot and decodes it. Both rely on the constructor having opened
 * diskCache, and both use value index 0 because entries are opened with a value count of one.
 */
package components.net.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import tools.utils.FileUtils;
import tools.utils.Logger;

/**
 * 磁盘图片缓存类
 * <p/>
 * 负责图片缓存到磁盘，提供图片存储、查询操作
 */
public class DiskBitmapCache implements ImageLoader.ImageCache {

    /**
     * image format use to compress to disk
     */
    private static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    private final String tag = getClass().getSimpleName();

    /**
     * the disk cache
     */
    private com.jakewharton.disklrucache.DiskLruCache diskCache;

    /**
     * A size of zero or below becomes 10 MB (10485760 bytes), and both branches pass version 1 and
     * value count 1. An IOException is printed and leaves diskCache unset.
     */
    public DiskBitmapCache(Context context, String diskCacheName, int diskCacheBytes) {
        try {
            File diskCacheFile = getCacheFile(context, diskCacheName);
            if (diskCacheBytes <= 0) {
                // default is 10MB
                diskCacheBytes = 10 * 1024 * 1024;
                diskCache = com.jakewharton.disklrucache.DiskLruCache.open(diskCacheFile, 1, 1, diskCacheBytes);
            } else {
                diskCache = com.jakewharton.disklrucache.DiskLruCache.open(diskCacheFile, 1, 1, diskCacheBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the bitmap through an 8 KB buffer into value 0 of the editor; quality 100 has no
     * effect on PNG, which is lossless. The stream is closed before the caller commits, so the
     * whole file is written first.
     */
    private boolean writeBitmap(Bitmap bitmap, com.jakewharton.disklrucache.DiskLruCache.Editor diskLruCacheEditor) throws IOException, FileNotFoundException {
        OutputStream outputStream = null;

        try {
            outputStream = new BufferedOutputStream(diskLruCacheEditor.newOutputStream(0), 8 * 1024);
            return bitmap.compress(COMPRESS_FORMAT, 100, outputStream);

        }
        finally {
            if (null != outputStream) {
                outputStream.close();
            }
        }
    }

    /**
     * get cache dir
     *
     * @return file root dir
     */
    private File getCacheFile(Context context, String cacheDirName) {
        // The cache lives in a subfolder, named by diskCacheName, inside the directory that
        // FileUtils reports.
        String cachePath = FileUtils.getAppDirectory(context);
        return new File(cachePath + File.separator + cacheDirName);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // The key comes only from the URL, so the same URL always maps to the same entry, and a
        // later put replaces it.
        String key = hashKeyForDisk(url);
        if (key != null) {

            com.jakewharton.disklrucache.DiskLruCache.Editor editor = null;
            try {
                // edit returns null while another editor holds this key, and the put is then
                // dropped without a log.
                editor = diskCache.edit(key);
                if (editor != null) {
                    final boolean isSuccess = writeBitmap(bitmap, editor);
                    if (isSuccess) {
                        // Flushes the journal and then commits the written value.
                        diskCache.flush();
                        editor.commit();

                        Logger.logPair(tag, "image put on disk cache " + key);
                    } else {
                        // A compress that returns false ends the same way as the catch below, with
                        // editor.abort().
                        editor.abort();

                        Logger.logPair(tag, "ERROR on: image put on disk cache " + key);
                    }
                }
            } catch (Exception e) {
                // Any failure, including an IOException from the write, aborts the edit so that no
                // half-written value is kept.
                Logger.logPair(tag, "ERROR on: image put on disk cache " + key);
                if (null != editor) {
                    try {
                        editor.abort();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;

        // A null URL returns null without touching the disk.
        if (url == null) {
            return bitmap;
        }

        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKeyForDisk(url);
            if (key != null) {
                snapshot = diskCache.get(key);

                // A miss returns null; the finally block then has nothing to close.
                if (snapshot == null) {
                    return bitmap;
                }

                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    final BufferedInputStream buffIn = new BufferedInputStream(in, 8 * 1024);
                    // decodeStream returns null for data it cannot decode, so a damaged entry
                    // reads as a miss.
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                // Closing the snapshot releases its stream, after decoding has already read the
                // data.
                snapshot.close();
            }
        }

        return bitmap;
    }

    /**
     * A hashing method that changes a string (like a URL) into a hash suitable
     * for using as a disk filename.
     *
     * @param key The key used to store the file
     */
    public String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            // MD5 gives 16 bytes, which are hex-encoded into a 32-character name.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the decimal String.hashCode is used, which may start with a minus sign.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns negative bytes into 0 to 255. A byte of 10 gives a, which is
            // padded to 0a so that every byte takes exactly two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

}
