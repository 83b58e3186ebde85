package com.beltavik.miliaoliao.module.login;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * B9: the profile form (a page nothing opens) refuses to register before its fields are filled,
 * avatar first, and sends nothing.
 */
public class InputProfileTest extends AccountTestBase {

    private static final FragmentTag PROFILE = FragmentTag.INPUTPROFILE_FRAGMENT;

    @Test
    public void incompleteProfileIsRefused() throws Exception {
        startApp(FragmentTag.LOGIN_FRAGMENT);
        open(PROFILE);

        type(PROFILE, R.id.et_nickname, "Kim");
        tap(PROFILE, R.id.rb_sex_woman);
        tap(PROFILE, R.id.tv_btn_go);
        assertEquals("请上传真人头像哦", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(API + "regLogin"));
    }
}
