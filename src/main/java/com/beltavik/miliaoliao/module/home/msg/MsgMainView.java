package com.beltavik.miliaoliao.module.home.msg;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.module.home.baseclr.BaseHomeView;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;
import com.beltavik.miliaoliao.publicmodule.message.MessageStateListener;
import com.beltavik.miliaoliao.publicmodule.message.MessageStatus;

import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.msg.MessageRecord;

import frame.actionFrame.eaction.EActionMessage;

import widget.FooterList.FooterListView;
import widget.pullrefresh.PullRefreshLayout;

/**
 * Home message main view.
 */
public class MsgMainView extends BaseHomeView {
	/** 下拉刷新 */
	private PullRefreshLayout refreshLayout;
	/** 列表 */
	FooterListView listView;
	/** 最近会话适配器 */
	RecentContactAdapter adapter;
	/** 弹框 */
	AlertDlg dialog;

	/** 长按选中的会话 */
	MessageRecord pendingSession;

	/** 头布局 */
	private View headerView;
	/** 系统消息小红点 */
	UnreadDot sysItem2Dot;
	/** 主播订阅小红点 */
	UnreadDot sysItem3Dot;

	/** 消息更新广播 */
	private MsgUpdateListener msgListener;

	/** 最近联系人变化后回调 */
	private ImSyncListener msgStatusListener = new MsgMainViewRefresher(this);
	boolean msgFlag = false;

    /** 最近联系人变化后回调 */
	ImRecentContactsListener sessionListener = new MsgListLoadedCallback(this);
	private ImRecentContactsListener unreadListener = new MsgListChangedCallback(this);
	/** 为View构造参数 */
	private LayoutInflater inflater;
	/** 布局 */
	private View rootView;
	/** 刷新倒计时 */
	private RefreshTimer refreshTimer;

