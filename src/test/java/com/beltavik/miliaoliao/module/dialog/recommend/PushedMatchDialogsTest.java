/*
 * Pushes two dialogs through the router for a logged-in user and checks that each call button
 * sends a dialingNewCheck for the right user. The rich-user dialog shows the pushed name and
 * balance; on OK it asks about user 61 and closes. The recommend dialog is pushed twice. With two
 * anchors it must not appear. With three it shows the pushed text, and its chat button asks about
 * the first anchor, 71.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.dialog.pushrichuser.PushRichUserDlg;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F10: pushed dialogs: a rich user online (OK calls them) and a pager of recommended anchors (chat calls the one shown). */
public class PushedMatchDialogsTest extends AppTestBase {

    @Test
    public void pushedDialogsStartVideoCallChecks() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        // param wraps the pushed JSON under strValue1.
        FragmentRouter.navigate(activity, activity.pageManager, "PushRichUserDlg", param(
                "{\"info\":\"土豪上线了\",\"otherUserData\":{\"userId\":61,\"nickName\":\"大款\",\"balance\":\"9999\"}}"));
        Dialog rich = ShadowDialog.getLatestDialog();
        assertTrue(rich instanceof PushRichUserDlg);
        assertEquals("大款", ((TextView) rich.findViewById(R.id.tv_id_name)).getText().toString());
        assertEquals("9999", ((TextView) rich.findViewById(R.id.tv_id_balance)).getText().toString());
        rich.findViewById(R.id.btn_ok).performClick();
        waitFor("call check", () -> server.lastRequest(API + "vchatYX/dialingNewCheck") != null);
        assertEquals(61, JSON.parseObject(server.lastRequest(API + "vchatYX/dialingNewCheck").body).getLongValue("otherId"));
        assertFalse(rich.isShowing());

        // Fewer than three anchors show nothing.
        String two = "{\"userInfo\":{\"userId\":71,\"nickName\":\"A\"}},{\"userInfo\":{\"userId\":72,\"nickName\":\"B\"}}";
        FragmentRouter.navigate(activity, activity.pageManager, "RecommendAnchorDlg",
                param("{\"showInfo\":\"为你推荐\",\"anchorList\":[" + two + "]}"));
        // The latest dialog may be an older one, so only its type is checked.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RecommendAnchorDlg);

        FragmentRouter.navigate(activity, activity.pageManager, "RecommendAnchorDlg", param(
                "{\"showInfo\":\"为你推荐\",\"anchorList\":[" + two + ",{\"userInfo\":{\"userId\":73,\"nickName\":\"C\"}}]}"));
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertTrue(recommend instanceof RecommendAnchorDlg);
        assertEquals("为你推荐", ((TextView) recommend.findViewById(R.id.tv_id_info)).getText().toString());
        recommend.findViewById(R.id.btn_avchat).performClick();
        // dialingNewCheck was already sent once for user 61, so the wait is for otherId 71 rather
        // than for any request.
        waitFor("second call check", () -> JSON.parseObject(
                server.lastRequest(API + "vchatYX/dialingNewCheck").body).getLongValue("otherId") == 71);
        // Placing the check also closes the recommend dialog.
        assertFalse(recommend.isShowing());
    }

    /**
     * Wraps data as the single strValue1 field of a JSON object, so the inner JSON travels as an
     * escaped string.
     */
    private static String param(String data) {
        return JSON.toJSONString(Collections.singletonMap("strValue1", data));
    }
}
