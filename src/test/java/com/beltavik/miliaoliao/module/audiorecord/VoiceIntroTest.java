/*
 * Opens the voice intro list through the router. It checks the duration of one recording and the
 * review text of the other. Choosing the one under review only shows a toast, while choosing the
 * other sends its audioId to the select endpoint.
 */
package com.beltavik.miliaoliao.module.audiorecord;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** H4: the voice intro list from the server; one under review can't be chosen, another is chosen as active. */
public class VoiceIntroTest extends AppTestBase {

    @Test
    public void listedIntroIsChosen() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        // Both recordings have status 0; only 82 carries verifyText 审核中, and it must still be
        // refused.
        reply("anchor/audio/list", "[{\"audioId\":81,\"url\":\"a.mp3\",\"audioTime\":\"12''\",\"status\":0},"
                + "{\"audioId\":82,\"url\":\"b.mp3\",\"audioTime\":\"8''\",\"verifyText\":\"审核中\",\"status\":0}]");
        reply("anchor/audio/select", "null");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        FragmentRouter.navigate(activity, activity.pageManager, "AudioRecordFragment", "{\"strValue1\":\"0\"}");
        waitFor("recordings page", () -> currentTag() == FragmentTag.AUDIO_RECORD_FRAGMENT);
        ListView list = activity.findViewById(R.id.audio_record_list);
        // Both rows must be attached before their child views are read by position.
        waitFor("recordings", () -> list.getChildCount() == 2);
        assertEquals("12''", ((TextView) list.getChildAt(0).findViewById(R.id.tv_audio_time)).getText().toString());
        assertEquals("审核中", ((TextView) list.getChildAt(1).findViewById(R.id.tv_audio_status)).getText().toString());

        list.getChildAt(1).findViewById(R.id.audio_item_checks).performClick();
        // The toast is read at once, without a wait, and no select request may have been made.
        assertEquals("审核中语音不可选择", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest(API + "anchor/audio/select"));

        list.getChildAt(0).findViewById(R.id.audio_item_checks).performClick();
        waitFor("chosen", () -> server.lastRequest(API + "anchor/audio/select") != null);
        // The select request names recording 81, the first row.
        assertEquals(81, JSON.parseObject(server.lastRequest(API + "anchor/audio/select").body).getLongValue("audioId"));
    }
}
