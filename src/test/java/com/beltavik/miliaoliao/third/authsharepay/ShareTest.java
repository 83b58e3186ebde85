/*
 * Opens a share page in the in-app web view and calls the bridge's clickShare. A ShareBottomDialog
 * must show holding the given title, content and link, and tapping the WeChat contacts entry must
 * raise the not-installed toast.
 */
package com.beltavik.miliaoliao.third.authsharepay;


import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.publicmodule.web.WebPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8: a web page's share call shows the share sheet; without WeChat installed, sharing says so. */
public class ShareTest extends WebPageTest {

    @Test
    public void shareSheetFromWebPage() throws Exception {
        openWebPage(server.getBaseUrl() + "/web/userShareApp", "Share");

        bridge().clickShare("Join me", "A fun app", "http://127.0.0.1/share");
        waitFor("share sheet", () -> ShadowDialog.getLatestDialog() instanceof ShareBottomDialog);
        ShareBottomDialog sheet = (ShareBottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Join me", sheet.title);
        assertEquals("A fun app", sheet.content);
        assertEquals("http://127.0.0.1/share", sheet.linkUrl);

        // WeChat is not installed in the test environment, so this tap is expected to end in the
        // toast rather than a share.
        sheet.findViewById(R.id.share_wechate_contacts_layout).performClick();
        waitFor("no WeChat", () -> "您未安装过微信或微信版本过低，无法进行相关操作".equals(ShadowToast.getTextOfLatestToast()));
    }
}
