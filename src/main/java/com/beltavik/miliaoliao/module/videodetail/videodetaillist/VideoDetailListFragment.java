/*
 * Shows a vertical pager of video pages, one VideoDetailListView per item in the presenter's list,
 * starting at the presenter's current index. videoViews, currentPosition and playedPosition are
 * shared with PageChangeListener and VideoPageTransformer, which release the old page, play the
 * settled one and call loadMoreIfNeeded. Network results for the registered event ids, and detail
 * and praise updates, all go to the view at currentPosition. appendViews adds pages when more
 * items arrive.
 */
package com.beltavik.miliaoliao.module.videodetail.videodetaillist;

import android.view.ViewGroup;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import widget.viewPager.VerticalViewPager;

public class VideoDetailListFragment extends BaseFragment {
  private VerticalViewPager                   viewPager;
  /**
   * One view per presenter item, in the same index order; package-private so the listener and
   * transformer classes can reach it.
   */
  List<VideoDetailListView>                   videoViews;
  int                                         currentPosition;
  /**
   * -1 means nothing has played yet, so the first page to settle always differs from it and gets
   * played.
   */
  int                                         playedPosition = -1;
  private VideoDetailListView currentView;
  VideoPagerAdapter adapter;

  @Override
  public boolean checkSupported() {
    return false;
  }

  @Override
  public BaseUIClr createUiModel() {
    return createPresenter();
  }

  public VideoDetailListPresenter createPresenter() {
    return new VideoDetailListPresenter(activity, this);
  }

  @Override
  public void onIdle() {
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onHide() {
  }

  @Override
  public void onNetworkDisconnected() {
  }

  @Override
  public void onNetworkConnected() {
  }

  /**
   * Every refresh check releases the presenter, and false is returned regardless.
   */
  @Override
  public boolean shouldRefresh() {
    refreshPresenter();
    return false;
  }

  private void refreshPresenter() {
    if (uiModel != null) {
      ((VideoDetailListPresenter) uiModel).release();
    }
  }

  @Override
  public void onMemoryTrim(int level) {
  }

  @Override
  public void initView(ViewGroup parentView) {
    pageName = "VideoDetailListFragment";
    rootView = inflater.inflate(R.layout.video_list_fragment, parentView, false);
    rootView.findViewById(R.id.iv_id_back).setOnClickListener(new BackClickListener(this));
    viewPager = (VerticalViewPager) rootView.findViewById(R.id.view_pager);
    // Any exception while building pages is printed and swallowed, which leaves the inflated
    // layout without pages.
    try {
      onClose();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void onClose() {
    // The list exists even when the presenter has no items; in that case no adapter is set.
    videoViews = new ArrayList<>();
    if (((VideoDetailListPresenter) uiModel).getVideoList() == null ||
        ((VideoDetailListPresenter) uiModel).getVideoList().size() < 1) {
      return;
    }
    int size = ((VideoDetailListPresenter) uiModel).getVideoList().size();
    for (int i = 0; i < size; i++) {
      currentView = new VideoDetailListView(activity, (VideoDetailListPresenter) uiModel);
      videoViews.add(currentView);
    }
    currentPosition = ((VideoDetailListPresenter) uiModel).getCurrentPosition();
    // Keeps two pages on each side of the current one alive in the pager.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setOnPageChangeListener(new PageChangeListener(this));
    viewPager.setPageTransformer(false, new VideoPageTransformer(this));
    adapter = new VideoPagerAdapter(videoViews);
    viewPager.setAdapter(adapter);
    if (viewPager != null) {
      viewPager.setCurrentItem(currentPosition);
    }
  }

  /**
   * Asks for the next page when the current index is one of the last three; the size - k > 0
   * checks stop index 0 from matching. Example: with 10 views, indices 7, 8 and 9 trigger; with 2
   * views only index 1 does; a single view always triggers. Nothing happens when the presenter
   * reports that it cannot load more.
   */
  final void loadMoreIfNeeded() {
    if (uiModel == null || !((VideoDetailListPresenter) uiModel).canLoadMore()) {
      return;
    }
    if (videoViews.size() > 1) {
      if (videoViews.size() - 3 > 0 && videoViews.size() - 3 == currentPosition) {
        ((VideoDetailListPresenter) uiModel).loadNextPage();
      } else if (videoViews.size() - 2 > 0 && videoViews.size() - 2 == currentPosition) {
        ((VideoDetailListPresenter) uiModel).loadNextPage();
      } else if (videoViews.size() - 1 > 0 && videoViews.size() - 1 == currentPosition) {
        ((VideoDetailListPresenter) uiModel).loadNextPage();
      }
    } else if (videoViews.size() == 1) {
      ((VideoDetailListPresenter) uiModel).loadNextPage();
    }
  }

  /**
   * Plays the presenter's current item path in the view at positon and records positon as played
   * so the transformer does not start it again. If an exception is thrown, it is printed and
   * playedPosition stays unchanged.
   */
  final void playPageAt(int positon) {
    try {
      if (videoViews != null) {
        videoViews.get(positon).playVideo(((VideoDetailListPresenter) uiModel).getCurrentItem().getVideoPath());
      }
      playedPosition = positon;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * These four ids are the keys that VideoDetailListView.handleMessage switches on.
   */
  @Override
  protected List<Integer> getEventIds() {
    List<Integer> integerList = new ArrayList<>();
    integerList.add(1311);
    integerList.add(1312);
    integerList.add(1313);
    integerList.add(1314);
    return integerList;
  }

  @Override
  protected void onActionMessage(EActionMessage action) {
    // Messages reach only the page at currentPosition.
    if (videoViews != null) {
      videoViews.get(currentPosition).handleMessage(action);
    }
  }

  public void showVideoDetail(VideoDetailData VideoDetailData) {
    if (videoViews != null) {
      videoViews.get(currentPosition).bindVideoData(VideoDetailData);
    }
  }

  public void updatePraise(String praise, boolean hasPraised) {
    if (videoViews != null) {
      videoViews.get(currentPosition).setPraise(praise, hasPraised);
    }
  }

  /**
   * insertPosition is a count: that many new views are appended, then the adapter refresh is
   * posted to the UI thread.
   */
  public void appendViews(int insertPosition) {
    try {
      for (int i = 0; i < insertPosition; i++) {
        currentView = new VideoDetailListView(activity, (VideoDetailListPresenter) uiModel);
        videoViews.add(currentView);
      }
      activity.runOnUiThread(new UiRefreshTask(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
