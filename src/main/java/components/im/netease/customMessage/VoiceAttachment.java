/*
 * Voice attachment, type 3, storing a serial string, a URL and an integer time under voiceSerial,
 * voiceUrl and voiceTime. packData writes back exactly the keys that parseData reads.
 */
package components.im.netease.customMessage;

import com.alibaba.fastjson.JSONObject;

public class VoiceAttachment extends CustomAttachment {

    private int voiceTime;

    private String voiceSerial;

    private String voiceUrl;

    public VoiceAttachment() {
        super(3);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.voiceSerial = data.getString("voiceSerial");
        this.voiceUrl = data.getString("voiceUrl");
        // A missing voiceTime reads as 0, while missing strings become null.
        this.voiceTime = data.getIntValue("voiceTime");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("voiceSerial", voiceSerial);
        data.put("voiceUrl", voiceUrl);
        data.put("voiceTime", voiceTime);
        return data;
    }

    /**
     * The arguments come in serial, URL, time order, and the method returns this so creating and
     * filling can be chained.
     */
    public VoiceAttachment setData(String voiceSerial, String voiceUrl, int voiceTime) {
        this.voiceSerial = voiceSerial;
        this.voiceUrl = voiceUrl;
        this.voiceTime = voiceTime;
        return this;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public String getVoiceSerial() {
        return voiceSerial;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}
