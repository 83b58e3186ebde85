/*
 * Holds a Context and a form-field name for uploads; the name defaults to "parameters" and is kept
 * when an empty name is passed.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import android.content.Context;
import android.text.TextUtils;

public class FileUpLoader {

    private Context context;

    private String paramsName = "parameters";

    public FileUpLoader(Context context) {
        this(context, "");
    }

    public FileUpLoader(Context context, String paramsName) {
        this.context = context;
        if (!TextUtils.isEmpty(paramsName)) {
            this.paramsName = paramsName;
        }
    }


}
