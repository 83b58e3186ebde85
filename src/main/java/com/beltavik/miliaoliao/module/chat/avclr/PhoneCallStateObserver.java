/*
 * Shares one phone-state listener among any number of observers. observePhoneCallState adds or
 * removes an observer and then asks listen to turn listening on while the list has entries and off
 * once it is empty. The listener passes each call state to notifyState, which copies the list
 * under the lock and calls the observers outside it. The telephony service is looked up from
 * AppState.application at each switch.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.beltavik.miliaoliao.main.AppState;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the device's phone line for the call screen. It listens to the telephony service while
 * at least one observer is registered and hands each call state (TelephonyManager.CALL_STATE_*)
 * to the observers.
 */
public class PhoneCallStateObserver {

    private static PhoneCallStateObserver instance;

    /**
     * Holds each observer at most once, so a single unregister is enough to remove it.
     */
    private final List<Observer<Integer>> observers = new ArrayList<Observer<Integer>>();
    private PhoneStateListener phoneListener;

    public static synchronized PhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    public synchronized void observePhoneCallState(Observer<Integer> observer, boolean register) {
        // A null observer is ignored and does not change whether the service is listened to.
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
        // This runs after every add or remove, but listen acts only when the state changes.
        // Registering a second observer finds phoneListener already set and does nothing.
        listen(!observers.isEmpty());
    }

    /**
     * Without the telephony service (or the permission to read the phone state) nothing is heard.
     */
    private void listen(boolean on) {
        try {
            TelephonyManager telephony = AppState.application == null ? null
                    : (TelephonyManager) AppState.application.getSystemService(Context.TELEPHONY_SERVICE);
            // If there is no service, phoneListener stays null, so the next register tries again.
            if (telephony == null) {
                return;
            }
            if (on && phoneListener == null) {
                phoneListener = new LineListener();
                // On failure the exception is caught and phoneListener stays set, so a later
                // switch off still tries to detach it.
                telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else if (!on && phoneListener != null) {
                telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
                phoneListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyState(int state) {
        List<Observer<Integer>> targets;
        synchronized (this) {
            // Observers are called on a copy and outside the lock, so one may unregister inside
            // its own onEvent without changing the list being walked.
            targets = new ArrayList<Observer<Integer>>(observers);
        }
        for (Observer<Integer> observer : targets) {
            observer.onEvent(state);
        }
    }

    private class LineListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The incoming number is not passed on; observers receive only the state.
            notifyState(state);
        }
    }
}
