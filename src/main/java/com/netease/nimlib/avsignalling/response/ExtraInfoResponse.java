/*
 * Keeps the raw packet object of a service 15 command 12 reply and exposes it through getData
 * without interpreting it.
 */
package com.netease.nimlib.avsignalling.response;

import com.netease.nimlib.network.packet.io.PacketBuffer;
import com.netease.nimlib.network.packet.io.PacketParser;
import com.netease.nimlib.network.packet.model.PacketObject;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.ResponseMeta;

@ResponseMeta(
        service = 15, cmds = "12"
)
public class ExtraInfoResponse extends BaseResponse {

    private PacketObject data;

    public final PacketObject getData() {
        return data;
    }

    @Override
    public final PacketBuffer parse(PacketBuffer buff) throws Exception {
        // No isSuccess check is made before reading, unlike ChannelInfoResponse.
        data = PacketParser.parse(buff);
        return null;
    }
}
