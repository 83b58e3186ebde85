/*
 * Keeps a stack of video entries, each built from an id and a path on push, and peek returns the
 * top one. The stack is created on the first push and set back to null by release or clear, after
 * which peek returns null until the next push.
 */
package com.beltavik.miliaoliao.module.videodetail.data;

import frame.dataFrame.BaseDataHolder;

import java.util.Stack;

public class VideoDetailStack extends BaseDataHolder {
  private Stack<VideoDetailData>            videoStack;

  /**
   * Returns true on every call, so the value carries no status.
   */
  public boolean pushVideo(long lVideoId, String videoPath) {
    if (videoStack == null) {
      videoStack = new Stack<>();
    }
    VideoDetailData VideoDetailData = new VideoDetailData();
    VideoDetailData.setVideoId(lVideoId);
    VideoDetailData.setVideoPath(videoPath);
    videoStack.add(VideoDetailData);
    return true;
  }

  public VideoDetailData peekVideo() {
    if (videoStack != null && videoStack.size() >= 1) {
      return videoStack.peek();
    } else {
      return null;
    }
  }

  public void popVideo() {
    if (videoStack != null && videoStack.size() >= 1) {
      videoStack.pop();
    }
  }

  @Override
  public void release() {
    if (videoStack != null) {
      videoStack.clear();
      videoStack = null;
    }
  }

  @Override
  public void clear() {
    if (videoStack != null) {
      videoStack.clear();
      videoStack = null;
    }
  }
}
