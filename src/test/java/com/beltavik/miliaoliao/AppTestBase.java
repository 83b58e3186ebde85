package com.beltavik.miliaoliao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.beltavik.miliaoliao.define.FragmentBuilder;
import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import backend.ServerAddressPrefs;
import backend.StandInServer;
import tools.crypto.CryptoUtils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host does: the backend stand-in on loopback with the start's data (plus what a
 * test adds), the app pointed at it through its own address settings, and MainActivity started by
 * Robolectric. The main looper is run, and the clock moved on, until what a test waits for holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static final String API = "/vmi-video-service/api/";

    protected Application app;
    protected StandInServer server;

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        Path data = Files.createTempDirectory("standin-data");
        Path defaults = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(defaults)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(defaults.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to);
                }
            }
        }
        server = StandInServer.start(0, data.toFile());
        ServerAddressPrefs.write(app, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Answers an API path (below /vmi-video-service/api/) with code 0 and the given data JSON. */
    protected void reply(String apiPath, String dataJson) throws IOException {
        server.reply(API + apiPath, "{\"code\":0,\"codemsg\":\"\",\"data\":" + dataJson + "}");
    }

    /** The decoded part of the multipart body last sent to path that contains text, or null. */
    protected String sentPart(String path, String text) {
        for (String line : server.lastRequest(path).body.split("\r\n")) {
            String plain = line.isEmpty() ? null : CryptoUtils.decrypt(line);
            if (plain != null && plain.contains(text)) {
                return plain;
            }
        }
        return null;
    }

    /** A user who logged in before: saved user info and IM account, and not the first launch. */
    protected void saveLoggedInUser(long userId) {
        app.getSharedPreferences("accountinfo", Context.MODE_PRIVATE).edit()
                .putString("userInfo", "{\"userid\":" + userId + ",\"token\":\"t" + userId
                        + "\",\"mobile\":\"13800000000\",\"nickname\":\"Me\"}")
                .putString("im_id", "im" + userId)
                .putString("im_pass", "pass")
                .commit();
        app.getSharedPreferences("AppFirstSetting", Context.MODE_PRIVATE).edit()
                .putBoolean("isappfirst", false).commit();
    }

    /** Starts the app from its launcher and waits until start-up has opened the first page. */
    protected MainActivity startApp(FragmentBuilder.FragmentTag firstPage) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("first page " + firstPage, () -> currentTag() == firstPage);
        return activity;
    }

    protected static FragmentBuilder.FragmentTag currentTag() {
        return AppState.activity == null || AppState.activity.pageManager == null
                ? null : AppState.activity.pageManager.getCurrentTag();
    }

    /** Runs the main looper, moving the clock on, until the condition holds (at most 20 s). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into target/screenshots (or -DscreenshotDir) as NAME.png. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshotDir", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        return out;
    }
}
