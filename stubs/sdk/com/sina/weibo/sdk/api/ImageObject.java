// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * The picture of a Weibo post.
 */
public class ImageObject {
    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
