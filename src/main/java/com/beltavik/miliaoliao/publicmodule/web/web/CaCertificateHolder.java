/*
 * Caches certificate bytes in a process-wide static list. getCertificates reads the raw resource
 * R.raw.ca once through addCertificate, which drains a stream into one byte array and appends it
 * to the list. Later calls return the same list. Both methods lock on the class, so loading and
 * appending do not interleave.
 */
package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;

import com.beltavik.miliaoliao.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaCertificateHolder {
    private static List<byte[]> certificates = new ArrayList<byte[]>();
    private static boolean caLoaded = false;

    /**
     * Reads in chunks sized by available() until it reports 0 or read returns -1, then joins the
     * chunks. For example, available 3000 and then 0 gives one 3000-byte entry. A null stream adds
     * nothing, and on IOException nothing is appended.
     */
    public static synchronized void addCertificate(InputStream stream) {
        if (stream != null) {
            try {
                List<byte[]> byteArray = new ArrayList<byte[]>();
                int count = 0;
                int available = stream.available();
                while (available > 0) {
                    byte[] itemArray = new byte[available];
                    int read = stream.read(itemArray);
                    if (read < 0) {
                        break;
                    }
                    count += read;
                    byteArray.add(Arrays.copyOf(itemArray, read));
                    available = stream.available();
                }
                byte[] certificateAsByte = new byte[count];
                int currentIndex = 0;
                for (byte[] b : byteArray) {
                    int length = b.length;
                    System.arraycopy(b, 0, certificateAsByte, currentIndex, length);
                    currentIndex += length;
                }
                certificates.add(certificateAsByte);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the shared list itself, not a copy. caLoaded is set after the attempt even when
     * addCertificate caught an error, so the resource is not read again.
     */
    public static List<byte[]> getCertificates(Context context) {
        synchronized (CaCertificateHolder.class) {
            if (!caLoaded) {
                InputStream ca = context.getResources().openRawResource(R.raw.ca);
                try {
                    addCertificate(ca);
                } finally {
                    try {
                        ca.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                caLoaded = true;
            }
        }
        return certificates;
    }
}
