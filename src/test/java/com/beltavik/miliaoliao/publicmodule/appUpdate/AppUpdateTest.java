/*
 * Checks the in-app update. An APK file is placed under the server's data directory, and
 * checkversion offers it as version 2.0. After a logged-in start, the update controller's dialog
 * must show the version and the notes. Tapping update must then start a view intent for an APK
 * whose file holds exactly the served bytes.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.Screen;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;
import com.beltavik.miliaoliao.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A14: after start a newer version is offered; "update now" downloads the APK and hands it to the installer. */
public class AppUpdateTest extends AppTestBase {

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        // 20000 bytes all set to 7, so the final byte comparison shows the whole download was
        // saved.
        byte[] apk = new byte[20000];
        Arrays.fill(apk, (byte) 7);
        File file = new File(server.getDataDir(), "apk/update.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        reply("checkversion", "{\"version\":\"2.0\",\"content\":\"修复了问题\",\"url\":\""
                + server.getBaseUrl() + "/apk/update.apk\",\"force\":0}");
        saveLoggedInUser(7);
        reply("autoLogin", "{\"userid\":7,\"token\":\"t7\",\"mobile\":\"13800000000\"}");
        MainActivity activity = startApp(FragmentTag.HOME_MAIN_FRAGMENT);

        waitFor("update dialog", () -> UpdateController.getInstance(app).updateDialog != null
                && UpdateController.getInstance(app).updateDialog.isShowing());
        // The version check must send platform "1".
        assertEquals("1", JSON.parseObject(server.lastRequest(API + "checkversion").body).getString("platform"));
        View dialog = UpdateController.getInstance(app).updateDialog.getWindow().getDecorView();
        assertNotNull(Screen.find(dialog, "发现新版本 2.0"));
        assertNotNull(Screen.find(dialog, "修复了问题"));

        Screen.tap(dialog, "立即更新");
        // Holds the intent outside the lambda, which cannot assign a local.
        AtomicReference<Intent> install = new AtomicReference<>();
        waitFor("installer", () -> {
            // Each call takes the next started intent off the queue, so intents that are not view
            // intents are passed over and the view one is kept once seen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install.set(next);
            }
            return install.get() != null;
        });
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        Uri apkUri = install.get().getData();
        // The intent's data is a file path; reading that file back must give the exact served
        // bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(apkUri.getPath()).toPath()));
    }
}
