// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk.api;

/**
 * A Weibo post: text, picture and video, each optional.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public VideoSourceObject videoSourceObject;
}
