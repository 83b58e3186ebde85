package com.beltavik.miliaoliao.module.album.data;

/**
 * TODO
 */
public class PhotoItemData {
}
