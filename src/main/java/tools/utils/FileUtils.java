package tools.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: the app's own folders, reading, copying assets, creating and deleting.
 */
public class FileUtils {

    /**
     * The app's folder on external storage (readable by the apps it shares files with), or its
     * internal files folder when no external storage is mounted.
     */
    public static String getAppDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** A named folder under the app's cache folder (not created here). */
    public static String getCachePath(Context context, String name) {
        return context.getCacheDir().getAbsolutePath() + File.separator + name;
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    public static boolean deleteFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        return file.exists() && file.delete();
    }

    /**
     * Deletes everything below path; with deleteRoot the folder itself goes too. A plain file is
     * deleted when deleteRoot is set.
     */
    public static void deleteRecursive(String path, boolean deleteRoot) {
        deleteRecursive(new File(path), deleteRoot);
    }

    private static void deleteRecursive(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /** Reads a UTF-8 text file; null when it does not exist. */
    public static String readFile(String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Copies an asset file, or an asset folder with everything in it, to destPath. A failure is
     * logged and leaves what was copied so far.
     */
    public static void copyAssets(Context context, String assetPath, String destPath) {
        try {
            copyAsset(context.getAssets(), assetPath, new File(destPath));
        } catch (IOException e) {
            Logger.logError("copyAssets " + assetPath + ": " + e.getMessage());
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File dest) throws IOException {
        String[] children = assets.list(assetPath);
        if (children != null && children.length > 0) {
            dest.mkdirs();
            for (String child : children) {
                copyAsset(assets, assetPath + "/" + child, new File(dest, child));
            }
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = assets.open(assetPath);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                out.write(readAll(in));
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
