/*
 * Singleton that sends diagnostic events for decode errors, connect timeouts, login timeouts and
 * heartbeat timeouts, each for either the "im" link or a chat room link. Every public method
 * builds a map from e() with an event name, a type, a server and an optional room. The private
 * a(Map, String) then passes that map together with the address a to b.a().a and logs the result.
 * All work is skipped when a is empty, and sending is skipped when k.b(c_2.d()) is false. The
 * holder class a_2 creates the one instance the first time d() is called.
 */
package com.netease.nimlib;

import android.text.TextUtils;

import com.netease.nimlib.f.g;
import com.netease.nimlib.m.a.d.b;
import com.netease.nimlib.plugin.interact.IChatRoomInteract;
import com.netease.nimlib.t.k;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {

    /**
     * Read once, when the instance is built; every report is sent using this value.
     */
    private final String a = g.f();

    /**
     * Computed once from a, so reporting stays off for the whole life of the instance if a was
     * empty.
     */
    private final boolean b_3 = !TextUtils.isEmpty(a);

    private b_2() {
        // This runs only once because the holder class is the only place that constructs b_2.
        b.a().a(c_2.d());
    }

    public final void a(int sid, int cid, String errorDesc) {
        if (b_3) {
            Map<String, String> params = e();
            params.put("event", "packet_error");
            // A zero sid or cid is left out; for example, sid 3 with cid 0 sends only sid=3.
            if (sid != 0) {
                params.put("sid", String.valueOf(sid));
            }
            if (cid != 0) {
                params.put("cid", String.valueOf(cid));
            }
            if (!TextUtils.isEmpty(errorDesc)) {
                params.put("desc", errorDesc);
            }
            a(params, " connection decode error");
        }
    }

    /**
     * Connect timeout for the IM link, whose server address comes from
     * com.netease.nimlib.o.c.c.b.a().e().
     */
    public final void a() {
        if (b_3) {
            a("im", com.netease.nimlib.o.c.c.b.a().e(), null);
        }
    }

    public final void a(String roomId) {
        if (b_3) {
            // The chat room server is looked up through the IChatRoomInteract plugin; if no plugin
            // is registered, nothing is sent.
            IChatRoomInteract interact = (IChatRoomInteract) com.netease.nimlib.plugin.interact.b.a().a(IChatRoomInteract.class);
            if (interact != null) {
                a("chatroom", interact.getRoomLinkAddress(roomId), roomId);
            }
        }
    }

    private void a(String type, String linkAddress, String roomId) {
        // An empty server address suppresses the event even when reporting is enabled.
        if (!b_3 || TextUtils.isEmpty(linkAddress)) {
            return;
        }

        Map<String, String> params = e();
        params.put("event", "connect_timeout");
        params.put("type", type);
        params.put("server", linkAddress);
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room", roomId);
        }
        a(params, type + " connection timeout");
    }

    /**
     * Login timeout for the IM link.
     */
    public final void b() {
        if (b_3) {
            b("im", com.netease.nimlib.o.c.c.b.a().e(), null);
        }
    }

    public final void b(String roomId) {
        if (b_3) {
            IChatRoomInteract interact = (IChatRoomInteract) com.netease.nimlib.plugin.interact.b.a().a(IChatRoomInteract.class);
            if (interact != null) {
                b("chatroom", interact.getRoomLinkAddress(roomId), roomId);
            }
        }
    }

    private void b(String type, String linkAddress, String roomId) {
        if (!b_3 || TextUtils.isEmpty(linkAddress)) {
            return;
        }

        Map<String, String> params = e();
        params.put("event", "login_timeout");
        params.put("type", type);
        params.put("server", linkAddress);
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room", roomId);
        }
        a(params, type + " login timeout");
    }

    /**
     * Heartbeat (ping) timeout for the IM link.
     */
    public final void c() {
        if (b_3) {
            c("im", com.netease.nimlib.o.c.c.b.a().e(), null);
        }
    }

    public final void c(String roomId) {
        if (b_3) {
            IChatRoomInteract interact = (IChatRoomInteract) com.netease.nimlib.plugin.interact.b.a().a(IChatRoomInteract.class);
            if (interact != null) {
                c("chatroom", interact.getRoomLinkAddress(roomId), roomId);
            }
        }
    }

    private void c(String type, String linkAddress, String roomId) {
        if (!b_3 || TextUtils.isEmpty(linkAddress)) {
            return;
        }

        Map<String, String> params = e();
        params.put("event", "ping_timeout");
        params.put("type", type);
        params.put("server", linkAddress);
        if (!TextUtils.isEmpty(roomId)) {
            params.put("room", roomId);
        }
        a(params, type + " heart beat timeout");
    }

    /**
     * A new map is built on each call, so fields added for one event never leak into another; os
     * is always "aos".
     */
    private static Map<String, String> e() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", c_2.f());
        params.put("uid", c_2.k());
        params.put("os", "aos");
        params.put("session", c_2.m());
        return params;
    }

    private void a(Map<String, String> params, final String message) {
        if (!k.b(c_2.d())) {
            com.netease.nimlib.k.b_2.p("unable to report nim runtime exception, as network is unavailable!");
            return;
        }
        b.a().a(com.netease.nimlib.m.a.c.b.a(a, params), new b.a_2() {
            @Override
            public void a(int code, Throwable exception) {
                // Only code 200 counts as success; otherwise the log reads, for example, "report
                // im login timeout failed, code=500, e=null".
                com.netease.nimlib.k.b_2.q("report " + message + " " + (code == 200 ? "success!" : ("failed, code=" + code + ", e=" + (exception == null ? null : exception.getMessage()))));
            }
        });
    }

    public static b_2 d() {
        return a_2.a;
    }

    private static final class a_2 {

        private static final b_2 a = new b_2();
    }
}
