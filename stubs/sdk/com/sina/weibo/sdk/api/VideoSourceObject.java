// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk.api;

import android.net.Uri;

/**
 * The local video of a Weibo post.
 */
public class VideoSourceObject {
    public Uri videoPath;
}
