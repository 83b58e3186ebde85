/*
 * Screen listing the anchors the current user guards. initView builds the title bar, back button
 * and pull-to-refresh list, and wires the adapter and its listeners. onIdle and each pull call
 * loadAnchors, which sends one request whose callback calls showAnchors or onClose. release
 * cancels any request still in flight.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.publicmodule.serverAddressManager.ServerAddress;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyNAction;
import frame.activityFrame.BaseFragment;
import frame.activityFrame.FragmentHost;
import frame.dataFrame.BaseUIClr;

import java.util.List;

/**
 * 我守护的大V列表
 */

public class MyGuardAnchorListFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Returns false without doing anything when either argument is null; otherwise asks the host
     * to show this screen by its tag and returns true.
     */
    public static boolean openFragment(Context context, FragmentHost fragmentHost) {
        if (context == null || fragmentHost == null) {
            return false;
        }

        // The null argument carries no data to the screen.
        fragmentHost.showFragment(FragmentBuilder.FragmentTag.MY_GUARD_ANCHOR_LIST_FRAGMENT,
                false, null, false);
        return true;
    }

    @Override
    public BaseUIClr createUiModel() {
        return null;
    }

    /**
     * [add local click method]
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;

            default:
                break;
        }
    }

    /**
     * [support this fragment or not]
     */
    @Override
    public boolean checkSupported() {
        return false;
    }

    /**
     * [initial fragment view layout]
     */
    @Override
    public void initView(ViewGroup container) {
        // pageName and rootView are inherited fields that the base class reads.
        pageName = "MyGuardAnchorListFragment";

        rootView = inflater.inflate(R.layout.my_guard_anchor_list_fragment,
                container, false);

        TextView titleView = (TextView)rootView.findViewById(R.id.titlebar_title);

        if (titleView != null) {
            titleView.setText("守护的大V");
        }

        // back button
        View backBtn = rootView.findViewById(R.id.titlebar_left_btn);

        if (backBtn != null) {
            backBtn.setOnClickListener(this);
        }

        // list
        listView = (PullRefreshListView) rootView.findViewById(R.id.prlv_id_list);
        // The error image and texts set here are what updateEmptyView shows when the loaded list
        // is empty.
        listView.setErrorImage(R.mipmap.ico_err_not_data);
        listView.setErrorText("您还没有守护小姐姐", "开通守护 有惊喜呦~");
        // Hidden at first so the empty message does not appear before the first load finishes.
        listView.hideEmptyView();
        listView.setOnRefreshListener(new ListRefreshListener(this));
        adapter = new MyGuardAnchorAdapter(activity);
        listView.setAdapter2(adapter);
        listView.setListViewDividerHeightPx(1, ContextCompat.getColor(activity, R.color.color_line_gray3));
        // Set after the adapter exists, because taps are routed back into this fragment's
        // navigation.
        adapter.setListener(new AnchorActionListener(this));
    }

    /**
     * [invoked when view state is idle]
     */
    @Override
    public void onIdle() {
        // Each time the screen becomes idle, the list is fetched again from the server.
        loadAnchors();
    }

    /**
     * [add local event ids for super class]
     */
    @Override
    protected List<Integer> getEventIds() {
        return null;
    }

    /**
     * [action message callback]
     */
    @Override
    protected void onActionMessage(EActionMessage eActionMessage) {

    }

    /**
     * [invoked when view state is show]
     */
    @Override
    public void onShow() {

    }

    /**
     * [invoked when view state is hide]
     */
    @Override
    public void onHide() {

    }

    /**
     * [invoked when app network disconnected]
     */
    @Override
    public void onNetworkDisconnected() {

    }

    /**
     * [invoked when app network connected]
     */
    @Override
    public void onNetworkConnected() {

    }

    /**
     * [should fragment refresh]
     */
    @Override
    public boolean shouldRefresh() {
        return false;
    }

    /**
     * [memory trim at level]
     */
    @Override
    public void onMemoryTrim(int lvl) {

    }

    /**
     * [释放]
     */
    @Override
    public void release() {
        super.release();

        // Stops a load that is still running, so no response arrives for this screen after
        // release.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
        }
    }

    private PullRefreshListView listView;
    private MyGuardAnchorAdapter adapter;
    /**
     * The current load; null until the first loadAnchors, then replaced by each reload.
     */
    private VolleyNAction dataRequest;

    void showAnchors(List<OtherUserData> anchors) {
        try {
            if (adapter != null) {
                adapter.setAnchors(anchors);

                // Called after the rows change so the refresh indicator stops and the empty view
                // matches the new count.
                onClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a load, whether it succeeded or failed; does nothing before initView has created the
     * adapter and list.
     */
    final void onClose() {
        if (adapter != null && listView != null) {
            listView.finishRefresh();

            // For example, zero anchors shows the "您还没有守护小姐姐" message set in initView, while three
            // anchors hides it.
            if (adapter.getCount() <= 0) {
                listView.updateEmptyView();
            } else {
                listView.hideEmptyView();
                // The whole list arrives in one response, so there is never a further page to
                // load.
                listView.setLoadMoreEnable2(false);
            }
        }
    }

    final void loadAnchors() {
        // Cancels the earlier request so that only the latest response updates the list.
        if (dataRequest != null) {
            dataRequest.cancelRequest();
        }

        dataRequest = VolleyNAction.create(activity,
                "MyGuardAnchorListFragment").
                setCallback(new AnchorListLoadCallback(this));
        // The endpoint path is joined to the server address stored under SERVER_ADDRESS.
        String url = ServerAddress.getAddress(ServerAddress.
                ServerAddressTag.SERVER_ADDRESS, ApiEndpoints.defendUserUrl);

        dataRequest.sendRequest(url, 1, null);
    }
}
