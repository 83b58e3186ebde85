/*
 * Worker-thread body started by upload: it empties and recreates the owner's cache directory,
 * prepares the file list, then passes it to doUpload.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

import java.util.List;

import tools.utils.FileUtils;

class UploadTask implements Runnable {

    final MultiFileUploader owner;
    final List list;
    final String url;
    final String payload;

    UploadTask(MultiFileUploader owner, List list, String url, String payload) {
        this.owner = owner;
        this.list = list;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Clearing first removes files left by an earlier upload that used the same cache
        // directory.
        FileUtils.deleteRecursive(owner.cacheDir, false);
        FileUtils.createDirectory(owner.cacheDir);
        List fileDirArr = owner.prepareFiles(list);
        owner.doUpload(url, payload, fileDirArr);
    }
}
