/*
 * Decodes a service 15 command 13 reply into a list of raw packet objects, read one after another
 * from the buffer.
 */
package com.netease.nimlib.avsignalling.response;

import com.netease.nimlib.network.packet.io.PacketBuffer;
import com.netease.nimlib.network.packet.io.PacketParser;
import com.netease.nimlib.network.packet.model.PacketObject;
import com.netease.nimlib.protocol.response.BaseResponse;
import com.netease.nimlib.protocol.response.ResponseMeta;

import java.util.ArrayList;

@ResponseMeta(
        service = 15, cmds = "13"
)
public class ObjectListResponse extends BaseResponse {

    private ArrayList<PacketObject> items;

    public final ArrayList<PacketObject> getItems() {
        return items;
    }

    @Override
    public final PacketBuffer parse(PacketBuffer buff) throws Exception {
        // The list is created before the count is read. A count of 0 therefore gives an empty list
        // rather than null, and a count of 3 reads three objects in order.
        items = new ArrayList<>();
        int len = buff.readInt();
        for (int i = 0; i < len; i++) {
            items.add(PacketParser.parse(buff));
        }
        return null;
    }
}
