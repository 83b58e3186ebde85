/*
 * Shows the subscription list page: initView builds the title bar, a pull-to-refresh list and an
 * AnchorSubscribeAdapter, then fills it from whatever list the AnchorSubscribeListUIClr store
 * already holds. A pull-down, or going idle with an empty list, calls onClose, which asks the UI
 * controller for a new list. The reply arrives as action message 1351, which stops the refresh,
 * toasts any error message and applies the stored list again. Row taps go to
 * SubscribeActionHandler and pull events to SubscribeRefreshListener, both holding this fragment.
 * release saves the scroll state into the store so a later initView can restore it.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyMessageData;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;

/**
 * 主播预约列表/预约
 *
 */
public class AnchorSubscribeListFragment extends BaseFragment implements View.OnClickListener {
    private PullRefreshListView listView;//------------------列表（带下拉刷新，上拉加载更多）
    private AnchorSubscribeAdapter adapter;//--------列表适配器

    @Override
    public BaseUIClr createUiModel() {
        return this.createUIClr();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn: {
                this.pageNavigator.goBack();
                break;
            }
        }
    }

    public AnchorSubscribeListUIClr createUIClr() {
        return new AnchorSubscribeListUIClr(this.activity);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(final ViewGroup container) {
        this.pageName = "AnchorSubscribeListFragment";
        this.rootView = this.inflater.inflate(R.layout.anchor_subscribe_list_fragment, container, false);
        final TextView titleText = (TextView) this.rootView.findViewById(R.id.titlebar_title);
        if (titleText != null) {
            titleText.setText("预约");
        }
        final View backButton = this.rootView.findViewById(R.id.titlebar_left_btn);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        listView= (PullRefreshListView) rootView.findViewById(R.id.prlv_id_list);
        // The empty view stays hidden on first show so it does not appear before any reply has
        // arrived; applyList only shows it after a reply.
        listView.hideEmptyView();
        listView.setOnRefreshListener(new SubscribeRefreshListener(AnchorSubscribeListFragment.this));
        this.adapter = new AnchorSubscribeAdapter(this.activity);//------------创建适配器
        listView.setAdapter2(this.adapter);//------------------根据适配器创建列表
        listView.setListViewDividerHeightPx(1, ContextCompat.getColor(activity, R.color.color_line_gray3));
        adapter.setListener(new SubscribeActionHandler(AnchorSubscribeListFragment.this));
        // refresh is false here, so a saved scroll position is restored and no empty view is shown
        // if the store has nothing yet.
        applyList(false);
    }

    @Override
    public void onIdle() {
        if (this.uiModel != null) {
            List<AnchorSubscribeData> list = ((AnchorSubscribeListUIClr) this.uiModel).getList();
            // With nothing cached, becoming idle sends a request; a non-empty store is shown as it
            // is, without fetching again.
            if (list == null || list.size()<=0) {
                onClose();
            }
        }
    }

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public void onNetworkDisconnected() {}

    @Override
    public void onNetworkConnected() {}

    @Override
    public boolean shouldRefresh() {
        // Cancels the controller's requests and clears its store before returning false, so a
        // later applyList finds no list to show.
        if (this.uiModel != null) {
            ((AnchorSubscribeListUIClr) this.uiModel).release();
        }
        return false;
    }

    @Override
    public void release() {
        // The scroll position is written into the store before requests are cancelled and the base
        // class releases the page; despite its name, restoreScrollState here saves the state.
        if ((this.uiModel != null) && (this.listView != null)) {
            ((AnchorSubscribeListUIClr) this.uiModel).restoreScrollState(this.listView.getOnRestoreInstanceState());
            ((AnchorSubscribeListUIClr) this.uiModel).reset();
        }
        super.release();
    }

    @Override
    public void onMemoryTrim(final int level) {

    }

    @Override
    protected List<Integer> getEventIds() {
        // Listens for the same key that AnchorSubscribeListUIClr posts after handling its list
        // response.
        List<Integer> events = new ArrayList<Integer>();
        events.add(1351);
        return events;
    }

    @Override
    protected void onActionMessage(EActionMessage evnt) {
        try {
            int key = evnt.getActionKey();
            VolleyMessageData data = null;
            if (evnt.getObj() instanceof VolleyMessageData) {
                data = (VolleyMessageData) evnt.getObj();
            }
            switch (key) {
                case 1351: {
                    handleSubscribeResult(data);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSubscribeResult(VolleyMessageData data) {
        // The refresh spinner is stopped first, whether the request succeeded or failed.
        if (this.listView!=null){
            this.listView.finishRefresh();
        }
        // An error only produces a toast; the list is applied either way, so after a failure the
        // rows show whatever the store kept.
        checkError(data, true);
        applyList(true);
    }

    //------------------加载列表
    private boolean applyList(boolean refresh) {
        // Pushes the stored list into the adapter and returns true only when it has at least one
        // entry. With entries it resets the ANCHOR_SUBSCRIBE message tag, hides the empty view and
        // turns off load-more; on the first call (refresh false) it also restores the saved scroll
        // state. With no entries the empty view is shown only when refresh is true, that is after
        // a reply.
        boolean result = false;
        if ((this.uiModel != null) && (this.adapter != null) && (this.listView != null)) {
            List<AnchorSubscribeData> list = ((AnchorSubscribeListUIClr) this.uiModel).getList();
            this.adapter.setItems(list);
            if (list != null && list.size()>0) {
                MessageManager.getInstance(activity).resetTag(MessageManager.MessageTag.ANCHOR_SUBSCRIBE);
                listView.hideEmptyView();
                listView.setLoadMoreEnable2(false);
                if (!refresh) {
                    Parcelable ss = ((AnchorSubscribeListUIClr) this.uiModel).getScrollState();
                    if (ss != null) {
                        this.listView.setOnRestoreInstanceState(ss);
                    }
                }
                result = true;
            } else {
                if (refresh) {
                    listView.updateEmptyView();
                }
            }
        }
        return result;
    }

    /**
     * Package-visible so SubscribeRefreshListener can trigger a reload; it does nothing until the
     * UI controller exists.
     */
    final void onClose() {
        if (this.uiModel != null) {
            ((AnchorSubscribeListUIClr) this.uiModel).requestList();
        }
    }


    /**
     * 检查错误
     */
    private boolean checkError(VolleyMessageData data, boolean showToast) {
        boolean error = false;
        // Either a network error or a nonzero server code counts as an error; the message is
        // toasted only when it is non-empty and showToast is set.
        if (data.getNetError()!= 0 ||data.getCodeError() != 0){
            if (!TextUtils.isEmpty(data.getMsg()) && showToast){
                ToastUtils.showToast(activity,data.getMsg());
            }
            error=true;
        }
        return error;
    }
}
