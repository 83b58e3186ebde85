package components.im.immanage.listener;

/**
 * Hears the result of an IM login or of sending a message: code 0 on success, -1 on failure, -2
 * when the receiver has blacklisted the sender.
 */
public interface ImLoginListener {

    void onResult(int code, Object data);
}
