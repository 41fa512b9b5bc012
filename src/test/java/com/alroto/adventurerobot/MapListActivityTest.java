/*
 * Checks MapListActivity after a normal setup: its four rows with an ad card at index two and the
 * screens the other rows open, installing the map and the addon from files the stub server serves,
 * the offline case that downloads nothing, and the play button when the game is absent. Each
 * install waits for the toast that ends it, since the download runs off the main thread while
 * waitUntil keeps the looper going.
 */
package com.alroto.adventurerobot;

import static com.alroto.adventurerobot.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alroto.adventurerobot.Adapters.ListAdapter;
import com.alroto.adventurerobot.Ativities.GuideActivity;
import com.alroto.adventurerobot.Ativities.InfoActivity;
import com.alroto.adventurerobot.Ativities.MapListActivity;
import com.alroto.adventurerobot.Ativities.MoreAppsActivity;
import com.alritra.houseads.AppApplication;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {

    private MapListActivity activity;
    private final File games = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        // The house ad of this launch is followed in HouseAdsTest.
        AppApplication.adShown = true;
        // setup() takes the activity to resumed and idles the main looper, so posted callbacks
        // such as the stub interstitial's onAdLoaded have run before each test begins.
        activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
    }

    /**
     * Consumes the next recorded start, so successive calls give the started screens in click
     * order; if nothing was started the call throws.
     */
    private String startedScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void rowsHoldTheAdAtIndexTwoAndLeadToTheOtherScreens() {
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Of the four rows, index 2 is the ad; rows 0, 1 and 3 are the ones checked below for the
        // screens they open.
        assertEquals(ListAdapter.ITEM_TYPE_AD, rv.getAdapter().getItemViewType(2));
        View adCard = rv.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(((ViewGroup) adCard).getChildAt(0) instanceof NativeExpressAdView);
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_desc);
        assertEquals("Map Info", first.getText().toString());

        // The interstitial is loaded: each row opens its screen when the ad is closed.
        assertTrue(AppController.isAdLoaded());
        // The stub interstitial's show() clears its loaded flag and calls onAdClosed at once, so
        // the screen starts inside this click.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(InfoActivity.class.getName(), startedScreen());
        // The ad that replaces it is not loaded yet: the screen opens at once.
        assertFalse(AppController.isAdLoaded());
        // The reload only posts onAdLoaded to the main looper, which this test does not idle
        // between clicks, so the next two rows open without an ad.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(GuideActivity.class.getName(), startedScreen());
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(MoreAppsActivity.class.getName(), startedScreen());
    }

    @Test
    public void installMapUnpacksTheMapIntoTheWorldsFolder() throws Exception {
        click(R.id.btn_install_map);
        // The progress bar shows at once and is hidden again by the time the toast comes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pgbr).getVisibility());
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Map installed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.pgbr).getVisibility());
        // The downloaded map ends up unpacked as its own folder under minecraftWorlds.
        assertTrue(new File(games, "minecraftWorlds/ModernHouse/level.dat").isFile());
    }

    @Test
    public void installMapOfflineAsksForWifiAndDownloadsNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.btn_install_map);

        assertEquals("Turn WiFi ON and Retry",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A fixed pause that gives any stray download time to reach the server log; a request sent
        // later than this would not be caught.
        Thread.sleep(200);
        assertFalse(AppTestSupport.serverLog().contains("ModernHouse.zip"));
        assertFalse(new File(games, "minecraftWorlds").exists());
    }

    @Test
    public void installAddonPutsTheBehaviourPackAndTheChosenColourInTheirFolders() throws Exception {
        click(R.id.btn_install_addon);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The colour choice is a dialog whose view is a RecyclerView; idling lays it out so its
        // holders exist.
        RecyclerView colours = (RecyclerView) shadowOf(dialog).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, colours.getAdapter().getItemCount());
        View green = colours.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Green", ((TextView) green.findViewById(R.id.name)).getText().toString());
        green.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Addon installed", ShadowToast.getTextOfLatestToast());
        // Choosing Green, row 1 of 3, installs the behaviour pack and only the green resource
        // pack; the absent blue folder shows the other colours are left out.
        assertTrue(new File(games, "behavior_packs/WarPlaneBP/manifest.json").isFile());
        assertTrue(new File(games, "resource_packs/WarPlaneGreenRP/manifest.json").isFile());
        assertFalse(new File(games, "resource_packs/WarPlaneBlueRP").exists());
    }

    @Test
    public void playGameWithoutTheGameOffersItsStorePage() {
        // The game's package is not installed in the Robolectric package manager, so the play
        // button shows the error dialog with its Install button.
        click(R.id.btn_play);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_mcpe_error_title), shadowOf(dialog).getTitle().toString());
        assertEquals("Install", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mojang.minecraftpe", store.getDataString());

        // On a device without a store app the button shows a toast instead of crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, and the app turns that into the toast checked below.
        click(R.id.btn_play);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not found!!!", ShadowToast.getTextOfLatestToast());
    }
}
