/*
 * Opens the daily task page through the router and checks it against the signTask/init reply: the
 * totals, the tip, one list row per task entry and an unsigned button. Signing in posts to
 * signing. The button text, total points and a result dialog then come from that reply. Closing
 * the dialog and tapping the first task's go button must open the page named by its androidPage.
 */
package com.beltavik.miliaoliao.module.dailytask;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** J6: daily tasks: the task list and points from the server, signing in, and a task's "go" button. */
public class DailyTaskTest extends LoggedInPageTest {

    @Test
    public void signInAndGoToTask() throws Exception {
        // Status 0 leaves the sign button unsigned; the first task has status 0 and an
        // androidPage, the second status 1 and none.
        reply("signTask/init", "{\"status\":0,\"totalIntegral\":\"100\",\"currentIntegral\":\"20\",\"signTip\":\"Sign 3 days\","
                + "\"integral\":[\"5\",\"10\",\"15\"],\"signDays\":0,\"taskData\":[{\"title\":\"Chat once\",\"content\":\"+5\","
                + "\"status\":0,\"androidPage\":\"IntimateListFragment\"},{\"title\":\"Call once\",\"status\":1}]}");
        // The signing reply raises the total from 100 to 105, the value asserted after the click.
        reply("signTask/signing", "{\"signDays\":1,\"totalIntegral\":\"105\",\"currentIntegral\":\"25\",\"content\":\"Signed, +5 points\"}");
        startHome();

        FragmentRouter.navigate(activity, activity.pageManager, "DailyTaskFragment", null);
        View page = openedPage(FragmentTag.DAILY_TASK_FRAGMENT);
        waitFor("tasks", () -> "100".equals(text(page, R.id.tv_total_integral)));
        assertEquals("Sign 3 days", text(page, R.id.tv_top));
        ListView list = (ListView) page.findViewById(R.id.lv_task);
        // Two rows match the two entries of taskData.
        assertEquals(2, rows(list));
        TextView sign = (TextView) page.findViewById(R.id.tv_sign_btn);
        assertEquals("签到", sign.getText().toString());

        sign.performClick();
        // contentEquals compares against the CharSequence directly, so a styled text also matches.
        waitFor("signed", () -> "已签到".contentEquals(sign.getText()));
        assertEquals("105", text(page, R.id.tv_total_integral));
        // The result dialog is taken as the latest dialog shown after signing and is closed before
        // the task button is used.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Signed, +5 points", text(done.findViewById(R.id.tv_id_info).getRootView(), R.id.tv_id_info));
        done.findViewById(R.id.btn_ok).performClick();

        // The first task row sits right after the header views; it is the entry with status 0 and
        // an androidPage.
        View task = row(list.getAdapter(), list.getHeaderViewsCount(), list);
        assertEquals("去完成", text(task, R.id.tv_id_complet));
        task.findViewById(R.id.tv_id_complet).performClick();
        // The task's androidPage names the page expected to open here.
        openedPage(FragmentTag.INTIMATE_LIST_FRAGMENT);
    }
}
