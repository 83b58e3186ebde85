/*
 * unzip resolves each entry name against destDir in archive order: a directory entry becomes
 * folders, and a file entry gets its parent folders and is then copied in 8 KB chunks. The copy
 * streams and the archive are closed in finally blocks, so an exception thrown while copying still
 * reaches those closes before it propagates.
 */
package tools.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a folder, keeping the folders inside it and overwriting files there.
 */
public class ZipUtils {

    public static void unzip(File zipped, String destDir) throws IOException {
        ZipFile zipFile = new ZipFile(zipped);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are made here as well, since an archive may list a file without an entry
                // for its folder.
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
