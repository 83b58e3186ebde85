/*
 * Routes to the two media viewers. The gallery dialog gets a start index and a JSON array of
 * picture names, and it must show three pages at index 1. The video dialog gets an address and
 * must add a fragment tagged VideoPlayExoDlg with a player view. That fragment must be removed
 * when its close button is clicked.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.support.v4.view.ViewPager;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import widget.viewPager.MultiplexTagViewPager;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** D13: the router shows the picture gallery at the given picture and the video player. */
public class MediaViewerTest extends LoggedInPageTest {

    @Test
    public void galleryAndVideoPlayerShow() throws Exception {
        startHome();

        // strValue1 is the start index and strValue2 a JSON array string, hence the escaped
        // quotes; three names give three pages.
        FragmentRouter.navigate(activity, activity.pageManager, "GalleryDialog",
                "{\"strValue1\":\"1\",\"strValue2\":\"[\\\"a.png\\\",\\\"b.png\\\",\\\"c.png\\\"]\"}");
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertTrue(gallery instanceof GalleryDialog && gallery.isShowing());
        // The pager is wrapped by MultiplexTagViewPager, so it is read through getViewPager.
        ViewPager pager = ((MultiplexTagViewPager) gallery.findViewById(R.id.mvp_id_gallery_viewpager)).getViewPager();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The gallery is dismissed before routing to the video player.
        gallery.dismiss();

        // The router name VideoPlayDlg differs from the fragment tag looked up below.
        FragmentRouter.navigate(activity, activity.pageManager, "VideoPlayDlg", "{\"strValue1\":\"http://127.0.0.1/v.mp4\"}");
        // The player is found through the activity's framework fragment manager, not a support
        // one.
        waitFor("player", () -> activity.getFragmentManager().findFragmentByTag("VideoPlayExoDlg") != null);
        DialogFragment player = (DialogFragment) activity.getFragmentManager().findFragmentByTag("VideoPlayExoDlg");
        assertNotNull(player.getView().findViewById(R.id.epw_player));
        player.getView().findViewById(R.id.iv_close).performClick();
        // A null lookup means the fragment was removed, not just hidden, since a hidden fragment
        // is still found by tag.
        waitFor("player closed", () -> activity.getFragmentManager().findFragmentByTag("VideoPlayExoDlg") == null);
    }
}
