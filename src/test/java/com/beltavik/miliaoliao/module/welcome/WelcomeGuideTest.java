/*
 * Checks the welcome guide: starting from login, the guide page is opened directly and must hold
 * three pager pages, and after moving to the last one its visible button must lead back to the
 * login page.
 */
package com.beltavik.miliaoliao.module.welcome;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.login.AccountTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** B10: the welcome guide (a page nothing opens) has three pages; the last one's button leads a new user to login. */
public class WelcomeGuideTest extends AccountTestBase {

    @Test
    public void lastPageLeadsToLogin() throws Exception {
        startApp(FragmentTag.LOGIN_FRAGMENT);
        open(FragmentTag.WELCOME_FRAGMENT);
        WelcomeFragment welcome = (WelcomeFragment) activePage(FragmentTag.WELCOME_FRAGMENT);
        assertEquals(3, welcome.viewPager.getViewPager().getAdapter().getCount());

        welcome.viewPager.setCurrentItem(2);
        waitFor("last page", () -> welcome.viewPager.getViewPager().getCurrentItem() == 2);
        // The pager keeps nearby pages as children too, so the button is found by visibility
        // rather than by child index.
        View button = shownButton(welcome);
        button.performClick();
        waitFor("login page", () -> currentTag() == FragmentTag.LOGIN_FRAGMENT);
    }

    /** The guide button of the page on screen. */
    private static View shownButton(WelcomeFragment welcome) {
        // Returns the first child whose tv_btn is visible; a child without that id is skipped, and
        // the test fails if none is visible.
        for (int i = 0; i < welcome.viewPager.getViewPager().getChildCount(); i++) {
            View button = welcome.viewPager.getViewPager().getChildAt(i).findViewById(R.id.tv_btn);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        throw new AssertionError("no guide button shown");
    }
}
