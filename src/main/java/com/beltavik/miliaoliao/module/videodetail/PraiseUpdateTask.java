/*
 * Carries a praise result onto the UI thread, where it refreshes the count and icon on the
 * presenter's fragment; it does nothing if the presenter holds no fragment.
 */
package com.beltavik.miliaoliao.module.videodetail;

import com.beltavik.miliaoliao.module.videodetail.data.VideoDetailPrasie;

class PraiseUpdateTask implements Runnable{
    final VideoDetailPresenter presenter;
    final VideoDetailPrasie praise;

    PraiseUpdateTask(VideoDetailPresenter presenter, VideoDetailPrasie praise){
        this.presenter = presenter;
        this.praise = praise;
    }

    @Override
    public void run() {
        if (this.presenter.fragment != null){
            presenter.fragment.showPraise(praise.getVideoPraise(), praise.isPraiseFlag());
        }
    }
}
