/*
 * Walks a new user from phone login through the profile page to home. openProfilePage leaves the
 * app on the profile page with a regLogin reply already set, the avatar comes back through two
 * activity results (album, then clip screen), and choose taps entries of whichever sheet is
 * showing. After the submit, the test reads the regLogin request the server recorded: its JSON
 * header for the token, and its multipart body for the picture and the profile fields.
 */
package com.beltavik.miliaoliao.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tools.permission.PermissionHelper;
import tools.utils.PhotoSelectExtUtil.ClipImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B9: a phone login whose reply asks for the profile opens the profile page; the avatar from the
 * album, nickname, sex and the three answers are uploaded, and home opens.
 */
public class InputProfileTest extends AccountTestBase {

    private static final FragmentTag PROFILE = FragmentTag.INPUTPROFILE_FRAGMENT;

    @Test
    public void newUserCompletesProfile() throws Exception {
        openProfilePage();

        // Granted before the tap, so the avatar tap is not held up by a permission request.
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        tap(PROFILE, R.id.iv_face);
        choose("相册");
        // The album hands back a 600x600 picture; the Use button of the app's clip screen crops it.
        File photo = new File(app.getFilesDir(), "me.png");
        // A real PNG file is written because the album result hands the picture over as a file
        // Uri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity main = shadowOf(AppState.activity);
        // The first intent started for a result is the album pick; answering it with the file's
        // Uri makes the app start its clip screen, which is the next intent fetched.
        main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult clip = main.getNextStartedActivityForResult();
        // The clip screen is built by hand from that intent, and its own result intent is fed back
        // to the main activity against the clip intent.
        ClipImageActivity clipPage = Robolectric.buildActivity(ClipImageActivity.class, clip.intent).setup().get();
        clipPage.findViewById(R.id.tv_use).performClick();
        main.receiveResult(clip.intent, Activity.RESULT_OK, shadowOf(clipPage).getResultIntent());

        type(PROFILE, R.id.et_nickname, "Kim");
        tap(PROFILE, R.id.rb_sex_woman);
        tap(PROFILE, R.id.tv_btn_go);
        // Submitting with only nickname and sex is refused with the feeling prompt, so the answers
        // must be chosen before anything is uploaded.
        assertEquals("请选择对感情的看法", ShadowToast.getTextOfLatestToast());
        tap(PROFILE, R.id.ll_feeling_select);
        choose("顺其自然");
        tap(PROFILE, R.id.ll_requirement_select);
        choose("有上进心");
        tap(PROFILE, R.id.ll_objective_select);
        choose("交朋友");
        assertEquals("顺其自然", ((TextView) view(PROFILE, R.id.tv_feeling)).getText().toString());
        tap(PROFILE, R.id.tv_btn_go);

        waitFor("home page", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals("im9", AccountManager.getImId(app));
        // The token t9 from the regLogin reply set in openProfilePage is expected in the JSON
        // header of the regLogin request.
        assertEquals("t9", JSON.parseObject(server.lastRequest(API + "regLogin").header).getString("token"));
        String body = server.lastRequest(API + "regLogin").body;
        assertTrue(body, body.contains("name=\"pictures\""));
        // The choices are uploaded as numbers: the woman button as sex 2, 顺其自然 as 2, 有上进心 as 3 and
        // 交朋友 as 2.
        JSONObject fields = JSON.parseObject(sentPart(API + "regLogin", "nickname"));
        assertEquals("Kim", fields.getString("nickname"));
        assertEquals(2, fields.getIntValue("sex"));
        assertEquals(2, fields.getIntValue("sexOpinion"));
        assertEquals(3, fields.getIntValue("spouseOpinion"));
        assertEquals(2, fields.getIntValue("makeFriend"));
    }

    /** Taps a choice of the sheet that is showing. */
    private static void choose(String choice) {
        // The sheet is waited for until it is showing and holds the choice's text, because it may
        // appear only after the tap's queued work has run.
        waitFor(choice, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screen.tap(sheet.getWindow().getDecorView(), choice);
        // An always-true wait, as in tap, lets the work queued by the choice run before the caller
        // goes on.
        waitFor("choice", () -> true);
    }
}
