/*
 * Decodes replies for service 15 commands 1, 2, 4 and 15 into channel info and, for some of those
 * commands, a member list. parse reads one packet object from the buffer and hands it to
 * SignallingParser. The getters expose the decoded values, which the service layer reads after a
 * successful reply.
 */
package com.netease.nimlib.avsignalling.response;

import com.netease.nimlib.avsignalling.model.ChannelBaseInfoImpl;
import com.netease.nimlib.avsignalling.parser.SignallingParser;
import com.netease.nimlib.network.packet.io.PacketBuffer;
import com.netease.nimlib.network.packet.io.PacketParser;
import com.netease.nimlib.network.packet.model.PacketObject;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.ResponseMeta;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;

import java.util.ArrayList;

@ResponseMeta(
        service = 15, cmds = {"1", "2", "4", "15"}
)
public class ChannelInfoResponse extends BaseResponse {

    private ChannelBaseInfoImpl channelInfo;

    private ArrayList<MemberInfo> members;

    public final ChannelBaseInfoImpl getChannelInfo() {
        return channelInfo;
    }

    public final ArrayList<MemberInfo> getMembers() {
        return members;
    }

    @Override
    public final PacketBuffer parse(PacketBuffer buff) throws Exception {
        // On a failed reply nothing is read, so both getters return null.
        if (!isSuccess()) {
            return null;
        }
        PacketObject object = PacketParser.parse(buff);
        channelInfo = SignallingParser.parseChannelInfo(object);
        // only these commands carry a member list
        if (getCommand() == 2 || getCommand() == 4 || getCommand() == 15) {
            // For command 1 members is never assigned, so getMembers can return null even when the
            // reply succeeds.
            members = SignallingParser.parseMembers(object);
        }
        return null;
    }
}
