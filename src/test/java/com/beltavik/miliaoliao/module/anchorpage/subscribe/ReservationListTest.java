/*
 * Opens the reservation list through the router and waits for both booked users. It checks that
 * Ann's backText2 is shown, then taps the chat button in her row and expects the single chat page.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.view.View;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** H8: the reservation list shows the users who booked the anchor, and a row's chat button opens the chat. */
public class ReservationListTest extends AppTestBase {

    @Test
    public void bookingsAreListedAndChatOpens() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // Only Ann has backText2, so Ben's row must render without it.
        reply("subscribe/list", "[{\"userId\":42,\"nickName\":\"Ann\",\"backText2\":\"今晚8点\"},"
                + "{\"userId\":43,\"nickName\":\"Ben\"}]");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "AnchorSubscribeListFragment", null);
        View root = activity.getWindow().getDecorView();
        // Waiting for Ben, the second row, makes sure the whole list is bound before checking.
        waitFor("bookings", () -> currentTag() == FragmentTag.ANCHOR_SUBSCRIBE_LIST_FRAGMENT
                && Screen.find(root, "Ben") != null);
        assertNotNull(Screen.find(root, "今晚8点"));

        // The chat button is the one in Ann's row.
        Screen.beside(root, "Ann", R.id.id_btn_chat).performClick();
        waitFor("chat", () -> currentTag() == FragmentTag.CHAT_SINGLE_FRAGMENT);
    }
}
