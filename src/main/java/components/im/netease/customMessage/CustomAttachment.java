/*
 * Base for the custom attachments. It holds the type code fixed by each subclass constructor and
 * serializes through CustomAttachParser.packData, so toJson writes the same envelope that parse
 * reads, whatever the send flag.
 */
package components.im.netease.customMessage;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        // When the data object is missing, subclass fields stay at their defaults.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public int getType() {
        return type;
    }
}
