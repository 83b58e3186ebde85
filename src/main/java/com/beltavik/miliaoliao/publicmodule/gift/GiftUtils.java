package com.beltavik.miliaoliao.publicmodule.gift;

import android.content.Context;

import com.beltavik.miliaoliao.R;

/**
 * Picture of a gift kept in the app itself, for gift messages that carry no picture source.
 */
public class GiftUtils {

    /**
     * The drawable of gift giftId, named "gift_&lt;id&gt;" among the app's mipmaps or drawables;
     * the default gift picture when the app has none for it.
     */
    public static int getGiftIcon(Context context, int giftId) {
        if (context != null) {
            String name = "gift_" + giftId;
            int resId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            if (resId == 0) {
                resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            }
            if (resId != 0) {
                return resId;
            }
        }
        return R.mipmap.ico_gift_default;
    }
}
