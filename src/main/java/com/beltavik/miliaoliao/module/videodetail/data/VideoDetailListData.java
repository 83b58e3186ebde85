/*
 * Holds one snapshot of a video list: the items, the selected index within them, and paging values
 * (page index, total count, cursor, more-available flag) kept for later reads.
 */
package com.beltavik.miliaoliao.module.videodetail.data;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.List;

public class VideoDetailListData {
  /**
   * Index into videoList of the selected item; VideoDetailListStack sets it after dropping items
   * that have no video path.
   */
  private int                         position;
  private int                         pageIndex;
  private int                         totalCount;
  private String                      cursor;
  private boolean                     hasMore;
  private List<AnchorDataItem>        videoList;

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public String getCursor() {
    return cursor;
  }

  public void setCursor(String cursor) {
    this.cursor = cursor;
  }

  public List<AnchorDataItem> getVideoList() {
    return videoList;
  }

  public void setVideoList(List<AnchorDataItem> videoList) {
    this.videoList = videoList;
  }

  /**
   * Appends only when a list is already set and the new one has items; with no current list the
   * call does nothing, so setVideoList has to come first.
   */
  public void appendVideoList(List<AnchorDataItem> videoList) {
    if (this.videoList != null) {
      if (videoList == null || videoList.size() <= 0) {
        return;
      }
      this.videoList.addAll(videoList);
    }
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }
}
