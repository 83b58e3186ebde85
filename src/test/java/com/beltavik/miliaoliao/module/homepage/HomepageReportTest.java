/*
 * Reports user 42 from the homepage by picking the third of four reasons in the choice dialog. It
 * then checks the request's target, reason index and text, and that the reply's codemsg is
 * toasted.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** D3: reporting a user from the homepage sends the chosen reason; the server's answer is toasted. */
public class HomepageReportTest extends LoggedInPageTest {

    @Test
    public void reportSendsChosenReason() throws Exception {
        reply("user/homePageHead", HomepageTest.header(0));
        // The full envelope is stubbed with a non-zero code, and the toast is expected to carry
        // its codemsg.
        server.reply(API + "user/inform", "{\"code\":3,\"codemsg\":\"already reported\"}");
        startHome();
        View page = HomepageTest.openHomepage(this);

        page.findViewById(R.id.tv_report).performClick();
        Dialog choices = ShadowDialog.getLatestDialog();
        ListView list = (ListView) choices.findViewById(R.id.choice_listview);
        assertEquals(4, list.getAdapter().getCount());
        row(list, 2).performClick();

        waitFor("report answer", () -> "already reported".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject body = sent("user/inform");
        assertEquals(42, body.getIntValue("informid"));
        // Row 2 was clicked and informType 2 is expected, so the type matches the clicked
        // position.
        assertEquals(2, body.getIntValue("informType"));
        assertEquals("骚扰谩骂", body.getString("informInfo"));
    }
}
