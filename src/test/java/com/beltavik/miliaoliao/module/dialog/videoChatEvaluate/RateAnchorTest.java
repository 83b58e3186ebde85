/*
 * Opens the post-call evaluation dialog with anchor id 42 as strValue1 and serial number 5001 as
 * strValue2. It waits for the three tags to load and then submits three picks. The list request
 * carries serialNum 5001. The server's selectNum of 2 limits the picks, and the submit carries the
 * anchor id with the kept tag ids.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** F5: after a call the user picks evaluation tags of the anchor (up to the server's limit) and submits them. */
public class RateAnchorTest extends AppTestBase {

    @Test
    public void pickedTagsAreSubmitted() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        reply("vchatYX/anchorEvaluationList", "{\"selectNum\":2,\"showInfo\":\"选两项\",\"evaluationList\":["
                + "{\"id\":11,\"text\":\"温柔\",\"bgColor\":\"#FF0000\"},{\"id\":12,\"text\":\"有趣\",\"bgColor\":\"#00FF00\"},"
                + "{\"id\":13,\"text\":\"漂亮\",\"bgColor\":\"#0000FF\"}]}");
        reply("vchatYX/anchorEvaluation", "null");

        FragmentRouter.navigate(activity, activity.pageManager, "VideoChatEvaluateDialog",
                "{\"strValue1\":\"42\",\"strValue2\":\"5001\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gv_id_grid_view);
        // Tags come from the server, so the grid fills only after the list reply; three children
        // match the three staged entries.
        waitFor("tags", () -> grid.getChildCount() == 3);
        assertEquals("选两项", ((TextView) dialog.findViewById(R.id.id_info)).getText().toString());
        JSONObject listRequest = JSON.parseObject(server.lastRequest(API + "vchatYX/anchorEvaluationList").body);
        // strValue2 of the route reaches the server as serialNum.
        assertEquals(5001, listRequest.getLongValue("serialNum"));

        // Three picks with a limit of two keep the last two.
        grid.getChildAt(0).findViewById(R.id.id_text).performClick();
        grid.getChildAt(1).findViewById(R.id.id_text).performClick();
        // Picking 11, 12 and then 13 with a limit of two drops the oldest pick, 11.
        grid.getChildAt(2).findViewById(R.id.id_text).performClick();
        dialog.findViewById(R.id.id_ok).performClick();
        waitFor("submit", () -> server.lastRequest(API + "vchatYX/anchorEvaluation") != null);

        JSONObject submit = JSON.parseObject(server.lastRequest(API + "vchatYX/anchorEvaluation").body);
        assertEquals(42, submit.getLongValue("anchorId"));
        // The two kept tags go out as evaluationIdList 12 then 13, and submitting closes the
        // dialog.
        assertEquals(Arrays.asList(12L, 13L), submit.getJSONArray("evaluationIdList").toJavaList(Long.class));
        assertFalse(dialog.isShowing());
    }
}
