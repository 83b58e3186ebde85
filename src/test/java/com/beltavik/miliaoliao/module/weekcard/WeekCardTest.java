/*
 * Checks the week card page: after a logged-in start on home it is opened by name, its price
 * request must carry category 8, and tapping the green card row leads to the web page.
 */
package com.beltavik.miliaoliao.module.weekcard;

import com.alibaba.fastjson.JSONObject;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** G7: the week card page lists the category 8 green card prices and a row opens the H5 checkout. */
public class WeekCardTest extends AppTestBase {

    @Test
    public void greenCardRowOpensCheckout() throws Exception {
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}");
        String url = server.getBaseUrl() + "/h5/week";
        // Prices come in two groups; only the green row has the title the test waits for and an
        // actionUrl, and the yellow group's row is never tapped.
        reply("category/price/list", "{\"greenPrice\":{\"prices\":[{\"priceId\":81,\"money\":18,\"title\":\"绿钻7天\","
                + "\"buttonName\":\"购买\",\"actionUrl\":\"" + url + "\"}]},"
                + "\"yellowPrice\":{\"prices\":[{\"priceId\":82,\"money\":28,\"title\":\"黄钻7天\"}]}}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "WeekCardFragment", null);
        waitFor("week cards", () -> currentTag() == FragmentTag.WEEK_CARD_FRAGMENT
                && Screen.find(activity.getWindow().getDecorView(), "绿钻7天") != null);
        // The category sits in the JSON body of the last price request.
        assertEquals(8, JSONObject.parseObject(server.lastRequest(API + "category/price/list").body)
                .getIntValue("category"));
        Screen.tap(activity.getWindow().getDecorView(), "绿钻7天");
        waitFor("checkout", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT);
    }
}
