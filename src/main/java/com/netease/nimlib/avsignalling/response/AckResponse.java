/*
 * Handles acknowledgement-only replies for service 15 commands 3 and 5 to 10. parse reads nothing
 * from the buffer, so only the base response fields carry information.
 */
package com.netease.nimlib.avsignalling.response;

import com.netease.nimlib.network.packet.io.PacketBuffer;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.ResponseMeta;

@ResponseMeta(
        service = 15, cmds = {"3", "5", "6", "7", "8", "9", "10"}
)
public class AckResponse extends BaseResponse {

    @Override
    public final PacketBuffer parse(PacketBuffer buff) throws Exception {
        return null;
    }
}
