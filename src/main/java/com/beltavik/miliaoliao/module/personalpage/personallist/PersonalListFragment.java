/*
 * Personal list screen built on BaseListFragment, with PersonalListPresenter as the ui model that
 * sends requests and binds results. The adapter depends on the presenter's list type and the
 * account's user type. Reload and load-more only ask the presenter to send a request. Replies
 * arrive as events 1151 or 1152, end the loading state and bind the presenter's list into the
 * adapter. Row clicks come back through ItemClickListener, which opens a chat or a homepage.
 */
package com.beltavik.miliaoliao.module.personalpage.personallist;

import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.chatpublic.AvChatChecker;
import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.homepage.HomepageController;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseAbsListAdapter;
import com.beltavik.miliaoliao.publicmodule.generalRefreshAndLoadMore.BaseListFragment;
import com.beltavik.miliaoliao.tools.ActionMessageHelper;

import frame.actionFrame.eaction.EActionMessage;
import frame.dataFrame.BaseUIClr;

import java.util.ArrayList;
import java.util.List;

import tools.utils.ToastUtils;
import tools.utils.ViewUtils;

public class PersonalListFragment extends BaseListFragment {
    @Override
    protected boolean onClose() {
        // Returns the presenter's result of re-binding the list and restoring its position, or
        // false when there is no presenter.
        return this.uiModel != null?((PersonalListPresenter)this.uiModel).bindListAndRestorePosition(this.adapter, this.listView):false;
    }

    @Override
    protected BaseAbsListAdapter createAdapter() {
        // List type 2 gives PersonalListAdapter for user type 0 and PersonalFansAdapter in mode 2
        // for user type 1. List type 3 gives PersonalFansAdapter in mode 3. Any other combination,
        // or no presenter, returns null.
        BaseAbsListAdapter adapter = null;
        if(this.uiModel != null) {
            int listType = ((PersonalListPresenter)this.uiModel).getListType();
            int userType = AccountManager.getInstance(this.activity).getUserType();
            if(listType == 2) {
                if(userType == 0) {
                    adapter = new PersonalListAdapter(this.activity);
                } else if(userType == 1) {
                    adapter = new PersonalFansAdapter(this.activity, 2);
                }
            } else if(listType == 3) {
                adapter = new PersonalFansAdapter(this.activity, 3);
            }
        }

        return adapter;
    }

    @Override
    protected BaseAbsListAdapter.ItemUpdateListener createItemUpdateListener() {
        return new PersonalListFragment.ItemClickListener();
    }

    @Override
    protected void loadListData(boolean showLoading) {
        // The owner is told the refresh is done before the load is tried.
        this.notifyOwnerRefreshDone();
        // When the presenter is missing or cannot send the load-more request, loading is reset,
        // the empty view is updated and a network error toast is shown.
        if(this.uiModel == null?true:!((PersonalListPresenter)this.uiModel).loadMore()) {
            this.resetLoadingState();
            this.updateEmptyView();
            ToastUtils.showToast(this.activity, this.getResources().getString(R.string.network_error_string));
        }

    }

    @Override
    protected void requestListData(boolean showLoading) {
        this.notifyOwnerRefreshDone();
        // The loading dialog appears only when the reload was sent and showLoading is set. A
        // failure takes the same path as loadListData.
        if(this.uiModel != null?((PersonalListPresenter)this.uiModel).reloadList():false) {
            if(showLoading && this.loadingDialog != null) {
                this.loadingDialog.show();
            }
        } else {
            this.resetLoadingState();
            this.updateEmptyView();
            ToastUtils.showToast(this.activity, this.getResources().getString(R.string.network_error_string));
        }

    }

    @Override
    protected void onContentViewCreated(View view) {
        // The presenter picks the title text from its list type.
        TextView titleView = (TextView)view.findViewById(R.id.titlebar_title);
        if(this.uiModel != null) {
            ((PersonalListPresenter)this.uiModel).setTitleByType(titleView);
        }

        this.rootView.findViewById(R.id.titlebar_left_btn).setOnClickListener(new PersonalListRefreshClickListener(this));
    }

    @Override
    public BaseUIClr createUiModel() {
        return new PersonalListPresenter(this.activity, this);
    }

    @Override
    public boolean checkSupported() {
        return false;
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
        // Starts the presenter's refresh itself and always returns false.
        if(this.uiModel != null) {
            ((PersonalListPresenter)this.uiModel).refreshList();
        }

        return false;
    }

    @Override
    public void onMemoryTrim(int level) {
    }

    @Override
    protected List<Integer> getEventIds() {
        // Both ids route replies to onActionMessage.
        List<Integer> eventIds = new ArrayList<>();
        eventIds.add(1152);
        eventIds.add(1151);
        return eventIds;
    }

    @Override
    protected void onActionMessage(EActionMessage message) {
        message.getActionKey();
        // Every reply ends loading first, so a failed one also closes the dialog. The list is
        // bound only when checkResult passes, and the empty view is updated either way.
        ViewUtils.dismissDialog(this.loadingDialog);
        this.resetLoadingState();
        if(ActionMessageHelper.checkResult(message, this.activity) && this.uiModel != null) {
            ((PersonalListPresenter)this.uiModel).bindList(this.adapter, this.listView);
        }

        this.updateEmptyView();
    }

    @Override
    public void onPrepare() {
    }

    // action 0: text chat, 1: video chat, 2: open homepage, 3: voice chat
    class ItemClickListener implements BaseAbsListAdapter.ItemUpdateListener<PersonalListItem> {
        @Override
        public void onItemUpdate(int action, int position, PersonalListItem item) {
            // A null item is ignored. Video and voice both start an AvChatChecker on the user id
            // as text, with 2 for video and 1 for voice.
            if(item != null) {
                if(action == 0) {
                    ChatSingleUiController.startChat(PersonalListFragment.this.activity, item.getUserId(), item.getNickName(), item.getFaceImg(), item.getStatus(), PersonalListFragment.this.pageNavigator);
                } else if(action == 1) {
                    (new AvChatChecker(PersonalListFragment.this.activity, String.valueOf(item.getUserId()), 2)).start();
                } else if(action == 2) {
                    HomepageController.openHomepageById(PersonalListFragment.this.activity, PersonalListFragment.this.pageNavigator, item.getUserId());
                } else if(action == 3) {
                    (new AvChatChecker(PersonalListFragment.this.activity, String.valueOf(item.getUserId()), 1)).start();
                }
            }

        }
    }
}
