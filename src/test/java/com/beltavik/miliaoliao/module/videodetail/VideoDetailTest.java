/*
 * Opens a video page by routing with video id 5 as strValue1. It checks that the videoDesc reply
 * fills nickname, watch count and praise count, and that the request carried videoId 5. Tapping
 * praise must show the praise reply's 13 and send videoId 5. Follow must send the author's userId
 * 42 as userid, and the avatar must open the homepage.
 */
package com.beltavik.miliaoliao.module.videodetail;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** I5: a video page shows the server's video details; praise and follow are sent; the avatar opens the homepage. */
public class VideoDetailTest extends LoggedInPageTest {

    @Test
    public void videoPagePraisesFollowsAndOpensHomepage() throws Exception {
        reply("shortVideo/videoDesc", "{\"videoId\":5,\"videoPath\":\"http://127.0.0.1/v5.mp4\",\"watchNum\":\"100\","
                + "\"videoPraise\":\"12\",\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        // 13 differs from the 12 first shown, so seeing it proves the praise reply was applied.
        reply("shortVideo/videoPraise", "{\"praiseFlag\":true,\"videoPraise\":\"13\"}");
        reply("friends/attention", "{\"status\":1}");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "VideoDetailFragment", "{\"strValue1\":\"5\"}");
        View page = openedPage(FragmentTag.VIDEODETAIL_FRAGMENT);
        waitFor("details", () -> "Lily".equals(text(page, R.id.tv_nickname)));
        assertEquals("100", text(page, R.id.tv_watch));
        assertEquals("12", text(page, R.id.tv_praise));
        assertEquals(5, sent("shortVideo/videoDesc").getIntValue("videoId"));

        page.findViewById(R.id.tv_praise).performClick();
        waitFor("praised", () -> "13".equals(text(page, R.id.tv_praise)));
        assertEquals(5, sent("shortVideo/videoPraise").getIntValue("videoId"));

        page.findViewById(R.id.iv_attention).performClick();
        // The follow reply changes nothing checked on screen, so the wait is on the request
        // itself.
        waitFor("follow sent", () -> server.lastRequest(API + "friends/attention") != null);
        assertEquals(42, sent("friends/attention").getIntValue("userid"));

        page.findViewById(R.id.iv_photo).performClick();
        waitFor("homepage", () -> currentTag() == FragmentTag.HOMEPAGE_FRAGMENT);
    }
}
