package components.im.immanage.listener;

import components.im.msg.Message2;

import java.util.List;

/**
 * Hears messages of a session: ones that arrive, or a page of history (null when the query
 * failed).
 */
public interface ImMessageListener {

    void onMessages(List<Message2> messages);
}
