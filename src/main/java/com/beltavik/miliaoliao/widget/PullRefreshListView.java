/*
 * Wraps a FooterListView inside a PullRefreshLayout next to an error panel that is meant for an
 * empty adapter. A pull-down calls onRefresh and a load-more request from the list calls
 * onLoadMore; each first stops the other indicator, then hands dataTag to the RefreshListener.
 * After loading, the caller must end the indicator with finishRefresh, stopRefreshing or
 * finishLoadMore, and call updateEmptyView to match the panel to the adapter. Most setters return
 * this so calls can be chained.
 */
package com.beltavik.miliaoliao.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build.VERSION_CODES;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import tools.utils.DeviceInfo;

import widget.FooterList.FooterListView;
import widget.pullrefresh.PullRefreshLayout;

/**
 * 对listview的封装控件,加载有上下拉listview,显示错误文字信息
 */

public class PullRefreshListView extends RelativeLayout implements FooterListView.OnLoadMoreListener,
        PullRefreshLayout.OnRefreshListener {
    protected Context context;

    private PullRefreshLayout refreshLayout;
    private FooterListView listView;
    private  View errorView;
    private ImageView errorImage;
    private TextView errorTitle;
    private TextView errorInfo;

    private BaseAdapter adapter;
    /**
     * Passed to both RefreshListener callbacks; starts at -1.
     */
    private int dataTag = -1;

    private RefreshListener refreshListener;

    public PullRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public PullRefreshListView setErrorImage(int resourceId){
        // A resource id of 0 or less leaves both the image and its visibility unchanged.
        if(errorImage!=null&&resourceId>0){
            errorImage.setImageResource(resourceId);
            errorImage.setVisibility(VISIBLE);
        }
        return this;
    }
    public PullRefreshListView setErrorText(String title,String info){
        if(errorTitle!=null)
            errorTitle.setText(title);
        if(errorInfo!=null)
            errorInfo.setText(info);
        return  this;
    }
    public int getDataTag() {
        return dataTag;
    }

    /**
     * Ends both indicators, whereas stopRefreshing and finishLoadMore each end only one of them.
     */
    public PullRefreshListView finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (listView != null)
            listView.finishLoading();
        return this;
    }
    public PullRefreshListView stopRefreshing() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        return this;
    }

    public PullRefreshListView finishLoadMore() {
        if (listView != null)
            listView.finishLoading();
        return this;
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public PullRefreshListView scrollToPosition(int position, int top) {
        if (listView != null)
            listView.setSelectionFromTop(position, top);
        return this;
    }

    public void setOnRestoreInstanceState(Parcelable parcelable) {
        if (listView != null && parcelable != null)
            listView.onRestoreInstanceState(parcelable);
    }

    /**
     * Returns the list's saved state for later use with setOnRestoreInstanceState; it is null only
     * when the list is missing.
     */
    public Parcelable getOnRestoreInstanceState() {
        return listView != null ? listView.onSaveInstanceState() : null;
    }

    public int getFirstVisiblePosition() {
        return listView != null ? listView.getFirstVisiblePosition() : 0;
    }

    /**
     * Child 0 is the first visible row, so its top is 0, or negative when the row is partly
     * scrolled off (for example -40 when 40px are hidden). With no rows the result is 0.
     */
    public int getFirstVisibleTop() {
        int top = 0;
        if (listView != null) {
            View view = listView.getChildAt(0);
            if (view != null)
                top = view.getTop();
        }
        return top;
    }

    /**
     * heightDp is turned into pixels by DeviceInfo.dpToPx.
     */
    public void setListViewDividerHeight(int heightDp) {
        if (listView != null)
            listView.setDividerHeight(DeviceInfo.dpToPx(context, heightDp));
    }

    public void setListViewDividerHeightPx(int heightPx) {
        if (listView != null)
            listView.setDividerHeight(heightPx);
    }

    public void setListViewDividerHeight(int heightDp, int color) {
        // The divider goes first because ListView.setDivider resets the divider height to the
        // drawable's intrinsic height, which would undo a height set before it.
        setListViewDivider(color);
        setListViewDividerHeight(heightDp);
    }

    public void setListViewDividerHeightPx(int heightPx, int color) {
        setListViewDivider(color);
        setListViewDividerHeightPx(heightPx);
    }

    public void setListViewDivider(int color) {
        if (listView != null)
            listView.setDivider(new ColorDrawable(color));
    }

    public PullRefreshListView setLoadMoreEnable2(boolean enable) {
        if (listView != null)
            listView.setLoadMoreEnable(enable);
        return this;
    }

    public PullRefreshListView setAdapter2(BaseAdapter adapter) {
        // Kept here so updateEmptyView can check the adapter's count.
        this.adapter = adapter;
        if (listView != null)
            listView.setAdapter(adapter);
        return this;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public PullRefreshListView updateEmptyView() {
        if (errorView != null) {
            // Counts only the adapter's rows, so header views don't hide the panel; a null adapter
            // counts as empty.
            if (adapter != null && adapter.getCount() > 0) {
                errorView.setVisibility(GONE);
            } else {
                errorView.setVisibility(VISIBLE);
            }
        }
        return this;
    }
    public PullRefreshListView hideEmptyView() {
        if (errorView != null)
            errorView.setVisibility(GONE);
        return this;
    }
    public void addHeaderView(View view) {
        if (view!=null&&listView != null)
            listView.addHeaderView(view);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pull_refresh_list_view, this, false);
        addView(view);

        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.prlv_id_pullrefresh);
        listView = (FooterListView) view.findViewById(R.id.prlv_id_listvew);
        errorView = view.findViewById(R.id.iv_id_error_view_layout);
        errorImage = (ImageView) view.findViewById(R.id.iv_id_error_view_pic);
        errorTitle = (TextView) view.findViewById(R.id.tv_id_error_view_title);
        errorInfo = (TextView) view.findViewById(R.id.tv_id_error_view_info);

        // Registers this view as both the refresh and the load listener, so the two gestures
        // arrive in onRefresh and onLoadMore below.
        refreshLayout.setChildListView(listView);
        refreshLayout.setOnRefreshListener(this);
        listView.setLoadListener(this);
    }

    @Override
    public void onRefresh() {
        // Ends any footer load first so only the pull-down runs; with no listener the spinner is
        // stopped at once, since nothing would be told to finish it.
        finishLoadMore();
        if (refreshListener != null)
            refreshListener.onRefresh(dataTag);
        else if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Mirrors onRefresh: the pull-down spinner is stopped first, and without a listener the
        // footer load ends at once.
        stopRefreshing();
        if (refreshListener != null)
            refreshListener.onLoadMore(dataTag);
        else if (listView != null)
            listView.finishLoading();
    }

    /**
     * The implementation must end the matching indicator once its work for the given dataTag is
     * done.
     */
    public interface RefreshListener {
        public void onRefresh(int dataTag);
        public void onLoadMore(int dataTag);
    }
}
