/*
 * Runs on a background thread started by WeiboManager after a valid sign-in. It requests the Weibo
 * users/show endpoint for the given token and uid, logs the response body, then reports to the
 * owner's sign-in callback. When the request completes it reports success with type 0 and no data;
 * any exception reports type 1 with a fixed error message.
 */
package com.beltavik.miliaoliao.third.authsharepay.weibo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tools.utils.Logger;

class UserInfoTask implements Runnable {

    final WeiboManager owner;
    final String accessToken;
    final String uid;

    UserInfoTask(WeiboManager owner, String accessToken, String uid) {
        this.owner = owner;
        this.accessToken = accessToken;
        this.uid = uid;
    }

    @Override
    public void run() {
        try {
            URL url = new URL("https://api.weibo.com/2/users/show.json?access_token=" + accessToken + "&uid=" + uid);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            int respCode = conn.getResponseCode();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            // Only a 200 response is read. Any other code leaves the buffer empty, so an empty
            // body is logged and the success notification still follows.
            if (respCode == 200) {
                InputStream in = conn.getInputStream();
                int len;
                while ((len = in.read(b)) != -1) {
                    stream.write(b, 0, len);
                }
            }
            Logger.logTagged("WeiboUtil", "userinfo: " + new String((stream.toByteArray())));
            owner.notifyCallback(0, "", null);
        } catch (Exception e) {
            e.printStackTrace();
            owner.notifyCallback(1, "登录出现错误", null);
        }
    }
}
