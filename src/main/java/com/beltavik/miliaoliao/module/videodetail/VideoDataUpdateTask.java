/*
 * Hands freshly parsed video details to the presenter's fragment for display once the presenter
 * posts it through runOnUiThread, and does nothing when no fragment is attached.
 */
package com.beltavik.miliaoliao.module.videodetail;

import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailData;

class VideoDataUpdateTask implements Runnable{
    final VideoDetailPresenter presenter;
    final VideoDetailData videoData;

    VideoDataUpdateTask(VideoDetailPresenter presenter, VideoDetailData data){
        this.presenter = presenter;
        this.videoData = data;
    }

    @Override
    public void run() {
        if (this.presenter.fragment != null){
            presenter.fragment.showVideoDetail(videoData);
        }
    }
}
