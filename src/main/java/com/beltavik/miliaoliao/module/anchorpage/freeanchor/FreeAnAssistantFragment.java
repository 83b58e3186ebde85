/*
 * The page builds its views, hands the list and adapter to FreeAnAssistantUICtrl and asks it for
 * pages on idle, on pull-to-refresh and on load-more. When the controller's event 1361 arrives,
 * loading indicators stop, load-more follows hasNextPage and the empty view follows the adapter
 * count. Row taps open the user's homepage or a chat through the page navigator.
 */
package com.beltavik.miliaoliao.module.anchorpage.freeanchor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.anchorpage.freeanchor.data.FreeAnAssistantData;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.module.publicdata.OtherUserData;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import widget.FooterList.FooterListView;
import widget.pullrefresh.PullRefreshLayout;

/**
 * The free-chat assistant page: a paged list of users who can be chatted with for free, with
 * pull-to-refresh and load-more. The list and its paging live in FreeAnAssistantUICtrl's store,
 * so the page shows the stored list again when reopened.
 */
public class FreeAnAssistantFragment extends BaseFragment implements View.OnClickListener {

    private PullRefreshLayout refreshLayout;
    private FooterListView listView;
    private FreeAnAssistantAdapter adapter;
    private View emptyView;

    @Override
    public BaseUIClr createUiModel() {
        // The controller becomes uiModel, and every later call casts uiModel back to it.
        return new FreeAnAssistantUICtrl(activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {
        // Set before the layout is inflated, and the title is set in code rather than in the
        // layout.
        pageName = "FreeAnAssistantFragment";
        rootView = inflater.inflate(R.layout.free_anchor_assistant_fragment, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (title != null) {
            title.setText("免费陪陪");
        }
        View back = rootView.findViewById(R.id.titlebar_left_btn);
        if (back != null) {
            back.setOnClickListener(this);
        }
        emptyView = rootView.findViewById(R.id.rl_id_empty_view);
        // Hidden until the first event result reports whether the list is empty.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_refresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }
        listView = (FooterListView) rootView.findViewById(R.id.plv_id_list);
        adapter = new FreeAnAssistantAdapter(activity);
        adapter.setListener(new ItemActionListener());
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setLoadListener(new LoadMoreListener());
            if (refreshLayout != null) {
                // The refresh layout is given the list view it wraps.
                refreshLayout.setChildListView(listView);
            }
        }
        // Passed true here at setup and false after each loaded page.
        if (uiModel != null) {
            ((FreeAnAssistantUICtrl) uiModel).bindList(listView, adapter, true);
        }
    }

    /**
     * Called on the UI thread with the store's data after each successful page.
     */
    public void onDataLoaded(FreeAnAssistantData data) {
        // The data argument is not read; the controller binds from its own store.
        if (uiModel != null) {
            ((FreeAnAssistantUICtrl) uiModel).bindList(listView, adapter, false);
        }
    }

    @Override
    public void onIdle() {
        // Only an empty store is fetched; a kept list is shown as it is.
        if (uiModel != null && ((FreeAnAssistantUICtrl) uiModel).isEmpty()) {
            ((FreeAnAssistantUICtrl) uiModel).loadAssistantData(false);
        }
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

    @Override
    public boolean shouldRefresh() {
        // The kept list is cleared here and false is returned.
        if (uiModel != null) {
            ((FreeAnAssistantUICtrl) uiModel).clearData();
        }
        return false;
    }

    @Override
    public void onMemoryTrim(int level) {
    }

    @Override
    public void release() {
        // The list position is saved before super.release tears the page down.
        if (uiModel != null) {
            ((FreeAnAssistantUICtrl) uiModel).saveListState(listView);
        }
        super.release();
    }

    @Override
    protected List<Integer> getEventIds() {
        List<Integer> keys = new ArrayList<Integer>();
        // Only this event key is subscribed, and onActionMessage handles only this key.
        keys.add(1361);
        return keys;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        if (message == null) {
            return;
        }
        // Refresh and load-more indicators stop on any non-null message, before the key is
        // checked.
        stopLoading();
        if (message.getActionKey() == 1361) {
            ActionMessageHelper.isSuccess(message, activity);
            if (listView != null && uiModel != null) {
                // Load-more is allowed only while the controller reports another page.
                listView.setLoadMoreEnable(((FreeAnAssistantUICtrl) uiModel).hasNextPage());
            }
            if (emptyView != null) {
                // A missing adapter or one with no rows counts as empty and shows the empty view.
                emptyView.setVisibility(adapter == null || adapter.getCount() < 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_left_btn) {
            pageNavigator.goBack();
        }
    }

    private void stopLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (listView != null) {
            listView.finishLoading();
        }
    }

    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Any load-more in progress is stopped so only the refresh indicator shows while
            // loadAssistantData(false) runs.
            if (listView != null) {
                listView.finishLoading();
            }
            if (uiModel != null) {
                ((FreeAnAssistantUICtrl) uiModel).loadAssistantData(false);
            }
        }
    }

    private class LoadMoreListener implements FooterListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // The refresh indicator is stopped so only the footer shows loading while
            // loadAssistantData(true) runs.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (uiModel != null) {
                ((FreeAnAssistantUICtrl) uiModel).loadAssistantData(true);
            }
        }
    }

    /**
     * A row opens the user's homepage; the chat button opens a chat with the user.
     */
    private class ItemActionListener implements FreeAnAssistantAdapter.OnItemActionListener {
        @Override
        public void onItemAction(int action, OtherUserData user) {
            if (user == null) {
                return;
            }
            // Action 0 is a row tap; any other value, such as the chat button's 1, starts a chat.
            if (action == 0) {
                HomepageController.openHomepageById(activity, pageNavigator, user.getUserId());
            } else {
                ChatSingleUiController.startChat(activity, user.getUserId(), user.getNickName(),
                        user.getPhoto(), -1, pageNavigator);
            }
        }
    }
}
