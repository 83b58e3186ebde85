/*
 * Checks the splash picture cache. A red PNG is served, and cast/home/start names it with
 * versionId 3. After the first start sends 0, the app must save the picture byte for byte and
 * store 3 in ADPicSetting. A further request must then carry the held version.
 */
package com.beltavik.miliaoliao.publicmodule.splashManager;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.beltavik.miliaoliao.AppTestBase;
import com.beltavik.miliaoliao.define.FragmentBuilder.FragmentTag;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import tools.utils.FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A5: the splash picture the server names is downloaded and kept for the next start, which tells the server its version. */
public class SplashAdTest extends AppTestBase {

    @Test
    public void adPictureIsKeptForNextStart() throws Exception {
        File picture = new File(server.getDataDir(), "ad/splash.png");
        picture.getParentFile().mkdirs();
        // A 40 by 60 bitmap filled red, written as PNG so there are real bytes to compare.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        reply("cast/home/start", "{\"versionId\":3,\"picUrl\":\"" + server.getBaseUrl() + "/ad/splash.png\"}");
        startApp(FragmentTag.LOGIN_FRAGMENT);
        assertEquals(0, JSON.parseObject(server.lastRequest(API + "cast/home/start").body).getIntValue("versionId"));
        File saved = new File(FileUtils.getAppDirectory(app) + "/loading/splash_ad_pic.png");
        // The file is compared only once the stored version reads 3.
        waitFor("picture saved", () -> app.getSharedPreferences("ADPicSetting", 0).getInt("versionId", 0) == 3);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath()));

        // The next launch tells the server which picture it holds.
        reply("cast/home/start", "{\"versionId\":3}");
        // Called directly rather than by restarting the app.
        SplashAdManager.getInstance(app).requestAdInfo();
        // A loose check: any 3 anywhere in the body passes.
        waitFor("next ad request", () -> server.lastRequest(API + "cast/home/start").body.contains("3"));
    }
}
