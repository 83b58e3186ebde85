/*
 * Opens user 42's homepage, taps booking, and checks the reservation dialog built from the
 * subscribe/check reply. Confirming sends subscribe/commit and shows the reply's hintInfo as a
 * toast, and both requests must name user 42.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.app.DialogFragment;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** D4: booking from the homepage shows the reservation dialog; confirming obeys the server's hint. */
public class ReservationTest extends LoggedInPageTest {

    @Test
    public void reservationConfirmShowsServerHint() throws Exception {
        reply("user/homePageHead", HomepageTest.header(0));
        reply("subscribe/check", "{\"status\":0,\"nickName\":\"Lily\",\"description\":\"Book a call\"}");
        reply("subscribe/commit", "{\"hintInfo\":\"Please recharge first\"}");
        startHome();
        View page = HomepageTest.openHomepage(this);

        page.findViewById(R.id.tv_reservation).performClick();
        waitFor("reservation dialog", () -> activity.getFragmentManager().findFragmentByTag("ReservationDlg") != null);
        View dlg = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("ReservationDlg")).getView();
        // The description from the check reply becomes the dialog's message.
        assertEquals("Book a call", text(dlg, R.id.tv_msg0));
        assertEquals(View.VISIBLE, dlg.findViewById(R.id.tv_btn0).getVisibility());

        // tv_btn1 is the confirm button; the toast must equal the commit reply's hintInfo.
        dlg.findViewById(R.id.tv_btn1).performClick();
        waitFor("hint", () -> "Please recharge first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(42, sent("subscribe/commit").getIntValue("userid"));
        assertEquals(42, sent("subscribe/check").getIntValue("userid"));
    }
}
