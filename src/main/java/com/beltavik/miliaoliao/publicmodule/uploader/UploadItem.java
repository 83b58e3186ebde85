/*
 * One upload part: key names the form part, path may be rewritten by prepareFiles, and fileName
 * names the cached picture.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

public class UploadItem {

    public String key;
    public String fileName;
    public String path;
    public MultiFileTag tag;
}
