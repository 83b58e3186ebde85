package components.im.immanage.listener;

import components.im.msg.MessageRecord;

import java.util.List;

/**
 * Hears the recent contact list, as queried or as changed (null when empty).
 */
public interface ImRecentContactsListener {

    void onRecentContacts(List<MessageRecord> list);
}
