/*
 * Opens the anchor's evaluation dialog through the router for a logged-in user, with the dialog
 * data passed as a JSON string under strValue1. It builds six options typed 101 to 106 and presses
 * OK with nothing ticked first. It then ticks two boxes and reads the submitted request body back
 * from the server.
 */
package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F6: the anchor ticks options about the caller; none ticked is refused, ticked ones are sent by type. */
public class AnchorRatesUserTest extends AppTestBase {

    @Test
    public void tickedOptionsAreSentByType() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        StringBuilder options = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Builds one entry per option; for i = 2 that is type 102 with text 选项2. A comma goes
            // before every entry except the first.
            options.append(i > 1 ? "," : "").append("{\"type\":").append(100 + i).append(",\"text\":\"选项").append(i).append("\"}");
        }
        String data = "{\"otherUserId\":55,\"serialNum\":5002,\"income\":\"收入 30\",\"optionList\":[" + options + "]}";

        FragmentRouter.navigate(activity, activity.pageManager, "AnchorEvaluateDialog",
                JSON.toJSONString(java.util.Collections.singletonMap("strValue1", data)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("收入 30", ((TextView) dialog.findViewById(R.id.tv_id_info)).getText().toString());
        // The dialog shows each option's text after three leading spaces.
        assertEquals("   选项2", ((TextView) dialog.findViewById(R.id.id_checkbox2)).getText().toString());

        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, OK only toasts, and the dialog stays open.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.id_checkbox2).performClick();
        dialog.findViewById(R.id.id_checkbox5).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor("evaluation sent", () -> server.lastRequest(API + "vchatYX/annchorToUserEvaluation") != null);
        // The data's otherUserId 55 and serialNum 5002 come back as otherId and serialNum. The
        // ticked boxes 2 and 5 come back as types 102 and 105.
        JSONObject body = JSON.parseObject(server.lastRequest(API + "vchatYX/annchorToUserEvaluation").body);
        assertEquals(55, body.getLongValue("otherId"));
        assertEquals(5002, body.getLongValue("serialNum"));
        assertEquals(Arrays.asList(102, 105), body.getJSONArray("type").toJavaList(Integer.class));
        assertFalse(dialog.isShowing());
    }
}
