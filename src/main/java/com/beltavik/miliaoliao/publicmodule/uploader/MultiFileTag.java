/*
 * Marks an upload item as a plain file or as a picture, which prepareFiles re-encodes before
 * sending.
 */
package com.beltavik.miliaoliao.publicmodule.uploader;

public enum MultiFileTag {
    TAG_FILE,
    TAG_PIC
}
