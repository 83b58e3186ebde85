/*
 * Wraps the IM session manager and the home data cache for the message tab: it registers contact
 * and status callbacks, marks sessions read, loads recent contacts, saves and restores the list
 * scroll position, and opens one-to-one chats. Every method is static and holds no state of its
 * own. The scroll position lives in the MsgListState cached under the key "HomeMsgMain".
 */
package com.beltavik.miliaoliao.module.home.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.home.HomeDataManager;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;

import components.im.immanage.ImManager;
import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.msg.ISessionType;
import components.im.msg.MessageRecord;

import frame.activityFrame.FragmentHost;

/**
 * Static utility helper for message-related operations.
 */
public class MsgHelper {

	/**
	 * 设置列表监听
	 *
	 * @param callback
	 */
	public static void setSessionListener(ImRecentContactsListener callback, boolean flag) {
		ImManager.getInstance().getSessionManager().setRecentContactCallback(callback, flag);
	}

	public static void removeSessionListener(ImRecentContactsListener callback) {
		// Calls the session manager's loadRecentContacts with the callback. The clear dialogs call
		// this after marking sessions read, which reloads the list.
		ImManager.getInstance().getSessionManager().loadRecentContacts(callback);
	}

	/**
	 * 设置监听
	 *
	 * @param observer
	 * @param flag
	 */
	public static void setMsgStatusListener(Context context, ImSyncListener observer, boolean flag) {
		MessageManager.getInstance(context).requestUpdates();
		ImManager.getInstance().getSessionManager().setRecentContactObserver(observer, flag);
	}

	/**
	 * 恢复消息列表滚动位
	 *
	 * @param context
	 * @param listView
	 */
	public static void restoreListPosition(Context context, ListView listView) {
		// Does nothing unless a MsgListState is cached under this key; data of any other type
		// stored there would throw ClassCastException.
		MsgListState msgListState = (MsgListState) HomeDataManager.getInstance(context).getData("HomeMsgMain");
		if ((msgListState != null)&&(listView != null)) {
			// Example: a saved position 5 with offset -30 puts row 5 at the top, scrolled 30
			// pixels up.
			listView.setSelectionFromTop(msgListState.position, msgListState.offset);
		}
	}

	/**
	 * 保存消息列表滚动位
	 *
	 * @param context
	 * @param listView
	 */
	public static void saveListPosition(Context context, ListView listView) {
		MsgListState msgListState = (MsgListState) HomeDataManager.getInstance(context).getData("HomeMsgMain");
		if ((msgListState != null)&&(listView != null)) {
			msgListState.position = listView.getFirstVisiblePosition();
			View firstItem = listView.getChildAt(0);
			// When no child is laid out, the offset falls back to 0.
			msgListState.offset = (firstItem == null ? 0 : firstItem.getTop());
		}
	}

	/**
	 * 设置会话已读
	 *
	 * @param record
	 */
	public static void markSessionRead(MessageRecord record) {
		if (record != null) {
			ImManager.getInstance().getSessionManager().markSessionRead(record.sessionId, record.sessionType);
		}
	}

	public static void setAllSessionsRead(boolean flag) {
		ImManager.getInstance().getSessionManager().markAllSessionsRead(flag);
	}

	/**
	 * 打开会话
	 *
	 * @param context     上下文
	 * @param record    最近联系人
	 * @param host 宿主
	 */
	public static void openSession(Context context, MessageRecord record, FragmentHost host) {
		if ((record == null) || (context == null) || (host == null)) {
			return;
		}
		if ((TextUtils.isEmpty(record.sessionId)) || (record.sessionType == null) || (TextUtils.isEmpty(record.sessionId))) {
			return;
		}
		// A non-numeric sessionId makes Long.valueOf throw NumberFormatException to the caller.
		// serverId is set for every session type, but only P2P sessions open a chat.
		record.serverId = Long.valueOf(record.sessionId);
		if (record.sessionType == ISessionType.P2P) {
			ChatSingleUiController.startChat(context, record.serverId, record.senderId, record.receiverId, -1, host);
		}
	}

	/**
	 * 开始监听
	 */
	public static void startListening() {
		ImManager.getInstance().getSessionManager().startListening();
	}

	/**
	 * 停止监听
	 */
	public static void stopListening() {
		ImManager.getInstance().getSessionManager().stopListening();
	}
}
