/*
 * Tests the own short-video manager, whose list comes from shortVideo/anchorNewSlideList; videos
 * with a verifyText are the ones under review. The first test counts the tiles and enters edit
 * mode, where one fewer tile shows and none under review. It deletes video 5 after confirming,
 * then leaves edit mode and sees the reviewed video return. The other two tests start from
 * openWithFirstPage, a first page with a next page and stamp s1. They check that leaving edit mode
 * by the back key still lets the footer load the next page. They also check that a page arriving
 * during edit mode is filtered there and shown in full afterwards.
 */
package com.beltavik.miliaoliao.module.videomanager;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import widget.FooterGridView.FooterGridView;
import widget.FooterList.BaseListViewFooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** H5: the short-video manager lists the own videos; edit mode leaves out those under review and deletes one after confirmation. */
public class VideoManagerTest extends AppTestBase {

    @Test
    public void ownVideosAreListedAndOneIsDeleted() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        // Video 6 carries a verifyText, so it is under review; video 5 has none and is the one
        // that can be deleted.
        reply("shortVideo/anchorNewSlideList", "{\"anchorList\":[{\"videoId\":5},"
                + "{\"videoId\":6,\"verifyText\":\"审核中\"}]}");
        reply("shortVideo/videoDelete", "{}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "VideoManagerFragment", null);
        View root = activity.getWindow().getDecorView();
        waitFor("videos", () -> currentTag() == FragmentTag.VIDEOMANAGER_FRAGMENT
                && Screen.find(root, "审核中") != null);
        JSONObject asked = JSONObject.parseObject(server.lastRequest(API + "shortVideo/anchorNewSlideList").body);
        // The list is asked for with the logged-in user's own id, 7.
        assertEquals(7, asked.getLongValue("userid"));
        GridView grid = Screen.first(root, GridView.class);
        // Taken before edit mode so later counts are checked against it: tiles - 1 in edit mode,
        // and tiles - 2 after the delete.
        int tiles = grid.getAdapter().getCount();

        // Edit mode leaves out the videos still under review.
        activity.findViewById(R.id.titlebar_right_btn).performClick();
        waitFor("edit mode", () -> grid.getAdapter().getCount() == tiles - 1
                && grid.findViewById(R.id.iv_video_manager_del) != null
                && grid.findViewById(R.id.iv_video_manager_del).isShown());
        assertNull(Screen.find(root, "审核中"));
        // Finds the first delete icon, which belongs to video 5, since video 6 is left out in edit
        // mode.
        grid.findViewById(R.id.iv_video_manager_del).performClick();
        waitFor("confirm", () -> ShadowDialog.getLatestDialog() != null
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Two fewer than at first: one for the hidden video under review and one for the deleted
        // video.
        waitFor("deleted", () -> grid.getAdapter().getCount() == tiles - 2);
        assertEquals(5, JSONObject.parseObject(server.lastRequest(API + "shortVideo/videoDelete").body)
                .getLongValue("videoId"));

        activity.findViewById(R.id.titlebar_right_btn).performClick();
        waitFor("video under review back", () -> Screen.find(root, "审核中") != null);
        // Out of edit mode the video under review counts again, so only the deletion remains as
        // the difference.
        assertEquals(tiles - 1, grid.getAdapter().getCount());
    }

    @Test
    public void backOutOfEditModeStillLoadsTheNextPage() throws Exception {
        View root = openWithFirstPage();
        FooterGridView grid = Screen.first(root, FooterGridView.class);
        AppState.activity.findViewById(R.id.titlebar_right_btn).performClick();
        // The back key is used here to leave edit mode, instead of the title button.
        AppState.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("edit mode left", () -> Screen.find(root, "审核中") != null);

        BaseListViewFooter footer = Screen.first(grid, BaseListViewFooter.class);
        // The footer must still show after leaving edit mode by back, or no next page could be
        // asked for.
        assertTrue(footer.getShown());
        footer.performClick();
        // The first page's stamp s1 in the request shows it is the next-page request.
        waitFor("next page", () -> "s1".equals(JSONObject.parseObject(
                server.lastRequest(API + "shortVideo/anchorNewSlideList").body).getString("stamp")));
    }

    @Test
    public void pageArrivingInEditModeKeepsVideosUnderReview() throws Exception {
        View root = openWithFirstPage();
        FooterGridView grid = Screen.first(root, FooterGridView.class);
        // The next page holds video 7 and video 8, which has a verifyText; nextPage false makes it
        // the last page.
        server.reply(API + "shortVideo/anchorNewSlideList", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":false,"
                + "\"data\":{\"anchorList\":[{\"videoId\":7},{\"videoId\":8,\"verifyText\":\"未通过\"}]}}");
        // The next page is asked for, and edit mode entered before it arrives.
        Screen.first(grid, BaseListViewFooter.class).performClick();
        AppState.activity.findViewById(R.id.titlebar_right_btn).performClick();
        // In edit mode the videos under review are hidden, leaving video 5 from the first page and
        // video 7 from the new page: 2 tiles.
        waitFor("next page", () -> grid.getAbsAdapter().getCount() >= 2);
        // The new page's video under review must be left out while edit mode is on.
        assertNull(Screen.find(root, "未通过"));

        AppState.activity.findViewById(R.id.titlebar_right_btn).performClick();
        waitFor("edit mode left", () -> Screen.find(root, "审核中") != null);
        assertNotNull(Screen.find(root, "未通过"));
        // All four videos, two from each page, once edit mode is off.
        assertEquals(4, grid.getAbsAdapter().getCount());
    }

    /** The manager opened on a first page of two videos, one under review, with a next page. */
    private View openWithFirstPage() throws Exception {
        // The reply is set as a full envelope so that nextPage and stamp can be given along with
        // the data.
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        server.reply(API + "shortVideo/anchorNewSlideList", "{\"code\":0,\"codemsg\":\"\",\"nextPage\":true,\"stamp\":\"s1\","
                + "\"data\":{\"anchorList\":[{\"videoId\":5},{\"videoId\":6,\"verifyText\":\"审核中\"}]}}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "VideoManagerFragment", null);
        View root = activity.getWindow().getDecorView();
        waitFor("videos", () -> currentTag() == FragmentTag.VIDEOMANAGER_FRAGMENT
                && Screen.find(root, "审核中") != null);
        return root;
    }
}
