/*
 * Drives SplashActivity down its three launch paths: a served config that opens MapListActivity
 * and registers the user, a failing config request that leaves the splash up with a toast, and no
 * network, where a dialog leads to the WiFi settings. reset() runs before each test, so the server
 * root changed in one test is back to normal for the next.
 */
package com.alroto.adventurerobot;

import static com.alroto.adventurerobot.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.alroto.adventurerobot.Ativities.MapListActivity;
import com.alroto.adventurerobot.Ativities.SplashActivity;
import com.alritra.houseads.HouseAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void onlineLaunchRegistersTheUserKeepsTheConfigValueAndOpensTheMapList() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Peek leaves the intent queued, so the get below still finds it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MapListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // reset() sets this field to 0, so a 3 here was written during this launch.
        assertEquals(3, AppController.value);
        final SharedPreferences prefs = splash.getSharedPreferences(HouseAds.MYPREFS, Context.MODE_PRIVATE);
        // reset() nulls HouseAds' cached preference handles, so the count comes from this test's
        // preferences: one launch, one session.
        assertEquals(1, prefs.getInt(HouseAds.kapplicationSessions, 0));
        // Registering the user can end after the next screen has started, so this flag is awaited
        // rather than read at once.
        waitUntil(() -> prefs.getBoolean("isUserCreated", false));
        assertEquals("http://api-host.example/images/", prefs.getString("imagesBaseUrl", ""));
        assertTrue(AppTestSupport.serverLog().contains("GET http://api-host.example/api/user/addUser?appId="
                + splash.getPackageName()));
    }

    @Test
    public void aFailedConfigRequestShowsAToastAndStaysOnTheSplash() throws Exception {
        // Serves each request from a subfolder of the usual root; the test expects the config
        // request to find no file there and get a 404.
        System.setProperty("stub.server.root", AppTestSupport.SERVER_ROOT + "/missing");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void offlineLaunchAsksForWifiAndItsButtonOpensTheWifiSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the activity is built, so the splash sees no active network from its first
        // check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn WiFi ON and Retry", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The dialog is up right after setup, with no wait; idling after the click lets the
        // settings start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
