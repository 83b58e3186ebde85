/*
 * Tests the video tab against a stubbed sync reply that defines its sub-tabs (types 7 and 8) and
 * against stubbed anchor-video pages. The first test checks the list request's type and tag, and
 * that a video opens the swipe feed. The second leaves the tab and comes back, then loads the next
 * page through the list's last adapter row and counts the rows afterwards.
 */
package com.beltavik.miliaoliao.module.home.video;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import widget.FooterList.FooterListView;

import static org.junit.Assert.assertEquals;

/** C5: the video tab shows the server's sub-tabs and anchor videos; a video opens the swipe feed. */
public class VideoTabTest extends LoggedInPageTest {

    @Test
    public void videoTabListsVideosAndOpensFeed() throws Exception {
        // The sync data supplies the sub-tab list; its second entry, type 8 named 最新, is the one
        // this test selects.
        server.reply("/vmi-video-service/api/sync/data", "{\"code\":0,\"codemsg\":\"\",\"data\":{\"version\":2,"
                + "\"homeVideoTabList\":[{\"type\":7,\"name\":\"推荐\"},{\"type\":8,\"name\":\"最新\"}]}}");
        reply("shortVideo/anchorNewSlideList", "{\"type\":8,\"anchorList\":["
                + "{\"videoId\":5,\"videoPath\":\"http://127.0.0.1/v5.mp4\",\"videoPraise\":\"12赞\",\"userInfo\":{\"userId\":42}},"
                + "{\"videoId\":6,\"videoPath\":\"http://127.0.0.1/v6.mp4\",\"videoPraise\":\"34赞\",\"userInfo\":{\"userId\":43}}]}");
        startHome();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_video).performClick();
        // lastRequest is checked first so that sent is only read once a list request exists, and
        // the wait goes on until a request carries type 8.
        waitFor("video request", () -> server.lastRequest(API + "shortVideo/anchorNewSlideList") != null
                && sent("shortVideo/anchorNewSlideList").getIntValue("type") == 8);
        // Tag 1 marks the video tab's request to the list endpoint, which the beautiful tab uses
        // with tag 3.
        assertEquals(1, sent("shortVideo/anchorNewSlideList").getIntValue("tag"));
        Screen.tap(decor, "最新");
        waitFor("videos", () -> Screen.find(decor, "34赞") != null);

        Screen.tap(decor, "12赞");
        waitFor("video feed", () -> currentTag() == FragmentTag.VIDEODETAIL_LIST_FRAGMENT);
    }

    @Test
    public void nextPageAfterLeavingTheTabIsAddedOnce() throws Exception {
        server.reply("/vmi-video-service/api/sync/data", "{\"code\":0,\"codemsg\":\"\",\"data\":{\"version\":2,"
                + "\"homeVideoTabList\":[{\"type\":7,\"name\":\"推荐\"},{\"type\":8,\"name\":\"最新\"}]}}");
        // The full envelope is stubbed so that nextPage and stamp sit beside data; nextPage true
        // allows a further page to be requested with stamp s1.
        server.reply(API + "shortVideo/anchorNewSlideList", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":true,\"stamp\":\"s1\","
                + "\"data\":{\"type\":7,\"anchorList\":[{\"videoId\":1,\"videoPath\":\"http://127.0.0.1/v1.mp4\",\"videoPraise\":\"22赞\"},"
                + "{\"videoId\":2,\"videoPath\":\"http://127.0.0.1/v2.mp4\",\"videoPraise\":\"24赞\"}]}}");
        startHome();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_video).performClick();
        waitFor("videos", () -> Screen.find(decor, "24赞") != null);
        // Away to the main tab and back: the list comes from the cache.
        decor.findViewById(R.id.rl_id_tab_main).performClick();
        waitFor("main tab", () -> Screen.find(decor, "24赞") == null);
        decor.findViewById(R.id.rl_id_tab_video).performClick();
        waitFor("videos again", () -> Screen.find(decor, "24赞") != null);

        // The second page's reply is set before the footer is clicked, and its nextPage false ends
        // the paging.
        server.reply(API + "shortVideo/anchorNewSlideList", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":false,\"stamp\":\"s2\","
                + "\"data\":{\"type\":7,\"anchorList\":[{\"videoId\":3,\"videoPath\":\"http://127.0.0.1/v3.mp4\",\"videoPraise\":\"26赞\"},"
                + "{\"videoId\":4,\"videoPath\":\"http://127.0.0.1/v4.mp4\",\"videoPraise\":\"28赞\"}]}}");
        // Walks up from a rendered text to the FooterListView that holds it, so the list is found
        // by its content.
        View view = Screen.find(decor, "24赞");
        while (!(view instanceof FooterListView)) {
            view = (View) view.getParent();
        }
        FooterListView list = (FooterListView) view;
        // The last adapter position is the footer; building its view and clicking it triggers the
        // next-page request.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor("next page", () -> Screen.find(decor, "28赞") != null);
        // The next-page request carries back the stamp from the previous reply.
        assertEquals("s1", sent("shortVideo/anchorNewSlideList").getString("stamp"));
        // two rows of two videos: the next page is added once, not once for each time the tab was built
        assertEquals(2, rows(list));
    }
}
