package com.beltavik.miliaoliao.module.home.video;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** C5: the video tab shows the server's sub-tabs and anchor videos; a video opens the swipe feed. */
public class VideoTabTest extends LoggedInPageTest {

    @Test
    public void videoTabListsVideosAndOpensFeed() throws Exception {
        server.reply("/vmi-video-service/api/sync/data", "{\"code\":0,\"codemsg\":\"\",\"data\":{\"version\":2,"
                + "\"homeVideoTabList\":[{\"type\":7,\"name\":\"推荐\"},{\"type\":8,\"name\":\"最新\"}]}}");
        reply("shortVideo/anchorNewSlideList", "{\"type\":8,\"anchorList\":["
                + "{\"videoId\":5,\"videoPath\":\"http://127.0.0.1/v5.mp4\",\"videoPraise\":\"12赞\",\"userInfo\":{\"userId\":42}},"
                + "{\"videoId\":6,\"videoPath\":\"http://127.0.0.1/v6.mp4\",\"videoPraise\":\"34赞\",\"userInfo\":{\"userId\":43}}]}");
        startHome();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_video).performClick();
        waitFor("video request", () -> server.lastRequest(API + "shortVideo/anchorNewSlideList") != null
                && sent("shortVideo/anchorNewSlideList").getIntValue("type") == 8);
        assertEquals(1, sent("shortVideo/anchorNewSlideList").getIntValue("tag"));
        Screen.tap(decor, "最新");
        waitFor("videos", () -> Screen.find(decor, "34赞") != null);

        Screen.tap(decor, "12赞");
        waitFor("video feed", () -> currentTag() == FragmentTag.VIDEODETAIL_LIST_FRAGMENT);
    }
}
