/*
 * Checks the My tab's two layouts, each from one user/myPage reply. isV 0 gives the ordinary
 * user's level, VIP mark and a ten-row menu, and isV 1 gives an anchor's prices, verify text and
 * an eleven-row menu. openMyTab must run after the reply is set, since it waits on the nickname
 * that the reply carries.
 */
package com.beltavik.miliaoliao.module.home.my;

import android.view.View;
import android.widget.ListView;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** C8: the My tab shows the server's summary and the menu of an ordinary user or of an anchor; rows and avatar open pages. */
public class MyTabTest extends LoggedInPageTest {

    private View openMyTab() throws Exception {
        startHome();
        View decor = activity.getWindow().getDecorView();
        decor.findViewById(R.id.rl_id_tab_my).performClick();
        // Every reply here names Mia, so the nickname showing means the page data has been
        // applied.
        waitFor("my page data", () -> "Mia".equals(text(decor, R.id.tv_id_owner_nickname)));
        return decor;
    }

    @Test
    public void userSeesLevelVipAndMenu() throws Exception {
        reply("user/myPage", "{\"isV\":0,\"vip\":1,\"nickname\":\"Mia\",\"userInfo\":{\"userId\":7,\"normalLevel\":\"Lv3\"}}");
        View decor = openMyTab();
        assertEquals("Lv3", text(decor, R.id.tv_id_owner_level));
        assertEquals(View.VISIBLE, decor.findViewById(R.id.iv_id_owner_vip).getVisibility());
        assertEquals(View.GONE, decor.findViewById(R.id.tv_id_owner_video_price).getVisibility());
        ListView list = (ListView) decor.findViewById(R.id.lv_dynamic_add);
        // Header rows are subtracted so that only menu entries are counted; ten is the ordinary
        // user's menu.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount());

        // Position 7 after the headers is the eighth menu entry, which the next line pins as the
        // album row before it is clicked.
        View albumRow = row(list, list.getHeaderViewsCount() + 7);
        assertEquals("我的相册", text(albumRow, R.id.tv_id_content_item_text_1));
        albumRow.findViewById(R.id.ll_id_content_item_1).performClick();
        waitFor("album", () -> currentTag() == FragmentTag.ALBUM_FRAGMENT);
        activity.pageManager.goBack();
        waitFor("home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        decor.findViewById(R.id.rniv_id_owner_head).performClick();
        waitFor("profile", () -> currentTag() == FragmentTag.USERINFO_FRAGMENT);
    }

    @Test
    public void anchorSeesPricesAndAnchorMenu() throws Exception {
        reply("user/myPage", "{\"isV\":1,\"nickname\":\"Mia\",\"verifyText\":\"已认证\",\"userInfo\":{\"userId\":7,"
                + "\"anchorPrice\":\"30/min\",\"anchorAudioPrice\":\"10/min\",\"anchorTypeAudio\":1}}");
        View decor = openMyTab();
        assertEquals("30/min", text(decor, R.id.tv_id_owner_video_price));
        assertEquals("10/min", text(decor, R.id.tv_id_owner_audio_price));
        assertEquals("已认证", text(decor, R.id.tv_verify_tip));
        assertEquals(View.GONE, decor.findViewById(R.id.tv_id_owner_level).getVisibility());
        ListView list = (ListView) decor.findViewById(R.id.lv_dynamic_add);
        // The anchor menu has one entry more than the ordinary menu; it has no 成为主播 row but has
        // 我的视频.
        assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertNull(Screen.find(decor, "成为主播"));
        assertNotNull(Screen.find(decor, "我的视频"));
    }
}
