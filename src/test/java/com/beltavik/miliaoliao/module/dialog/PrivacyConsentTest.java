/*
 * Drives the first-run privacy notice in a started app. It waits for the notice, follows its
 * privacy link, then shows the notice again twice through showIfNotAccepted, once to decline and
 * once to accept. Decline has to come before accept: after an accept the notice no longer shows,
 * so there would be nothing left to decline.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.widget.TextView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.module.login.AccountTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B1: the first-run privacy notice links to the agreements, declining closes the app, accepting is kept. */
public class PrivacyConsentTest extends AccountTestBase {

    @Test
    public void noticeLinksDeclineAndAccept() throws Exception {
        MainActivity activity = startApp(FragmentTag.LOGIN_FRAGMENT);
        waitFor("privacy notice", () -> ShadowDialog.getLatestDialog() instanceof PrivacyNoticeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        PrivacyNoticeDialog notice = (PrivacyNoticeDialog) ShadowDialog.getLatestDialog();

        // Following the link must both open the web page and dismiss the notice.
        tapSpan((TextView) notice.findViewById(R.id.tv_id_tip), 6);
        waitFor("privacy page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
        assertTrue(pageUrl().contains("/web/instruction/privacy"));
        assertFalse(notice.isShowing());

        // Following the link recorded no acceptance, so the notice shows again and the call
        // returns true.
        assertTrue(PrivacyNoticeDialog.showIfNotAccepted(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_notice_no).performClick();
        assertTrue(activity.isFinishing());

        assertTrue(PrivacyNoticeDialog.showIfNotAccepted(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_notice_yes).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Acceptance is remembered, so the same call now shows nothing and returns false.
        assertFalse(PrivacyNoticeDialog.showIfNotAccepted(activity));
    }

    private static String pageUrl() {
        // The web page gets its address as the key_url argument.
        return activePage(FragmentTag.WEB_SINGLE_SAVE_FRAGMENT).getArguments().getString("key_url");
    }
}
