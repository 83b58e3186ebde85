/*
 * Video page of the homepage: a grid of videos with a hidden error header, filled by the
 * controller through VideoAdapter. bindData shows held data through bindVideoList, and a
 * successful message with key 1246 rebinds through bindVideoGrid. The first request passes false
 * and footer load-more passes true. Tapping a grid item opens the video detail by position.
 */
package com.beltavik.miliaoliao.module.homepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.homepage.adapter.VideoAdapter;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;

import widget.FooterGridView.FooterGridView;

public class VideoView extends BasePageView implements VideoAdapter.VideoItemListener{
    private FooterGridView gridView;
    private VideoAdapter videoAdapter;

    private View errorView;

    /**
     * Requests the next page (true), unlike the first load in requestData.
     */
    private class LoadMoreListener implements FooterGridView.LoadMoreListener{
        @Override
        public void onLoadMore() {
            controller.requestVideoList(true);
        }
    }

    public VideoView(Context context, HomepageController uiController) {
        super(context, uiController);
    }

    @Override
    protected void initView(Context context) {
        // With attachToRoot true, contentView is this page itself.
        contentView = inflater.inflate(R.layout.homepage_video_view, this, true);
        gridView = (FooterGridView) contentView.findViewById(R.id.fg_grid_view);
        // The error header is added hidden; the controller receives it in both bind calls and
        // decides its visibility.
        gridView.addHeaderView(getHeadView());
        videoAdapter = new VideoAdapter(context);
        // Item taps from the adapter come back to onItemClick.
        videoAdapter.setListener(VideoView.this);
        gridView.setAdapter(videoAdapter);
        gridView.setLoadListener(new LoadMoreListener());
    }

    private View getHeadView(){
        errorView = LayoutInflater.from(context).inflate(R.layout.homepage_video_error_view, null);
        errorView.setVisibility(View.GONE);
        return errorView;
    }

    @Override
    protected void requestData() {
        if (controller != null) {
            controller.requestVideoList(false);
        }
    }

    @Override
    public void saveScroll() {
        if (controller != null) {
            controller.saveVideoScroll(gridView);
        }
    }

    @Override
    public void onActionMessage(EActionMessage message) {
        try {
            // The grid's loading state is ended before dispatch, for any key.
            finishLoading();
            switch (message.getActionKey()) {
                // Only key 1246 is handled; others just end the loading state.
                case 1246:
                    handleVideoGridMessage(message);
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleVideoGridMessage(EActionMessage message) {
        if (ActionMessageHelper.isSuccess(message, context) && controller != null) {
            // Binds only on a success result with a controller present.
            controller.bindVideoGrid(errorView, gridView, videoAdapter);
        }
    }

    @Override
    protected boolean bindData() {
        if (controller != null) {
            // Returns whether the controller still needs a server request. Without a controller
            // this is true, but requestData then does nothing.
            return controller.bindVideoList(errorView, gridView, videoAdapter);
        } else {
            return true;
        }
    }

    @Override
    public View getScrollableView() {
        return gridView;
    }

    @Override
    public void onItemClick(int position, AnchorDataItem item) {
        if(controller != null) {
            // Only the position is passed; the controller resolves which video it refers to.
            controller.openVideoDetail(position);
        }
    }

    public void finishLoading(){
        if(gridView != null){
            gridView.onLoadComplete();
        }
    }
}
