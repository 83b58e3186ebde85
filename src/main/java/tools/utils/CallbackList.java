package tools.utils;

import java.util.ArrayList;

/**
 * Listeners for a key code (the activity's volume keys); notifyListeners hands the code to each in
 * the order they were added.
 */
public class CallbackList extends ArrayList<CallbackList.Callback> {

    public interface Callback {
        void onCallback(int code);
    }

    public void notifyListeners(int code) {
        for (Callback callback : new ArrayList<Callback>(this)) {
            callback.onCallback(code);
        }
    }
}
