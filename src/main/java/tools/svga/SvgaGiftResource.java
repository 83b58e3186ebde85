package tools.svga;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.main.AppState;

/**
 * Finds the SVGA animation of a gift: a gift in the saved gift list (prefs "giftSetting",
 * "giftChatData") whose picture is an .svga file plays as an animation.
 */
public class SvgaGiftResource {

    /** The gift's .svga URL, or null when it has none or the gift is unknown. */
    public static String getUrl(int giftId) {
        if (AppState.application == null) {
            return null;
        }
        String gifts = AppState.application.getSharedPreferences("giftSetting", Context.MODE_PRIVATE)
                .getString("giftChatData", "");
        try {
            JSONArray list = JSON.parseArray(gifts);
            if (list == null) {
                return null;
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject gift = list.getJSONObject(i);
                String url = gift == null ? null : gift.getString("picUrl");
                if (gift != null && gift.getIntValue("id") == giftId && url != null
                        && url.toLowerCase().endsWith(".svga")) {
                    return url;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
