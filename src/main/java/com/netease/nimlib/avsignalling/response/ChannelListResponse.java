/*
 * Decodes a service 15 command 14 reply into one SyncChannelListEvent per channel. getEvents
 * returns these in the order they appear on the wire.
 */
package com.netease.nimlib.avsignalling.response;

import com.netease.nimlib.avsignalling.model.ChannelBaseInfoImpl;
import com.netease.nimlib.avsignalling.parser.SignallingParser;
import com.netease.nimlib.network.packet.io.PacketBuffer;
import com.netease.nimlib.network.packet.io.PacketParser;
import com.netease.nimlib.network.packet.model.PacketObject;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.ResponseMeta;
import com.netease.nimlib.sdk.avsignalling.event.SyncChannelListEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;

@ResponseMeta(
        service = 15, cmds = "14"
)
public class ChannelListResponse extends BaseResponse {
    
    private ArrayList<SyncChannelListEvent> events;
    
    public final ArrayList<SyncChannelListEvent> getEvents() {
        return events;
    }
    
    @Override
    public final PacketBuffer parse(PacketBuffer buff) throws Exception {
        // On a failed reply nothing is read and events stays null rather than empty.
        if (isSuccess()) {
            // The body is an int count followed by that many packet objects. Each object is parsed
            // twice, once for channel info and once for members. For example, a count of 2 yields
            // two events.
            int count = buff.readInt();
            events = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                PacketObject o = PacketParser.parse(buff);
                ChannelBaseInfoImpl channelInfo = SignallingParser.parseChannelInfo(o);
                ArrayList<MemberInfo> members = SignallingParser.parseMembers(o);
                events.add(new SyncChannelListEvent(new ChannelFullInfo(channelInfo, members)));
            }
        }
        return null;
    }
    
}
