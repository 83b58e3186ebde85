/*
 * Reads cached user profiles from the SDK and requests fresh ones in batches of at most 150
 * accounts.
 */
package components.im.netease;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserInfoUtils {

    public static NimUserInfo getUserInfo2(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public static List<NimUserInfo> getAllUserInfo2() {
        return NIMClient.getService(UserService.class).getAllUserInfo();
    }

    // 分批获取用户信息，每批150人
    public static void fetchUserInfos(List<String> accountList, RequestCallback<List<NimUserInfo>> callback) {
        // A null or empty list returns at once and never calls the callback.
        if (accountList == null || accountList.size() <= 0) {
            return;
        }

        List<String> accounts;
        // The batch count rounds up. For example, 320 accounts give 320 / 150 = 2, plus one for
        // the remainder, so 3 batches of 150, 150 and 20.
        boolean single = accountList.size() <= 150;
        int size;
        int num;
        if(!single) {
            size = accountList.size();
            num = size / 150;
            if(size % 150 > 0) {
                ++num;
            }
        } else {
            num = 1;
        }

        for(int i = 0; i < num; ++i) {
            // The last batch runs to the end of the list and picks up the remainder.
            if(i == num - 1) {
                accounts = accountList.subList(150 * i, accountList.size());
            } else {
                accounts = accountList.subList(150 * i, 150 * (i + 1));
            }

            // The same callback is attached to every batch, so it fires once per batch rather than
            // once overall.
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
        }

    }
}
