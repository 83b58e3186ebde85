/*
 * Publishes signalling events to observers through EventDispatcher. Each event goes under a key
 * built from the SignallingServiceObserver simple name, a slash and an observer method name. The
 * five publish methods differ only in that key and in whether the payload is a single event or a
 * list.
 */
package com.netease.nimlib.avsignalling.service;

import com.netease.nimlib.invocation.EventDispatcher;
import com.netease.nimlib.sdk.avsignalling.SignallingServiceObserver;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.InviteAckEvent;
import com.netease.nimlib.sdk.avsignalling.event.MemberUpdateEvent;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;

import java.util.ArrayList;

public final class SignallingEventNotifier {

    /**
     * Prefix of every dispatch key; for example, the online key becomes
     * "SignallingServiceObserver/observeOnlineNotification". Renaming the observer class changes
     * every key.
     */
    private static final String tag = SignallingServiceObserver.class.getSimpleName();

    public static void publishOnlineNotification(ChannelCommonEvent event) {
        EventDispatcher.dispatch(tag + "/observeOnlineNotification", event);
    }

    /**
     * Offline notifications are dispatched as one list payload rather than one dispatch per event.
     */
    public static void publishOfflineNotification(ArrayList<ChannelCommonEvent> events) {
        EventDispatcher.dispatch(tag + "/observeOfflineNotification", events);
    }

    public static void publishOtherClientInviteAckNotification(InviteAckEvent event) {
        EventDispatcher.dispatch(tag + "/observeOtherClientInviteAckNotification", event);
    }

    public static void publishSyncChannelListNotification(ArrayList<SyncChannelListEvent> events) {
        EventDispatcher.dispatch(tag + "/observeSyncChannelListNotification", events);
    }

    public static void publishMemberUpdateNotification(MemberUpdateEvent event) {
        EventDispatcher.dispatch(tag + "/observeMemberUpdateNotification", event);
    }
}
