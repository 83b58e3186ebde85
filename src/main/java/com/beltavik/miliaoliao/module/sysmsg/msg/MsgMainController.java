/*
 * Static helpers that connect the main message page to the IM message controller and to the stored
 * scroll state. Recent-contact calls go to ImManager's message controller: observing changes,
 * querying the list into a listener, deleting a session's entry, and pausing or resuming list
 * delivery. Scroll position is kept in the MsgMainData that SysMsgDataManager holds under
 * "MsgMain". It is saved on release, restored once on the first list and zeroed by reset.
 * openSession turns a recent-contact record into a single-chat launch.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.module.chat.chatsingle.ChatSingleUiController;
import com.beltavik.miliaoliao.module.sysmsg.data.SysMsgDataManager;
import com.beltavik.miliaoliao.publicmodule.message.MessageManager;

import components.im.immanage.ImManager;
import components.im.immanage.listener.ImRecentContactsListener;
import components.im.immanage.listener.ImSyncListener;
import components.im.msg.ISessionType;
import components.im.msg.MessageRecord;

import frame.activityFrame.FragmentHost;

/**
 * The controller for the main message page
 *
 */


public class MsgMainController {

    /**
     * Add recent contact list listener
     */
    public static void addRecentListener(ImRecentContactsListener listener, boolean add) {
        // The add flag selects registering (true) or unregistering (false), so callers must pass
        // the same listener instance both times.
        ImManager.getInstance().getMsgController().observeRecentContacts(listener, add);
    }

    /**
     * Request the recent contact list, delivered to the given listener
     */
    public static void removeRecentListener(ImRecentContactsListener listener) {
        ImManager.getInstance().getMsgController().queryRecentContacts(listener);
    }

    /**
     * Add session status listener
     */
    public static void addSessionListener(Context context, ImSyncListener listener, boolean add) {
        // Asks MessageManager for updates before touching the session observer, and does so on
        // both the add path and the remove path.
        MessageManager.getInstance(context).requestUpdates();
        ImManager.getInstance().getMsgController().observeSessionState(listener, add);
    }



    /**
     * Restore the last scroll position
     */
    public static void restoreScrollPosition(Context context, ListView listView) {

        MsgMainData data = (MsgMainData) SysMsgDataManager.getInstance(context).getData("MsgMain");
        // Restore the data
        if (data != null && listView != null) {
            listView.setSelectionFromTop(data.firstVisiblePosition, data.topOffset);
        }
    }

    public static void saveScrollPosition(Context context, ListView listView) {
        MsgMainData data = (MsgMainData) SysMsgDataManager.getInstance(context).getData("MsgMain");
        if (data != null && listView != null) {
            // Positions count from the list's first row, including header views, which is the same
            // indexing setSelectionFromTop uses on restore. Example: if row 5 is first visible
            // with its top at -30 px, it restores as setSelectionFromTop(5, -30). An empty list
            // stores offset 0.
            data.firstVisiblePosition = listView.getFirstVisiblePosition();
            View topView = listView.getChildAt(0);
            data.topOffset = (topView == null) ? 0 : topView.getTop();
        }
    }

    /**
     * Reset to original scroll position
     */
    public static void resetScrollPosition(Context context) {

        MsgMainData data = (MsgMainData) SysMsgDataManager.getInstance(context).getData("MsgMain");
        if (data != null) {
            data.reset();
        }
    }

    public static void clearUnread(MessageRecord contact) {
        if (contact != null) {
            ImManager.getInstance().getMsgController().deleteRecentContact(contact.sessionId, contact.sessionType);
        }
    }

    /**
     * Open the chat with this contact
     */
    public static void openSession(Context context, MessageRecord contact, FragmentHost navigator) {
        if (contact == null || context == null || navigator == null || TextUtils.isEmpty(contact.sessionId) || contact.sessionType == null || TextUtils.isEmpty(contact.sessionId)) {
            return;
        }

        // sessionId must be numeric text, because Long.valueOf throws NumberFormatException
        // otherwise. The parsed value is written back into the record itself.
        contact.serverId = Long.valueOf(contact.sessionId);

        // Only P2P sessions open a chat; any other session type returns after serverId has been
        // set.
        if (contact.sessionType == ISessionType.P2P) {

            ChatSingleUiController.startChat(context, contact.serverId, contact.senderId, contact.receiverId, -1, navigator);

        }

    }

    public static void startRecentList() {
        ImManager.getInstance().getMsgController().resumeRecentList();
    }

    public static void stopRecentList() {
        ImManager.getInstance().getMsgController().pauseRecentList();
    }

}
