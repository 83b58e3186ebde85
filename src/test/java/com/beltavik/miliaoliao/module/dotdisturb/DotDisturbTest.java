/*
 * Opens the do-not-disturb page with a staged two-entry list and checks the two setting views,
 * found in it by class. The first entry (condition 1, status 0, one user) fills the disturb view:
 * the global switch is off and the single-user row is shown. Tapping the switch sends type 0 and
 * status 1, and the box is checked afterwards. The second entry (condition 0, a content text)
 * leaves the stealth view on its tip, and the tip's charge link opens the VIP page.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.login.AccountTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J2: do-not-disturb page: the server's list sets the global switch, a confirmed change turns it on;
 * stealth without the VIP condition shows the server's tip and sends the user to the VIP page.
 */
public class DotDisturbTest extends AccountTestBase {

    @Test
    public void disturbSwitchAndVipGate() throws Exception {
        reply("user/disturb/new/page", "[{\"condition\":1,\"status\":0,\"data\":[{\"userId\":5,\"nickName\":\"Ann\",\"status\":0}]},"
                + "{\"condition\":0,\"content\":\"开通会员才能隐身\"}]");
        reply("setting/user/new/disturb", "null");
        startLoggedIn();
        route("DotDisturbSetFragment", FragmentTag.DOT_DISTURB_FRAGMENT);

        View root = activePage(FragmentTag.DOT_DISTURB_FRAGMENT).getView();
        View disturb = find(root, DisturbSetView.class);
        View stealth = find(root, StealthSetView.class);
        waitFor("disturb page filled", () -> disturb.findViewById(R.id.ll_has_permission).getVisibility() == View.VISIBLE);
        CheckBox global = (CheckBox) disturb.findViewById(R.id.cb_global);
        assertFalse(global.isChecked());
        assertEquals(View.VISIBLE, disturb.findViewById(R.id.rl_single).getVisibility());

        global.performClick();
        JSONObject body = sent("setting/user/new/disturb");
        assertEquals(0, body.getIntValue("type"));
        assertEquals(1, body.getIntValue("status"));
        waitFor("global switch on", global::isChecked);

        assertEquals(View.VISIBLE, stealth.findViewById(R.id.rl_no_permission).getVisibility());
        assertEquals("开通会员才能隐身", ((TextView) stealth.findViewById(R.id.tv_no_permission_tip)).getText().toString());
        stealth.findViewById(R.id.tv_no_permission_charge).performClick();
        waitFor("VIP page", () -> currentTag() == FragmentTag.MY_VIP_FRAGMENT);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * instance of type in that order, or null if there is none. A view that is not a ViewGroup
     * ends the search at itself.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
