/*
 * Opens the contact page from the home page, types a phone number, asks for a code, and submits a
 * code twice. The first submit is refused: the page stays and a toast shows the server's message.
 * The second is accepted: the app returns home and the account holds the new phone. The two code
 * endpoints get full envelopes, so their code and codemsg fields decide the toasts; code 2 with
 * 验证码错误 stands for the refusal.
 */
package com.beltavik.miliaoliao.module.account.auth;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** H3: an SMS code is sent to the typed phone; a wrong code is refused, a right one verifies the phone. */
public class ContactAuthTest extends AppTestBase {

    @Test
    public void phoneIsVerifiedWithTheSmsCode() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        // These replies are set after start-up, right before the contact page is used.
        server.reply(API + "v/anchor/sendAuthCode", "{\"code\":0,\"codemsg\":\"验证码已发送\",\"data\":null}");
        server.reply(API + "v/anchor/authCodeAdd", "{\"code\":2,\"codemsg\":\"验证码错误\",\"data\":null}");

        ContactAuthUIClr.openContactAuth(activity, 0, activity.pageManager);
        waitFor("contact auth page", () -> currentTag() == FragmentTag.CONTACTAUTH_FRAGMENT);
        ((EditText) activity.findViewById(R.id.contact_auth_edit_mobile_num)).setText("13912345678");
        activity.findViewById(R.id.contact_auth_get_num).performClick();
        waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The send request must carry the typed phone in its mobile field.
        assertEquals("13912345678", JSON.parseObject(server.lastRequest(API + "v/anchor/sendAuthCode").body).getString("mobile"));

        ((EditText) activity.findViewById(R.id.contact_auth_edit_num)).setText("1234");
        activity.findViewById(R.id.auth_next).performClick();
        waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(FragmentTag.CONTACTAUTH_FRAGMENT, currentTag());

        // Replacing the authCodeAdd reply is what turns the second tap into a success. The code
        // box still holds 1234, so the same code is sent again.
        reply("v/anchor/authCodeAdd", "null");
        activity.findViewById(R.id.auth_next).performClick();
        waitFor("verified", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        JSONObject body = JSON.parseObject(server.lastRequest(API + "v/anchor/authCodeAdd").body);
        assertEquals("1234", body.getString("validCode"));
        // The account's mobile must change from 13800000000, the number given at login, to the
        // verified one.
        assertEquals("13912345678", AccountManager.getInstance(activity).getUserInfo().getMobile());
    }
}
