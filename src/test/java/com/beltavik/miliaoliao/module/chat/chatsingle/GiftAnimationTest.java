/*
 * Feeds gift attachments to the open chat as received custom messages and watches the gift
 * overlay. The first case records every text the gift label takes. It expects one text per gift,
 * in arrival order, then the overlay hidden and three list rows. The second case sends a gift with
 * an empty picture address. It expects the overlay image to fall back to a bitmap whose top-left
 * pixel has a fixed color, and it clears the stored history afterwards.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import components.im.netease.customMessage.GiftAttachment;

import static org.junit.Assert.assertEquals;

/** E6: gifts received in the chat are shown one after another with their names. */
public class GiftAnimationTest extends ChatPageTest {

    @Test
    public void receivedGiftsPlayInTurn() throws Exception {
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        View gift = chat.findViewById(R.id.id_gift_layout);
        // The watcher appends each label change in order, so a skipped, repeated or reordered gift
        // shows up as a wrong list.
        List<String> shown = new ArrayList<>();
        ((TextView) chat.findViewById(R.id.id_gift_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // The two gifts arrive back to back; the expected texts show the second waits for the
        // first instead of replacing it.
        gift(1, "玫瑰");
        gift(2, "钻戒");

        // The overlay being hidden after both texts means the queue has fully played out.
        waitFor("both gifts played", () -> shown.size() == 2 && gift.getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("收到一个玫瑰", "收到一个钻戒"), shown);
        // Three rows match a time row plus the two gift messages, the same layout as the
        // stored-history case.
        assertEquals(3, rows(list));
    }

    @Test
    public void giftWithoutPictureShowsItsIcon() throws Exception {
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        ImageView pic = (ImageView) chat.findViewById(R.id.id_gift_pic);
        // A one-element array lets the lambda keep a flag across polls; the |= keeps the icon
        // check true once seen, even if the drawable changes before the overlay hides.
        boolean[] iconShown = new boolean[1];
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createCustomMessage("42", SessionTypeEnum.P2P,
                new GiftAttachment().setData(1, "", "玫瑰")));

        waitFor("gift icon shown, gift played", () -> (iconShown[0] |= pic.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFFAB40)
                && chat.findViewById(R.id.id_gift_layout).getVisibility() != View.VISIBLE);
        // The IM stand-in keeps its messages across the cases of this class.
        MsgServiceImpl.getInstance().clearChattingHistory("42", SessionTypeEnum.P2P);
    }

    /**
     * Each gift gets a picture address on the test server built from its id, for example id 2
     * gives base + "/g/2.png".
     */
    private void gift(int id, String name) {
        MsgServiceImpl.getInstance().receiveMessage(MessageBuilder.createCustomMessage("42", SessionTypeEnum.P2P,
                new GiftAttachment().setData(id, server.getBaseUrl() + "/g/" + id + ".png", name)));
    }
}
