package com.alroto.adventurerobot;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alritra.houseads.AppApplication;
import com.alritra.houseads.HouseAds;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Shared by the tests: waiting for the stand-in server's answers, its request log, and the static
 * state that the app keeps from one test to the next.
 */
public final class AppTestSupport {

    /**
     * Read once at load, so reset() can restore the root after a test points the property
     * elsewhere.
     */
    public static final String SERVER_ROOT = System.getProperty("stub.server.root");

    private AppTestSupport() {
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The deadline uses the wall clock. Each turn moves the paused main looper on by 10
            // ms, and the sleep gives background threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** The requests the stand-in server has had, one "METHOD URL" a line. */
    public static String serverLog() throws Exception {
        File log = new File(System.getProperty("stub.server.log"));
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Clears what the app keeps in static fields, and points the stand-in server at its files. */
    public static void reset() throws Exception {
        System.setProperty("stub.server.root", SERVER_ROOT);
        // The server appends to this file, so deleting it keeps only this test's requests.
        new File(System.getProperty("stub.server.log")).delete();
        // Only reference fields go here: setting a primitive to null throws
        // IllegalArgumentException. Each name must match a field declared in HouseAds.
        for (String name : new String[]{"instance", "queue", "mSharedPreferences", "mEditor", "mContext",
                "interstitialBitmap"}) {
            setStatic(name, null);
        }
        setStatic("isAdLoading", false);
        setStatic("firstAd", true);
        AppApplication.adShown = false;
        AppApplication.myBitmap = null;
        AppController.value = 0;
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = HouseAds.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
