/*
 * Turns the custom-message JSON envelope of type and data into a typed attachment, and builds that
 * envelope when sending. Type 1 yields a gift, 2 a link and 3 a voice attachment, and the data
 * object is then handed to that attachment to fill its fields.
 */
package components.im.netease.customMessage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        // Every exception is swallowed, so any other type, malformed JSON, or a missing type key
        // (whose null unboxing throws) leaves the result null.
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger("type");
            JSONObject data = object.getJSONObject("data");
            switch (type) {
                case 1:
                    attachment = new GiftAttachment();
                    break;
                case 2:
                    attachment = new LinkAttachment();
                    break;
                case 3:
                    attachment = new VoiceAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        // A null data object leaves the data key out of the envelope entirely.
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }

}
