/*
 * Picks the camera entry of the chat's more menu and answers the capture intent with RESULT_OK. An
 * image row must appear with no payChat request. Tapping the row must show the large picture view.
 */
package com.beltavik.miliaoliao.module.chat.chatsingle;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.beltavik.miliaoliao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** E3: a photo taken from the chat's more menu is sent directly as an image message; tapping it shows it large. */
public class SendPictureTest extends ChatPageTest {

    @Test
    public void photoIsSentAsImage() throws Exception {
        openChat("{\"state\":1,\"userInfo\":{\"userId\":42,\"nickName\":\"Lily\"}}");
        // The more menu must be opened first; the camera entry is tvp_id_item2 inside it.
        chat.findViewById(R.id.iv_id_chat_input_menu_more).performClick();
        chat.findViewById(R.id.tvp_id_item2).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result Intent is empty, so the image row cannot depend on data returned in it.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor("image row", () -> rows(list) == 2);

        // The content area of the image row, not the whole row, is what opens the large view.
        message(1).findViewById(R.id.content).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_id_pic).getVisibility());
        // Sending a picture must not go through payChat.
        assertNull(server.lastRequest(API + "textChatYX/payChat"));
    }
}
