/*
 * Checks the paid mass greeting in two rounds, one short of diamonds and one with plenty. Each
 * round sets the showHunRes reply, shows a new dialog fragment under one tag, waits for it through
 * waitForDialog and taps submit. The short round must end on the web page with a toast and nothing
 * sent. The ample round must send the first options and show the success dialog.
 */
package com.beltavik.miliaoliao.publicmodule.massresponseDialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * F11: the mass greeting shows the first people/diamond options; a balance below the total goes to
 * the wallet, an ample one sends the greeting. Nothing in the app opens it (hostActivity is never
 * set), so the test sets its host as an opener would.
 */
public class MassGreetingTest extends AppTestBase {

    @Test
    public void greetingIsPaidFromTheBalance() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        MassResponseDlg.hostActivity = activity;
        // The first options, 10 people and 5 diamonds, total 50, which a balance of 30 does not
        // cover.
        reply("index/showHunRes", "{\"diamond\":30,\"peoples\":[10,20],\"diamonds\":[5,10]}");

        new MassResponseDlg().show(activity.getFragmentManager(), "MassResponseDlg");
        View dialog = waitForDialog(activity);
        assertEquals("总计:  50钻", ((TextView) dialog.findViewById(R.id.tv_diamond)).getText().toString());
        dialog.findViewById(R.id.tv_submit_mass_response).performClick();
        waitFor("wallet page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
        assertEquals("余额不足，请充值", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(API + "index/hundredResponses"));

        // A balance of 500 covers the same 50, so this round sends.
        reply("index/showHunRes", "{\"diamond\":500,\"peoples\":[10,20],\"diamonds\":[5,10]}");
        reply("index/hundredResponses", "null");
        new MassResponseDlg().show(activity.getFragmentManager(), "MassResponseDlg");
        waitForDialog(activity).findViewById(R.id.tv_submit_mass_response).performClick();
        waitFor("greeting sent", () -> server.lastRequest(API + "index/hundredResponses") != null);
        JSONObject body = JSON.parseObject(server.lastRequest(API + "index/hundredResponses").body);
        // The sent body holds the first option of each list, not the total.
        assertEquals(10, body.getIntValue("people"));
        assertEquals(5, body.getIntValue("diamond"));
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog() instanceof MassResponseSucDlg);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private View waitForDialog(MainActivity activity) {
        // Polls the platform fragment manager by tag until the fragment has a view and its dialog
        // shows; the view is then looked up again by tag.
        waitFor("greeting dialog", () -> {
            MassResponseDlg d = (MassResponseDlg) activity.getFragmentManager().findFragmentByTag("MassResponseDlg");
            return d != null && d.getView() != null && d.getDialog().isShowing();
        });
        return ((MassResponseDlg) activity.getFragmentManager().findFragmentByTag("MassResponseDlg")).getView();
    }
}
