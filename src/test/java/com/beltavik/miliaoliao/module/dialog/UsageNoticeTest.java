package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.webkit.WebView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.fileSetting.PrefsDataStore;
import com.beltavik.miliaoliao.publicmodule.web.advert.AdvertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C2: the home page offers the usage notice; agreeing starts the home advert pop-up, declining closes the app. */
public class UsageNoticeTest extends LoggedInPageTest {

    private Dialog notice() throws Exception {
        startHome();
        waitFor("usage notice", () -> ShadowDialog.getLatestDialog() instanceof PermissionNoticeDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingShowsHomeAdvert() throws Exception {
        reply("homePop/showPage", "\"" + server.getBaseUrl() + "/ad.html\"");
        notice().findViewById(R.id.privacy_notice_yes).performClick();
        waitFor("advert", () -> ShadowDialog.getLatestDialog() instanceof AdvertDialog);
        assertEquals("true", PrefsDataStore.readData(activity, "permission_notice_dlg"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The advert shows once per run, so its links are tried here: a tapped link the server
        // redirects at once still reaches its target.
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.wv_id_advert_dialog_view_webview);
        String target = server.getBaseUrl() + "/prize.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.getBaseUrl() + "/go.html");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, target);
        assertEquals(target, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void decliningClosesApp() throws Exception {
        notice().findViewById(R.id.privacy_notice_no).performClick();
        assertTrue(activity.isFinishing());
    }
}
