/*
 * Gift attachment, type 1, carrying a gift type, a URL and a name under the JSON keys giftType,
 * giftUrl and giftName. parseData and packData mirror each other, so a sent gift reads back with
 * the same values.
 */
package components.im.netease.customMessage;

import com.alibaba.fastjson.JSONObject;

public class GiftAttachment extends CustomAttachment {

    private String url;

    private String giftName;

    private int giftType;

    public GiftAttachment() {
        super(1);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing giftType reads as 0, and missing strings become null.
        this.giftType = data.getIntValue("giftType");
        this.url = data.getString("giftUrl");
        this.giftName = data.getString("giftName");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("giftType", giftType);
        data.put("giftUrl", url);
        data.put("giftName", giftName);
        return data;
    }

    /**
     * Returns this, so a new attachment can be created and filled in one expression.
     */
    public GiftAttachment setData(int giftType, String giftUrl, String giftName) {
        this.giftType = giftType;
        this.url = giftUrl;
        this.giftName = giftName;
        return this;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return giftName;
    }
}
