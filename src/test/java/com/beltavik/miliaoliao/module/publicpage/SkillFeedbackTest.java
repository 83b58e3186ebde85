/*
 * Drives the skill-suggestion page through the page host against a stubbed server, with user 7
 * saved and auto-login answered. The page is shown directly by its tag, and the submit button is
 * pressed twice. A one-character entry must raise the range toast and send nothing. A
 * 122-character entry must be accepted, with the sent info cut to its first 100 characters.
 */
package com.beltavik.miliaoliao.module.publicpage;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** H9: a skill-category suggestion of 2 to 100 characters is sent; a shorter one is refused. */
public class SkillFeedbackTest extends AppTestBase {

    @Test
    public void suggestionIsCheckedAndSent() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        reply("user/addUserTypeFeedback", "{}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // Nothing in the app opens this page; it is opened as the page host opens any page.
        activity.pageManager.showFragment(FragmentTag.SKILL_FEEDBACK_FRAGMENT, false, null, true);
        waitFor("feedback page", () -> currentTag() == FragmentTag.SKILL_FEEDBACK_FRAGMENT
                && activity.findViewById(R.id.et_id_edit) != null);
        EditText edit = (EditText) activity.findViewById(R.id.et_id_edit);

        // One character is below the 2-character minimum, so the check has to stop the page before
        // any request is made.
        edit.setText("a");
        activity.findViewById(R.id.tv_id_btn).performClick();
        assertEquals("请输入2~100字的内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(API + "user/addUserTypeFeedback"));

        // 2 leading characters plus 120 x's make 122 characters, 22 over the limit. The page is
        // expected to truncate rather than refuse, so the sent info is 100 long and still begins
        // with the two leading characters.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longText.append('x');
        }
        edit.setText("摄影" + longText);
        activity.findViewById(R.id.tv_id_btn).performClick();
        assertEquals("成功，谢谢", ShadowToast.getTextOfLatestToast());
        // The success toast is asserted before this wait, so the toast appears at once while the
        // request may reach the server later.
        waitFor("sent", () -> server.lastRequest(API + "user/addUserTypeFeedback") != null);
        String info = JSONObject.parseObject(server.lastRequest(API + "user/addUserTypeFeedback").body).getString("info");
        assertEquals(100, info.length());
        assertEquals("摄影", info.substring(0, 2));
    }
}
