/*
 * The "beautiful" home page: a title bar and a PullRefreshListView of anchors. init builds the
 * controller, the adapter and the refresh listener. onResume fills the list from cached data, or
 * requests the first page when there is none, and starts listening to AudioPlayer. onPause stops
 * listening, clears the playing marker, cancels requests and saves the scroll state. Results come
 * back as EAction keys 1021/1022, which end the refresh and redraw the list from the controller's
 * cache.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;
import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.publicmodule.audio.PlaybackListener;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;

import java.util.List;

import tools.utils.ToastUtils;

public class MainHomeBeautifulView extends BaseHomeView {
    /*constant*/
    String tag;

    /*ui*/
    private View rootView;
    private PullRefreshListView listView;

    /*control*/
    MainHomeBeautifulUIClr uiClr;

    /*data*/
    BeautifulAdapter adapter;//bridge between data and ui
    private PlaybackListener audioListener;

    public MainHomeBeautifulView(Context context) {
        super(context);
    }

    public MainHomeBeautifulView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainHomeBeautifulView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout(Context context) {
        // Runs from the base constructor, so rootView has no initializer that could later reset
        // it.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.main_home_beautiful_view, this, false);
        addView(rootView);
    }

    @Override
    public void init() {
        // The controller is reused if init runs again, but its fragment host is always set again.
        if (uiClr == null) {
            uiClr = new MainHomeBeautifulUIClr(context);
        }
        // setFragmentManager must run before init, or profile navigation gets a null host.
        uiClr.setFragmentManager(this.fragmentManager);

        TextView titleTv = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (titleTv != null) {
            titleTv.setText("最热");
        }

        View back = rootView.findViewById(R.id.titlebar_left_btn);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
        listView = (PullRefreshListView) rootView.
                findViewById(R.id.prlv_id_list);
        listView.setErrorImage(R.mipmap.ico_err_not_data);
        listView.setErrorText("没有相关数据",
                "下拉刷新");
        listView.hideEmptyView();
        listView.setListViewDividerHeight(10);
        // The listener reads uiClr at each pull rather than capturing it, so it sees the
        // controller init created.
        listView.setOnRefreshListener(new BeautifulRefreshListener(MainHomeBeautifulView.this));
        adapter = new BeautifulAdapter(context);
        adapter.setItemListener(new BeautifulItemForwarder(this));
        listView.setAdapter2(adapter);
    }

    @Override
    public void onResume() {
        loadIfEmpty();
        // A new audio listener is made on each resume and removed in onPause, so resume and pause
        // calls must come in pairs.
        audioListener = new BeautifulSearchForwarder(this);
        AudioPlayer.addListener(audioListener);
    }

    @Override
    public void onPause() {
        AudioPlayer.removeListener(audioListener);
        if (adapter != null) {
            // An empty path stops every row's animation once the rows rebind.
            adapter.setPlayingAudioPath("");
        }
        if (uiClr != null) {
            uiClr.cancelRequests();
            if (listView != null) {
                // Saves the scroll position in the shared data, so loadIfEmpty can restore it the
                // next time the list is rebuilt from cache.
                uiClr.setSavedState(listView.getOnRestoreInstanceState());
            }
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 如果数据源为空，则刷新列表
     */
    private void loadIfEmpty() {
        if (uiClr != null && listView != null && adapter != null) {
            // Acts only while the adapter is empty, so resuming with rows on screen neither
            // reloads nor resets the scroll.
            if (adapter.getCount() <= 0) {
                listView.hideEmptyView();

                List<AnchorDataItem> anchorList = uiClr.getAnchors();
                // Nothing cached means a first-page request; otherwise the cache is shown at once
                // and the saved scroll state is restored.
                if (anchorList == null || anchorList.size() <= 0) {
                    uiClr.requestList(false);
                } else {
                    adapter.setAnchors(anchorList);
                    listView.setLoadMoreEnable2(uiClr.hasNextPage());
                    listView.setOnRestoreInstanceState(uiClr.getSavedState());
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        if (uiClr != null && listView != null && adapter != null) {
            List<AnchorDataItem> anchorList = uiClr.getAnchors();
            // Always rebinds from the controller's cache, so a failed request still redraws the
            // last good data.
            adapter.setAnchors(anchorList);

            // With data, load-more is enabled to match the cached next-page flag; with none, the
            // empty view is shown.
            if (anchorList != null && anchorList.size() > 0) {
                listView.hideEmptyView();
                listView.setLoadMoreEnable2(uiClr.hasNextPage());
            } else {
                listView.updateEmptyView();
            }
        }
    }

    /**
     * 结束刷新状态
     */
    private void finishRefresh() {
        if (listView != null) {
            listView.finishRefresh();
        }
    }

    @Override
    public void onEAction(EActionMessage msg) {
        int actionKey = msg.getActionKey();
        VolleyMessageData volleyData = null;
        // volleyData stays null if the message carries some other payload.
        if (msg.getObj() instanceof VolleyMessageData) {
            volleyData = (VolleyMessageData) msg.getObj();
        }
        switch (actionKey) {
            case 1021:
            case 1022:
                handleResponse(volleyData);
                break;
        }
    }

    /**
     * 定制处理返回数据
     */
    private void handleResponse(VolleyMessageData data) {
        // The refresh state is ended before the result is checked, so the spinner stops on failure
        // too.
        finishRefresh();

        // Passing isCurPage means an error toast appears only while this page is the one shown.
        boolean error = hasError(data, isCurPage);
        if (error) {

        }

        refreshList();
    }

    /*error hint*/
    private boolean hasError(VolleyMessageData data, boolean toast) {
        boolean error;
        // A non-zero network error or a non-zero server code counts as an error.
        if (data.getNetError() != 0 || data.getCodeError() != 0) {
            error = true;
        } else {
            error = false;
        }

        /*提示错误(当前页面)*/
        if (error && !TextUtils.isEmpty(data.getMsg()) && toast) {
            ToastUtils.showToast(context, data.getMsg());
        }
        return error;
    }
}
