// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry here serves.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers registered for one kind of event. Events reach them on the main thread, in the
 * order they were registered.
 */
public class ObserverList<T> {
    private final List<Observer<T>> observers = new ArrayList<Observer<T>>();

    /**
     * Adds the observer when register is true, and removes it when false.
     */
    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void deliver(final T event) {
        CompletedFuture.post(new Runnable() {
            @Override
            public void run() {
                List<Observer<T>> targets;
                synchronized (ObserverList.this) {
                    targets = new ArrayList<Observer<T>>(observers);
                }
                for (Observer<T> observer : targets) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
