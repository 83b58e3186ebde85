/*
 * Holds settings for picture uploads: 600x600 size limits, a cache directory, archive and
 * certificate directory names, and the form-field name. Each setting falls back to its default
 * when an empty value is given.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import android.content.Context;
import android.text.TextUtils;

import tools.utils.FileUtils;

public class PicUpLoader {

    int maxHeight = 600;
    int maxWidth = 600;

    private Context context;
    private boolean enabled = false;
    private String cacheDir;
    private String zipName = "appsdata.zip";
    private String certificateDir = "certificates";
    private String paramsName = "parameters";

    public PicUpLoader(Context context) {
        this(context, "", "", "", "");
    }

    /**
     * An empty cacheDir resolves to picCache under the app directory, so the context must be
     * usable at construction time.
     */
    public PicUpLoader(Context context, String certificateDir, String zipName, String cacheDir, String paramsName) {
        this.context = context;
        if (!TextUtils.isEmpty(certificateDir)) {
            this.certificateDir = certificateDir;
        }
        if (!TextUtils.isEmpty(zipName)) {
            this.zipName = zipName;
        }
        if (!TextUtils.isEmpty(cacheDir)) {
            this.cacheDir = cacheDir;
        } else {
            this.cacheDir = FileUtils.getAppDirectory(this.context) + "/picCache";
        }
        if (!TextUtils.isEmpty(paramsName)) {
            this.paramsName = paramsName;
        }
    }

}
