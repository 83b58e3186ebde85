/*
 * Checks the wallet page with an earner logged in. It opens from home and shows the balance and
 * packs from recharge/price/list. Tapping the first pack opens its checkout URL in the web page.
 * After going back, the income link opens a second page, whose URL must differ from the
 * checkout's.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet;

import android.widget.TextView;

import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.ApiEndpoints;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;
import com.beltavik.miliaoliao.publicmodule.stringChangeFragment.FragmentRouter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** G8, G9: the wallet shows the diamond balance and packs, a pack opens its H5 checkout, and an earner's "我的收益" opens the income H5 page. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsBalanceAndOpensCheckoutAndIncome() throws Exception {
        saveLoggedInUser(7);
        // an earner: income status 1 shows "我的收益"
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\",\"nickname\":\"Me\","
                + "\"incomeStatus\":1}");
        // Only the first pack carries this URL; the second has no actionUrl and only serves to
        // show that the list has loaded.
        String checkout = server.getBaseUrl() + "/h5/pay?price=1";
        reply("recharge/price/list", "{\"balance\":120,\"prices\":[{\"priceId\":1,\"money\":6,\"title\":\"60钻\","
                + "\"actionUrl\":\"" + checkout + "\"},{\"priceId\":2,\"money\":30,\"title\":\"300钻\"}]}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);
        FragmentRouter.navigate(activity, activity.pageManager, "WalletFragment", null);
        waitFor("packs", () -> currentTag() == FragmentTag.WALLET_FRAGMENT
                && Screen.find(activity.getWindow().getDecorView(), "300钻") != null);
        // The balance shows as the bare number, 120, with no unit.
        assertEquals("120", ((TextView) activity.findViewById(R.id.diamond_surplus)).getText().toString());

        Screen.tap(activity.getWindow().getDecorView(), "60钻");
        waitFor("checkout", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT
                && checkout.equals(Screen.webUrl(activity)));

        // Goes back through the page manager, not through a key event.
        activity.pageManager.goBack();
        waitFor("wallet again", () -> currentTag() == FragmentTag.WALLET_FRAGMENT);
        Screen.tap(activity.getWindow().getDecorView(), "我的收益");
        // Excluding the checkout URL keeps the wait from passing on the web page that still shows
        // the pack.
        waitFor("income page", () -> currentTag() == FragmentTag.WEB_SINGLE_SAVE_FRAGMENT
                && Screen.webUrl(activity) != null && !checkout.equals(Screen.webUrl(activity)));
        // The income URL is the server base plus incomeH5PageUrl with a query string after '?';
        // the assertion message shows the actual URL on failure.
        assertTrue(Screen.webUrl(activity), Screen.webUrl(activity)
                .startsWith(server.getBaseUrl() + ApiEndpoints.incomeH5PageUrl + "?"));
    }
}
