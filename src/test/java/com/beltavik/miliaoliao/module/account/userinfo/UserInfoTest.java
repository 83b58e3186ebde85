/*
 * Opens the profile page through the router and waits for the server's nickname to appear. It then
 * edits the nickname and checks that both the back key and the title-bar back raise the unsaved
 * prompt without leaving. Finally it saves, which sends the new nickname and returns home. The
 * prompt is read as the platform dialog fragment tagged AlertDlg.
 */
package com.beltavik.miliaoliao.module.account.userinfo;

import android.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** I1: the profile page shows the server's profile; an unsaved edit is questioned on back (key or title bar); saving sends it and leaves. */
public class UserInfoTest extends LoggedInPageTest {

    @Test
    public void editNicknameAsksOnBackAndSaves() throws Exception {
        reply("user/info/detail", "{\"userid\":7,\"nickname\":\"Mia\",\"mobile\":\"13800000000\"}");
        reply("user/info/change", "{}");
        startHome();
        FragmentRouter.navigate(activity, activity.pageManager, "UserInfoFragment", "");
        View page = openedPage(FragmentTag.USERINFO_FRAGMENT);
        EditText nickname = (EditText) page.findViewById(R.id.account_userinfo_edit_nickname);
        // The edit is made only after the loaded nickname is shown, so the loaded value cannot
        // replace the typed one.
        waitFor("profile", () -> "Mia".contentEquals(nickname.getText()));

        nickname.setText("Mina");
        // Only a key-down is sent here, and it must be enough to raise the prompt.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("unsaved prompt", () -> ShadowDialog.getLatestDialog() != null && Screen.find(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "返回不保存数据哟") != null);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(FragmentTag.USERINFO_FRAGMENT, currentTag());
        // Waiting until the first prompt is gone means the next check of prompt() can only succeed
        // on a new dialog.
        waitFor("prompt closed", () -> prompt() == null);
        page.findViewById(R.id.titlebar_left_btn).performClick();
        waitFor("unsaved prompt on the title-bar back", () -> prompt() != null);
        assertEquals(FragmentTag.USERINFO_FRAGMENT, currentTag());
        prompt().dismiss();

        page.findViewById(R.id.user_info_next).performClick();
        waitFor("saved and left", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
        assertEquals("Mina", sent("user/info/change").getString("nickname"));
    }

    /**
     * Gives null while no dialog with that tag is shown.
     */
    private DialogFragment prompt() {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("AlertDlg");
    }
}
