/*
 * Opens the album through the router and checks that photos from the server appear as grid cells.
 * In edit mode, one chosen photo is deleted after a confirmation dialog; the request names it and
 * its cell goes away. A second test gives a non-JSON body for the list and expects a data error
 * toast. Cells are found by the PhotoItemData each one carries as its tag.
 */
package com.beltavik.miliaoliao.module.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.album.data.PhotoItemData;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** I3: the album shows the server's photos; in edit mode a chosen photo is deleted after confirmation. */
public class AlbumTest extends LoggedInPageTest {

    /** The shown cell of photo id, or null. */
    private static View cell(RecyclerView grid, long id) {
        // Only attached children are searched, so a photo scrolled out of view gives null, the
        // same as a missing one.
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            if (tag instanceof PhotoItemData && ((PhotoItemData) tag).getPhotoId() == id) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void albumListsAndDeletesPhotos() throws Exception {
        // Photo 12 has no bigUrl, so the list must still show a photo that lacks the large image.
        reply("photo/list", "[{\"photoId\":11,\"smallUrl\":\"s11\",\"bigUrl\":\"b11\"},{\"photoId\":12,\"smallUrl\":\"s12\"}]");
        reply("photo/delete", "{}");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "AlbumFragment", "");
        View page = openedPage(FragmentTag.ALBUM_FRAGMENT);
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.rv_album);
        // Waiting for 12, the last photo, makes sure the whole list has been bound.
        waitFor("photos", () -> cell(grid, 12) != null);

        // The right title button enters edit mode, which shows up as the delete button becoming
        // visible.
        page.findViewById(R.id.titlebar_right_btn).performClick();
        waitFor("edit mode", () -> page.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        cell(grid, 11).performClick();
        page.findViewById(R.id.tv_delete).performClick();
        waitFor("confirm", () -> ShadowDialog.getLatestDialog() != null && Screen.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除") != null);
        Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除");
        waitFor("delete request", () -> server.lastRequest(API + "photo/delete") != null);
        // photoId is sent as an array, and its first element must be the chosen photo 11.
        assertEquals(11L, sent("photo/delete").getJSONArray("photoId").getLongValue(0));
        waitFor("photo removed", () -> cell(grid, 11) == null);
    }

    @Test
    public void unreadableListIsToasted() throws Exception {
        // server.reply sends this text as the raw body, with no envelope, so the album receives a
        // list it cannot parse.
        server.reply(API + "photo/list", "服务器维护中");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "AlbumFragment", "");
        openedPage(FragmentTag.ALBUM_FRAGMENT);
        waitFor("data error toast", () -> "数据异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
