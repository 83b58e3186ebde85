/*
 * Lazily creates one process-wide manager and maps a type name to a fresh data holder: one name
 * gives a VideoDetailStack, another a VideoDetailListStack.
 */
package com.beltavik.miliaoliao.module.videodetail.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseDataHolder;
import frame.dataFrame.BaseDataManager;

public class VideoDetailDataManager extends BaseDataManager {
  /**
   * Volatile so that a thread seeing a non-null value in getInstance also sees the fully built
   * object.
   */
  private static volatile VideoDetailDataManager instance;

  public static VideoDetailDataManager getInstance(Context context) {
    if (instance == null) {
      createInstance(context);
    }
    return instance;
  }

  /**
   * Checks again under the class lock so that two threads racing past the first check build only
   * one manager; the Context from the first successful call is the one kept.
   */
  private static synchronized void createInstance(Context context) {
    if (instance == null) {
      instance = new VideoDetailDataManager(context);
    }
  }

  private VideoDetailDataManager(Context context) {
    super(context);
  }

  /**
   * Empty or null names, and names other than the two handled, give null.
   */
  @Override
  protected BaseDataHolder createDataHolder(String typeName) {
    BaseDataHolder object = null;
    if (!TextUtils.isEmpty(typeName)) {
      if (typeName.equals("Video_detail")) {
        object = new VideoDetailStack();
      } else if (typeName.equals("Video_detail_list")) {
        object = new VideoDetailListStack();
      }
    }
    return object;
  }
}
