/*
 * Opens the about-us page from home and checks its version row against the versionName the package
 * manager reports, prefixed with V. It then checks that the title bar's left button returns home.
 */
package com.beltavik.miliaoliao.module.setting;

import android.view.View;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.module.LoggedInPageTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J5: the about-us page shows the app's version name. */
public class AboutUsTest extends LoggedInPageTest {

    @Test
    public void showsVersionName() throws Exception {
        startHome();
        activity.pageManager.showFragment(FragmentTag.ABOUTUS_FRAGMENT, false, null, true);
        View page = openedPage(FragmentTag.ABOUTUS_FRAGMENT);
        // Read at run time, so the check holds for whatever version name the build sets.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("V" + version, text(page, R.id.setting_info_itme_version));
        page.findViewById(R.id.titlebar_left_btn).performClick();
        waitFor("back home", () -> currentTag() == FragmentTag.HOME_MAIN_FRAGMENT);
    }
}
