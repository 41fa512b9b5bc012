/*
 * Robolectric tests of the house-ad flow against a stub server whose requests are read from
 * serverLog. The launch test follows SplashActivity through MapListActivity into HouseAdsActivity,
 * then checks the tap report, the toast shown without a store app and the close report. The other
 * tests call requestAds or loadInterstitialAd directly after setting shared preferences and flags.
 * They cover the session mode, the time mode, a failed getAd answer and a user registered at an
 * earlier launch. AppTestSupport.reset runs before each test.
 */
package com.alritra.houseads;

import static com.alroto.adventurerobot.AppTestSupport.serverLog;
import static com.alroto.adventurerobot.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alroto.adventurerobot.AppTestSupport;
import com.alroto.adventurerobot.Ativities.MapListActivity;
import com.alroto.adventurerobot.Ativities.SplashActivity;
import com.alroto.adventurerobot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    /**
     * A one-slot array, so the listener's anonymous class can store the failure message where the
     * test then reads it.
     */
    private final String[] failure = new String[1];

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private static Intent nextStarted(final Activity activity) throws Exception {
        // Starts can happen after network answers, so the helper polls until one is queued and
        // then takes it off the queue.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private HouseAdsActivity showAdFromLaunch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent SplashActivity started is what builds MapListActivity, as on a real launch;
        // the house ad it shows comes next.
        MapListActivity mapList = Robolectric.buildActivity(MapListActivity.class, nextStarted(splash)).setup().get();
        Intent ad = nextStarted(mapList);
        assertEquals(HouseAdsActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(AppApplication.adShown);
        return Robolectric.buildActivity(HouseAdsActivity.class, ad).setup().get();
    }

    @Test
    public void theLaunchShowsTheHouseAdAndReportsItsTapAndItsClose() throws Exception {
        HouseAdsActivity ad = showAdFromLaunch();
        ImageView image = ad.findViewById(R.id.img_ad);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The width 180 checks that the served picture, not some other bitmap, reached the
        // ImageView.
        assertEquals(180, shown.getWidth());
        assertTrue(serverLog().contains("GET http://api-host.example/images/skyblock_ad.png"));

        image.performClick();
        assertEquals("market://details?id=com.example.skyblock", shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());
        // The report goes to the server asynchronously, so the test waits for it before checking
        // the answer parameter.
        waitUntil(() -> serverLog().contains("setAppWeight?appId=com.example.skyblock&userId="));
        assertTrue(serverLog().contains("&adResponse=INTERESTED"));
        assertTrue(HouseAds.getInstance().isAdClicked());

        // Built with no intent; it reads the same HouseAds state and bitmap as the first screen.
        HouseAdsActivity again = Robolectric.buildActivity(HouseAdsActivity.class).setup().get();
        // On a device without a store app the tap shows a toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        again.findViewById(R.id.img_ad).performClick();
        assertEquals("Not found!!!", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.btn_close).performClick();
        assertTrue(again.isFinishing());
        assertTrue(HouseAds.getInstance().isAdClosed());
        waitUntil(() -> serverLog().contains("&adResponse=NO_INTEREST"));
    }

    /** A HouseAds whose user and image URL are known, so that a request goes straight to getAd. */
    private HouseAds registeredHouseAds() {
        HouseAds houseAds = HouseAds.getInstance();
        houseAds.setUserCreated(true);
        houseAds.setAdUrlFetched(true);
        houseAds.setAdListener(new HouseAdsListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked(String packageId) {
            }

            @Override
            public void onAdLoaded(Bitmap bitmap) {
            }

            @Override
            public void onAdFailed(String message) {
                failure[0] = message;
            }
        });
        return houseAds;
    }

    @Test
    public void sessionModeAsksForAnAdOnlyOnEverySecondSession() {
        Context context = RuntimeEnvironment.getApplication();
        HouseAds houseAds = registeredHouseAds();
        houseAds.setAdsMode(HouseAds.AdsMode.SESSION);
        for (int session : new int[]{0, 1, 3}) {
            // With the stored session count at 0, 1 and 3, no load starts; at 4 one does.
            HouseAds.getSharedPrefsEditor(context).putInt(HouseAds.kapplicationSessions, session).commit();
            houseAds.requestAds(context);
            // Each failing case must leave isAdLoading false, or the later assertTrue would prove
            // nothing.
            assertFalse("session " + session, HouseAds.isAdLoading);
        }
        HouseAds.getSharedPrefsEditor(context).putInt(HouseAds.kapplicationSessions, 4).commit();
        houseAds.requestAds(context);
        assertTrue(HouseAds.isAdLoading);
    }

    @Test
    public void aFailedGetAdAnswerReachesOnAdFailed() throws Exception {
        // Points the stub server at another folder, whose getAd answer is the failure this test
        // expects.
        System.setProperty("stub.server.root", System.getProperty("user.dir") + "/target/test-classes/www-ad-failed");
        registeredHouseAds().loadInterstitialAd(RuntimeEnvironment.getApplication());
        waitUntil(() -> failure[0] != null);

        // The message must reach onAdFailed exactly as the server sent it.
        assertEquals("operation failed", failure[0]);
        assertTrue(serverLog().contains("GET http://api-host.example/api/userApp/getAd?appId="));
        // The failed load no longer blocks the next request.
        assertFalse(HouseAds.isAdLoading);
    }

    @Test
    public void timeModeStoresTheFirstAdTimeAndThenWaitsADay() {
        Context context = RuntimeEnvironment.getApplication();
        HouseAds houseAds = registeredHouseAds();
        houseAds.setAdsMode(HouseAds.AdsMode.TIME);
        houseAds.requestAds(context);
        assertTrue(HouseAds.isAdLoading);
        assertTrue(HouseAds.getSharedPrefs(context, HouseAds.MYPREFS).getLong(houseAds.klastAdTime, 0) > 0);

        // The flag is cleared by hand, so the next request's effect can be seen.
        HouseAds.isAdLoading = false;
        long now = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600000 ms is ten minutes before now, too soon, so no load starts.
        HouseAds.getSharedPrefsEditor(context).putLong(houseAds.klastAdTime, now - 10 * 60 * 1000L).commit();
        houseAds.requestAds(context);
        assertFalse(HouseAds.isAdLoading);
        // 25 * 60 * 60 * 1000 = 90000000 ms is 25 hours back, more than a day, so a load starts.
        HouseAds.getSharedPrefsEditor(context).putLong(houseAds.klastAdTime, now - 25 * 60 * 60 * 1000L).commit();
        houseAds.requestAds(context);
        assertTrue(HouseAds.isAdLoading);
        // The stored time moves up to the new request, at or after now.
        assertTrue(HouseAds.getSharedPrefs(context, HouseAds.MYPREFS).getLong(houseAds.klastAdTime, 0) >= now);
    }

    @Test
    public void aLaterLaunchWithTheUserRegisteredBeforeAsksForTheAdAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        HouseAds houseAds = HouseAds.getInstance();
        // These values match the state left by an earlier launch: a user created and an image base
        // URL stored.
        HouseAds.getSharedPrefsEditor(context).putBoolean(houseAds.kisUserCreated, true)
                .putString(houseAds.kimagesBaseUrl, "http://api-host.example/images/").commit();
        houseAds.requestAds(context);
        assertTrue(HouseAds.isAdLoading);
    }
}
