package com.beltavik.miliaoliao.tools;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The settings pages' "clear cache" row: measures and empties the app's cache folders (internal
 * and external).
 */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private CacheManager() {
    }

    /**
     * Size of the cache folders in megabytes with one decimal, for example "1.5M".
     */
    public String getCacheSize(Context context) {
        if (context == null) {
            return null;
        }
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return String.format(Locale.US, "%.1fM", size / (1024f * 1024f));
    }

    /**
     * Deletes everything inside the cache folders; the folders themselves stay.
     */
    public void clearCache(Context context) {
        if (context == null) {
            return;
        }
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private void clearFolder(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    clearFolder(child);
                }
                child.delete();
            }
        }
    }
}
