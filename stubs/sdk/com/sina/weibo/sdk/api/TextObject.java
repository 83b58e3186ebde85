// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk.api;

/**
 * The text part of a Weibo post.
 */
public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
