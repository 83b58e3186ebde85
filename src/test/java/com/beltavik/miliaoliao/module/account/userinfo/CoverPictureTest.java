package com.beltavik.miliaoliao.module.account.userinfo;

import android.view.View;
import android.widget.GridView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.accountManager.AccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


/** I2: the cover page lists the server's covers; a confirmed cover is submitted and becomes the user's background. */
public class CoverPictureTest extends LoggedInPageTest {

    @Test
    public void chosenCoverIsSubmitted() throws Exception {
        reply("user/info/changeBgPicture", "[{\"id\":3,\"url\":\"c3.png\"},{\"id\":4,\"url\":\"c4.png\"}]");
        reply("user/info/addBgPicture", "\"bg4.png\"");
        startHome();
        // No page of the app opens the cover page: it is shown as its page host shows pages.
        activity.pageManager.showFragment(FragmentTag.USERCOVER_FRAGMENT, false, null, true);
        View page = openedPage(FragmentTag.USERCOVER_FRAGMENT);
        GridView grid = (GridView) page.findViewById(R.id.gv_cover_select);
        waitFor("covers", () -> grid.getAdapter().getCount() == 2);

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_cover).performClick();
        waitFor("cover preview", () -> ShadowDialog.getLatestDialog() instanceof CoverShowDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cover_btn).performClick();
        waitFor("cover saved", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals("bg4.png", AccountManager.getInstance(activity).getUserInfo().getBgPicture());
        assertNotNull(sentPart(API + "user/info/addBgPicture", "\"bgId\":4"));
    }
}
