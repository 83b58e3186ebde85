/*
 * Keeps a stack of video-list snapshots: each push filters the incoming items and stores them with
 * their paging data, and callers read the newest with peek and discard it with pop. The stack is
 * created on the first push and set to null by release or clear, so peek returns null before any
 * push and after either reset.
 */
package com.beltavik.miliaoliao.module.videodetail.data;

import android.text.TextUtils;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import frame.dataFrame.BaseDataHolder;

import tools.utils.DeepCopyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class VideoDetailListStack extends BaseDataHolder {
  private Stack<VideoDetailListData>            listStack;

  public boolean pushVideoList(int pageIndex, int totalCount, int position, boolean hasMore, String cursor,
                               ArrayList<AnchorDataItem> videoList) {
    if (listStack == null) {
      listStack = new Stack<>();
    }
    try {
      // The cast result of DeepCopyUtils.deepCopy is what gets filtered and stored.
      List<AnchorDataItem> list = (List<AnchorDataItem>) DeepCopyUtils.deepCopy(videoList);
      // Items with an empty video path are removed, with i stepped back so the next item is not
      // skipped, and position moves down whenever the removed index is at or before it. Example:
      // items a, b, c with b's path empty and position 2: b is removed at index 1, i becomes 0, 0
      // < 2, so position becomes 1 and still points at c.
      for (int i = 0; i < list.size(); i++) {
        if (TextUtils.isEmpty(list.get(i).getVideoPath())) {
          list.remove(i);
          i--;
          position = position > 0 && i < position ? position - 1 : position;
        }
      }
      VideoDetailListData VideoDetailData = new VideoDetailListData();
      VideoDetailData.setPosition(position);
      VideoDetailData.setPageIndex(pageIndex);
      VideoDetailData.setTotalCount(totalCount);
      VideoDetailData.setHasMore(hasMore);
      VideoDetailData.setCursor(cursor);
      VideoDetailData.setVideoList(list);
      listStack.add(VideoDetailData);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return true;
  }

  public VideoDetailListData peekVideoList() {
    if (listStack != null && listStack.size() >= 1) {
      return listStack.peek();
    } else {
      return null;
    }
  }

  public void popVideoList() {
    if (listStack != null && listStack.size() >= 1) {
      listStack.pop();
    }
  }

  @Override
  public void release() {
    if (listStack != null) {
      listStack.clear();
      listStack = null;
    }
  }

  @Override
  public void clear() {
    if (listStack != null) {
      listStack.clear();
      listStack = null;
    }
  }
}
