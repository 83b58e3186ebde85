/*
 * Tests posting a picture on the dynamic page, opened through the router. chooseAlbum taps the add
 * slot and picks the album entry of the sheet that opens. pickPicture builds on it: it writes a
 * small JPEG into the app's files and sets it as the album's selection before confirming. One test
 * passes the gates first: publishing with no picture and opening the album without the storage
 * permission each toast; then the picture and text are published and home reopens. The other test
 * stages a failed publish and checks the grid afterwards.
 */
package com.beltavik.miliaoliao.module.dynamic;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.module.dialog.PicChoiceDialog;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceData;
import com.beltavik.miliaoliao.widget.picchoiceview.PicChoiceView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import tools.permission.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I4: a picture post needs a picture and the album the storage permission; pictures picked from the album are uploaded with the text, and the page closes. */
public class DynamicPublishTest extends LoggedInPageTest {

    /** Taps the add slot and chooses the album in the sheet that opens. */
    private static void chooseAlbum(View page) {
        page.findViewById(R.id.iv_item).performClick();
        // The wait needs a dialog that is showing and holds the 相册 text, so the tap never lands on
        // an older dialog.
        waitFor("add choice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册") != null);
        Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
    }

    /** Opens the album and ticks one picture of the device gallery. */
    private void pickPicture(View page) throws Exception {
        chooseAlbum(page);
        waitFor("album", () -> ShadowDialog.getLatestDialog() instanceof PicChoiceDialog);
        Dialog album = ShadowDialog.getLatestDialog();
        File picture = new File(activity.getFilesDir(), "p1.jpg");
        // A real 8 by 8 JPEG is written so that the selected path names an existing image file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PicChoiceData choice = new PicChoiceData();
        choice.setPath(picture.getPath());
        ((PicChoiceView) album.findViewById(R.id.pcv_id_pic_choice_view)).setCur(Collections.singletonList(choice));
        album.findViewById(R.id.titlebar_right_btn).performClick();
    }

    @Test
    public void publishPicturePost() throws Exception {
        reply("dynamic/publish/picture", "{}");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "DynamicPublishFragment", "{\"strValue1\":\"0\"}");
        View page = openedPage(FragmentTag.DYNAMIC_PUBLISH_FRAGMENT);
        page.findViewById(R.id.titlebar_right_btn).performClick();
        assertEquals("请选择图片或视频!", ShadowToast.getTextOfLatestToast());

        chooseAlbum(page);
        // Without the storage permission, choosing the album toasts this request. The permission
        // is granted before pickPicture tries again.
        assertEquals("打开相册,需要文件存储权限", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        pickPicture(page);

        ((EditText) page.findViewById(R.id.et_text)).setText("今天天气好");
        page.findViewById(R.id.titlebar_right_btn).performClick();
        // Success closes the page, so home becomes the current tag again.
        waitFor("published", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertTrue(ShadowToast.showedToast("发布成功"));
        String body = server.lastRequest(API + "dynamic/publish/picture").body;
        // The upload is a multipart body: one part is named pictures and another holds the text.
        assertTrue(body, body.contains("name=\"pictures\""));
        assertNotNull(body, sentPart(API + "dynamic/publish/picture", "今天天气好"));
    }

    @Test
    public void failedPublishKeepsAddSlot() throws Exception {
        // server.reply sets the whole response, here with code 3 and message 发布失败 instead of a
        // success.
        server.reply(API + "dynamic/publish/picture", "{\"code\":3,\"codemsg\":\"发布失败\"}");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "DynamicPublishFragment", "{\"strValue1\":\"0\"}");
        View page = openedPage(FragmentTag.DYNAMIC_PUBLISH_FRAGMENT);
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        pickPicture(page);

        page.findViewById(R.id.titlebar_right_btn).performClick();
        waitFor("failure shown", () -> ShadowToast.showedToast("发布失败"));
        // The picture and the add slot stay in the grid, so the user can add more and try again.
        assertEquals(2, ((AdapterView<?>) page.findViewById(R.id.eg_items)).getAdapter().getCount());
    }
}