	/**
	 * Inflates without attaching, then adds the root itself as the child of this view.
	 */
	@Override
	protected void inflateLayout(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.msg_main_fragment, this, false);
		this.addView(rootView);
	}

	public MsgMainView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MsgMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgMainView(Context context) {
		super(context);
	}

	@Override
	public void onEAction(EActionMessage message) {

	}

	/**
	 * Also wires pull-to-refresh, the list and its header. The clear text is set on the right text
	 * view, which sits inside the right button that takes the click.
	 */
	private void initTitleBar() {
		TextView titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
		if (titleView != null) {
			titleView.setText("消息");
		}

		View leftBtn = rootView.findViewById(R.id.titlebar_left_btn);
		if (leftBtn != null) {
			leftBtn.setVisibility(View.GONE);
		}

		TextView clearBtn = (TextView) rootView.findViewById(R.id.titlebar_right_textview);
		if (clearBtn != null) {
			clearBtn.setText("清空");
			clearBtn.setVisibility(View.VISIBLE);
		}
		View rightBtn = rootView.findViewById(R.id.titlebar_right_btn);
		if (rightBtn != null) {
            rightBtn.setOnClickListener(new ClearClickListener(this));
		}

		refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.prl_id_def_pullrefresh);
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(new RefreshListener());
		}

		listView = (FooterListView) rootView.findViewById(R.id.plv_id_def_list);
		// The adapter is created even when the list view is missing.
		adapter = new RecentContactAdapter(context);
		adapter.setItemListener(new ContactClickListener());
		if (listView != null) {
			listView.setAdapter(adapter);
			// 初始化消息栏头布局
			initHeaderView();
			// Refresh is tied to the list only after the adapter and header are set on it.
			if (refreshLayout != null) {
				refreshLayout.setChildListView(listView);
			}
		}
	}

	@Override
	public void init() {
		// Views come first, because setMsg below writes to the header dots created in
		// initTitleBar.
		initTitleBar();
		msgListener = new MsgUpdateListener();
		MessageManager.getInstance(context).addListener(msgListener);
		setMsg(MessageManager.getInstance(context).getMessageStatus());

		MsgHelper.setSessionListener(unreadListener, true);

		// This asks the session manager to load recent contacts into sessionListener, before
		// listening starts.
		MsgHelper.removeSessionListener(sessionListener);

		MsgHelper.startListening();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
		// Must run before releaseViews nulls listView, or nothing is saved.
		MsgHelper.saveListPosition(context, listView);
		releaseViews();
		MsgHelper.stopListening();
	}

	/**
	 * 释放视图相关引用，防止内存泄漏
	 */
	private void releaseViews() {
		// Cancelling first stops a pending timer from redrawing after the adapter is dropped.
		cancelTimer();
		stopRefreshing();
		if (dialog != null) {
			AlertDlg.dismissSafely(dialog);
			dialog = null;
		}
		listView = null;
		adapter = null;
		refreshLayout = null;
		// Unregisters with the same objects that were registered, so this must happen before the
		// fields are nulled below.
		MsgHelper.setSessionListener(unreadListener, false);
		MsgHelper.setMsgStatusListener(context, msgStatusListener, false);
		MessageManager.getInstance(context).removeListener(msgListener);

		sessionListener = null;
		unreadListener = null;
		msgStatusListener = null;
		msgListener = null;
	}

	@Override
	public void onHide() { }

	@Override
	public void onShow() { }

	@Override
	public void onDestroy() { }

	@Override
	public void onStart() { }

	@Override
	public void onStop() { }

	@Override
	public boolean canGoBack() {
		return false;
	}

	/**
	 * 显示删除会话确认弹框
	 */
	private void showDeleteSessionDialog() {
		// context must be an Activity. Confirming acts on pendingSession, so that must be set
		// before this is shown.
		dialog = AlertDlg.newInstance((Activity) context, context.getString(R.string.home_msg_text_10), null,
				context.getString(R.string.string_cancel),
				context.getString(R.string.string_ok), new ClearSessionConfirmListener(this));
	}

	/**
	 * 显示清空全部消息确认弹框
	 */
	final void showClearSysDialog() {
		// context must be an Activity. Confirming marks every session read.
		dialog = AlertDlg.newInstance((Activity) context, context.getString(R.string.home_msg_text_9), null,
				context.getString(R.string.string_cancel),
				context.getString(R.string.string_ok), new ClearSysConfirmListener(this));
	}

	/**
	 * 初始化头布局
	 */
	private void initHeaderView() {
		// Needs a non-null listView, which initTitleBar checks before calling this.
		headerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.main_home_msg_view_top, null, false);
		listView.addHeaderView(headerView);

		sysItem2Dot = new UnreadDot();
		sysItem2Dot.view = headerView.findViewById(R.id.iv_id_sys_item2_msg);
		sysItem3Dot = new UnreadDot();
		sysItem3Dot.view = headerView.findViewById(R.id.iv_id_sys_item3_msg);

        headerView.findViewById(R.id.rl_id_sys_item1_layout).setOnClickListener(new CallRecordsClickListener(this));
        headerView.findViewById(R.id.rl_id_sys_item2_layout).setOnClickListener(new SysMessageClickListener(this));
        headerView.findViewById(R.id.rl_id_sys_item3_layout).setOnClickListener(new AnchorSubscribeClickListener(this));
	}

	/**
	 * 停止刷新
	 */
	final void stopRefreshing() {
		// Only turns off a refresh that is running.
		if ((refreshLayout != null) && (refreshLayout.isRefreshing())) {
			refreshLayout.setRefreshing(false);
		}
	}


	/**
	 * 设置页面显示
	 *
	 * @param status
	 */
    private void setMsg(MessageStatus status) {
		// A null status leaves both dots as they are.
		if (status != null) {
			updateDot(sysItem2Dot, status.hasSysNotice);
			updateDot(sysItem3Dot, status.hasAnchorSubscribe);
		}
	}

	/**
	 * A null dot is skipped. INVISIBLE instead of GONE keeps the dot's space in the header layout.
	 */
	private void updateDot(MsgMainView.UnreadDot dot, boolean visible) {
		if (dot == null) {
			return;
		}
		if (visible) {
			dot.view.setVisibility(View.VISIBLE);
		} else {
			dot.view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 开始刷新计时器
	 */
	final void startTimer() {
		// Restarting cancels any running timer, so only one is pending. The list is redrawn once,
		// about 2000 ms after the last start.
		cancelTimer();
		refreshTimer = new RefreshTimer(2000L, 2000L);
		refreshTimer.start();
	}

	/**
	 * 取消计时器
	 */
	private void cancelTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	class RefreshTimer extends CountDownTimer {

		public RefreshTimer(long millis, long countDownInterval) {
			super(millis, countDownInterval);
		}

		@Override
		public void onFinish() {
			// adapter is null after onPause, so a late finish does nothing.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onTick(long l) { }
	}

	/**
	 * 消息更新广播
	 */
	class MsgUpdateListener implements MessageStateListener {

		@Override
		public void onStateChanged(MessageStatus messageStatus) {
			setMsg(messageStatus);
		}
	}

	/**
	 * 下拉刷新监听
	 */
	private class RefreshListener implements PullRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// This registers the status observer and asks MessageManager for updates. The spinner
			// stops at once and does not wait for the result.
			MsgHelper.setMsgStatusListener(context, msgStatusListener, true);
			stopRefreshing();
		}
	}

	/**
	 * 会话项点击监听
	 */
	private class ContactClickListener implements RecentContactAdapter.ItemClickListener {
		@Override
		public void onItemClick(int position, MessageRecord messageRecord) {
			// The home view's fragmentManager is the host for the opened chat.
			MsgHelper.openSession(context, messageRecord, fragmentManager);
		}

		@Override
		public void onItemLongClick(int position, MessageRecord messageRecord) {
			if (messageRecord != null) {
				// Kept for the delete dialog's confirm callback.
				pendingSession = messageRecord;
				showDeleteSessionDialog();
			}
		}
	}

	/**
	 * 小红点视图
	 */
	private class UnreadDot {

		public View view;
	}
}
