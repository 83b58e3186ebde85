/*
 * Main message page: two fixed header rows for system and business notices above a list of recent
 * contacts. initView registers a MessageManager listener that repaints the header rows, starts
 * observing recent-contact changes and queries the first list. Each change seen by
 * RecentRefreshListener triggers a new query, and RecentListListener puts the result in the
 * adapter, after which a two-second timer repaints the list. Pull-to-refresh registers the
 * session-state observer, and SessionStateListener ends the spinner. release saves the scroll
 * position, unregisters everything and pauses list delivery, which onIdle resumes.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;
import com.beltavik.miliaoliao.publicmodule.message.MessageStateListener;
import com.beltavik.miliaoliao.publicmodule.message.MessageStatus;
import com.beltavik.miliaoliao.publicmodule.message.MsgInfoData;

import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.msg.MessageRecord;
import components.im.msg.MessageUtils;

import frame.actionFrame.eaction.EActionMessage;
import frame.activityFrame.BaseFragment;
import frame.dataFrame.BaseUIClr;

import java.util.List;

import widget.FooterList.FooterListView;
import widget.pullrefresh.PullRefreshLayout;

/**
 * The main message view page
 *
 */


public class MsgMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The delay time for notify the recent list change
     */
    private static final int NOTIFY_CHANGED_DELAY = 2000;



    private View headerView;
    /**
     * sysItemHolder and busItemHolder stay null until initHeaderView runs, and stay null if there
     * is no list view; bindTopItem then skips them.
     */
    TopItemHolder sysItemHolder;
    TopItemHolder busItemHolder;

    private ImSyncListener stateListener = new SessionStateListener(this);

    FooterListView listView;

    private PullRefreshLayout refreshLayout;

    RecentContactAdapter adapter;
    /**
     * deleteDialog and pendingDeleteContact are set by a long press and read by
     * DeleteDialogListener when a button is pressed.
     */
    AlertDlg deleteDialog;

    MessageRecord pendingDeleteContact;

    private MessageListener messageListener;

    /**
     * Set by RecentListListener after the first list arrives, so the saved scroll position is
     * restored only once per fragment instance.
     */
    boolean restoredScroll = false;

    /**
     * recentListListener receives query results, while recentRefreshListener only observes changes
     * and re-queries into recentListListener. onClose sets both to null.
     */
    ImRecentContactsListener recentListListener = new RecentListListener(this);

    private ImRecentContactsListener recentRefreshListener = new RecentRefreshListener(this);

    /**
     * Only one timer exists at a time, because startNotifyTimer cancels the previous one first.
     */
    private NotifyTimer notifyTimer;

    @Override
    public boolean checkSupported() {
        return false;
    }

    @Override
    public void initView(ViewGroup container) {

        pageName = "MsgMainFragment";
        rootView = inflater.inflate(R.layout.msg_main_fragment, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.titlebar_title);
        if (title != null) {
            title.setText("\u6D88\u606F");
        }

        View back = rootView.findViewById(R.id.titlebar_left_btn);
        if (back != null) {
            back.setOnClickListener(this);
        }

        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_def_pullrefresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new RefreshListener());
        }
        listView = (FooterListView) rootView.findViewById(R.id.plv_id_def_list);


        adapter = new RecentContactAdapter(activity);
        adapter.setListener(new ContactActionHandler());
        if (listView != null) {
            listView.setAdapter(adapter);
            initHeaderView();
            if (refreshLayout != null) {
                refreshLayout.setChildListView(listView);
            }
        }

        messageListener = new MessageListener();
        MessageManager.getInstance(activity).addListener(messageListener);
        // Paints the header rows once from the current status instead of waiting for a listener
        // callback.
        refreshTopItems(MessageManager.getInstance(activity).getMessageStatus());

        // Registers the change observer first, then queries the current list into
        // recentListListener; removeRecentListener is the call that performs that query.
        MsgMainController.addRecentListener(recentRefreshListener, true);
        MsgMainController.removeRecentListener(recentListListener);

    }

    @Override
    public void release() {
        super.release();

        // Saving must come before onClose, which sets listView to null. stopRecentList runs last
        // and pauses the delivery that onIdle resumes.
        MsgMainController.saveScrollPosition(activity, listView);
        onClose();
        MsgMainController.stopRecentList();
    }

    private void onClose() {

        cancelNotifyTimer();

        // recover the refresh to normal
        stopRefreshing();

        // dismiss the dialog
        if (deleteDialog != null) {
            AlertDlg.dismissSafely(deleteDialog);
            deleteDialog = null;
        }

        // release the data reference
        listView = null;
        adapter = null;
        refreshLayout = null;

        // These unregister calls read the listener fields, so they must stay before the fields are
        // set to null below.
        MsgMainController.addRecentListener(recentRefreshListener, false);

        // Unregistering the session observer also calls MessageManager.requestUpdates, because
        // addSessionListener does that on both paths.
        MsgMainController.addSessionListener(activity, stateListener, false);

        // remove the listener from the manager

        MessageManager.getInstance(activity).removeListener(messageListener);

        recentListListener = null;
        recentRefreshListener = null;
        stateListener = null;
        messageListener = null;
    }

    private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {

            // Each pull registers the session observer, which also requests MessageManager
            // updates, and then hides the spinner at once. SessionStateListener can also stop it
            // on state 2.
            MsgMainController.addSessionListener(activity, stateListener, true);
            stopRefreshing();
        }
    }


    @Override
    public void onIdle() {

        MsgMainController.startRecentList();

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean shouldRefresh() {

        // Zeroes the saved scroll state on every call, so the next restore goes to the top; it
        // returns false regardless.
        MsgMainController.resetScrollPosition(activity);
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                pageNavigator.goBack();
                break;

            default:
                break;
        }

    }

    @Override
    public BaseUIClr createUiModel() {
        return null;
    }

    @Override
    public void onNetworkConnected() {

    }

    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    protected void onActionMessage(EActionMessage action) {

    }

    @Override
    protected List<Integer> getEventIds() {
        return null;
    }

    @Override
    public void onMemoryTrim(int level) {

    }

    private void showDeleteDialog() {

        // The dialog is kept so that onButtonClick and onClose can dismiss it. Its callback reads
        // pendingDeleteContact, which the long-press handler sets just before this call.
        deleteDialog = AlertDlg.newInstance(activity,
                activity.getString(R.string.home_msg_text_10),
                null,
                activity.getString(R.string.string_cancel),
                activity.getString(R.string.string_ok),
                new DeleteDialogListener(this));
    }

    private void initHeaderView() {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Header views occupy the list's first positions. This shifts the ListView positions used
        // by scroll save and restore, but not the adapter positions that the row listeners use.
        headerView = inflater.inflate(R.layout.main_home_msg_view_top, null, false);
        listView.addHeaderView(headerView);

        // sys item
        sysItemHolder = new TopItemHolder();
        sysItemHolder.dotView = headerView.findViewById(R.id.iv_id_sys_item1_msg);
        sysItemHolder.infoText = (TextView) headerView.findViewById(R.id.tv_id_sys_item1_info);
        sysItemHolder.timeText = (TextView) headerView.findViewById(R.id.tv_id_sys_item1_time);

        // bus item
        busItemHolder = new TopItemHolder();
        busItemHolder.dotView = headerView.findViewById(R.id.iv_id_sys_item2_msg);
        busItemHolder.infoText = (TextView) headerView.findViewById(R.id.tv_id_sys_item2_info);
        busItemHolder.timeText = (TextView) headerView.findViewById(R.id.tv_id_sys_item2_time);


        View sysView = headerView.findViewById(R.id.rl_id_sys_item1_layout);
        // These findViewById results are used without null checks, so the header layout must
        // contain both row layout ids.
        sysView.setOnClickListener(new SysMsgClickListener(this));

        View busView = headerView.findViewById(R.id.rl_id_sys_item2_layout);
        busView.setOnClickListener(new BusMsgClickListener(this));
    }

    final void stopRefreshing() {
        // Copies the field to a local, so the null check and the calls use the same object even if
        // onClose clears the field.
        final PullRefreshLayout layout = refreshLayout;
        if (layout != null && layout.isRefreshing()) {
            layout.setRefreshing(false);
        }
    }

    private void refreshTopItems(MessageStatus status) {
        if (status != null) {
            bindTopItem(sysItemHolder, status.latestNotice);
            bindTopItem(busItemHolder, status.latestInfo);
        }
    }

    private void bindTopItem(TopItemHolder holder, MsgInfoData info) {

        if (holder != null && info != null) {
            // The dot shows only when the tag equals 1. Any other tag hides it but keeps its space
            // in the layout (INVISIBLE).
            if (info.getMsgTag() == 1L) {
                holder.dotView.setVisibility(View.VISIBLE);
            } else {
                holder.dotView.setVisibility(View.INVISIBLE);
            }
            String infoStr = info.getInfo();
            String showInfo = TextUtils.isEmpty(infoStr) ? "" : infoStr;
            holder.infoText.setText(showInfo);

            // A create date of 0 blanks the time instead of formatting it.
            if (info.getCreateDate() == 0) {
                holder.timeText.setText("");
            } else {
                String tamp = MessageUtils.formatTime(info.getCreateDate());
                tamp = TextUtils.isEmpty(tamp) ? "" : tamp;
                holder.timeText.setText(tamp);
            }
        }
    }


    private class TopItemHolder {
        public View dotView;
        public TextView timeText;
        public TextView infoText;
    }

    /**
     * The class for handle the contact adapter list
     */
    private class ContactActionHandler implements RecentContactAdapter.ContactActionListener {
        @Override
        public void onItemClick(int position, MessageRecord item) {
            MsgMainController.openSession(activity, item, pageNavigator);
        }

        @Override
        public void onItemLongClick(int position, MessageRecord item) {
            if (item != null) {
                // Stores the record before building the dialog, because DeleteDialogListener reads
                // it when a button is pressed.
                pendingDeleteContact = item;
                showDeleteDialog();
            }
        }
    }


    class MessageListener implements MessageStateListener {

        @Override
        public void onStateChanged(MessageStatus status) {
            refreshTopItems(status);
        }
    }



    /**
     * Start the notify timer to refresh the list view
     */
    final void startNotifyTimer() {
        // Restarting on every call merges bursts into one repaint. For example, lists arriving at
        // 0 s, 0.5 s and 1.5 s lead to a single repaint at 3.5 s, two seconds after the last.
        cancelNotifyTimer();
        notifyTimer = new NotifyTimer(NOTIFY_CHANGED_DELAY, NOTIFY_CHANGED_DELAY);
        notifyTimer.start();
    }

    /**
     * Cancel the notify timer to not refresh list view
     */
    private void cancelNotifyTimer() {
        if (notifyTimer != null) {
            notifyTimer.cancel();
            notifyTimer = null;
        }
    }

    /**
     * Handle the notify list change
     */
    class NotifyTimer extends CountDownTimer {

        public NotifyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // adapter is null after onClose, which also cancels the timer; the check covers a
            // finish that arrives anyway.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
