package com.beltavik.miliaoliao.publicmodule.web.web;

import android.content.Context;

import com.beltavik.miliaoliao.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CaCertificateHolder {
    private static List<byte[]> certificates = new ArrayList<byte[]>();

    public static synchronized void addCertificate(InputStream stream) {
        if (stream != null) {
            try {
                List<byte[]> byteArray = new ArrayList<byte[]>();
                int count = 0;
                int available = stream.available();
                while (available > 0) {
                    byte[] itemArray = new byte[available];
                    stream.read(itemArray);
                    count += available;
                    byteArray.add(itemArray);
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

    public static List<byte[]> getCertificates(Context context) {
        InputStream ca = context.getResources().openRawResource(R.raw.ca);
        addCertificate(ca);
        return certificates;
    }
}
