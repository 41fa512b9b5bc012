/*
 * Opens InfoActivity, GuideActivity and MoreAppsActivity and checks their lists: row counts and
 * texts, sticky headers and their ids, that rebinding a recycled holder restores views a previous
 * row hid, the guide's ad card once its load is reported, and the more-apps rows loaded from the
 * stub server with their icons and store links. The two helpers call the adapters directly,
 * without scrolling, to get a recycled holder and a header view.
 */
package com.alroto.adventurerobot;

import static com.alroto.adventurerobot.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroto.adventurerobot.Adapters.MoreAppsAdapter;
import com.alroto.adventurerobot.Ativities.GuideActivity;
import com.alroto.adventurerobot.Ativities.InfoActivity;
import com.alroto.adventurerobot.Ativities.MoreAppsActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void infoShowsItsNineEntries() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        RecyclerView rv = info.findViewById(R.id.rv);
        assertEquals(9, rv.getAdapter().getItemCount());
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_desc);
        assertTrue(first.getText().toString().contains("modern mansion"));
        // A row without text does not hide the text of the row that reuses its holder.
        assertEquals(View.VISIBLE, rebound(rv, 5, 0).findViewById(R.id.txt_desc).getVisibility());
    }

    /** Binds one holder to a row, then to another, as scrolling does, and gives its view. */
    @SuppressWarnings("unchecked")
    private static View rebound(RecyclerView rv, int from, int to) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // The holder is made with the view type of the row it ends on, as recycling only hands a
        // holder to a row of the same type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(to));
        // Binding the other row first leaves whatever it hid or changed; the second bind must undo
        // it for the assertions on the returned view to pass.
        adapter.bindViewHolder(holder, from);
        adapter.bindViewHolder(holder, to);
        return holder.itemView;
    }

    /** Reads the sticky header that the adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static String header(RecyclerView rv, int position) {
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter =
                (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // A bare FrameLayout serves as the parent; the header view must be a TextView or the cast
        // below throws.
        RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(new FrameLayout(rv.getContext()));
        adapter.onBindHeaderViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void guideShowsItsStepsUnderMapAndAddonHeadersAndTheAdCardOnceLoaded() throws Exception {
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView rv = guide.findViewById(R.id.rv);
        StickyRecyclerHeadersAdapter<?> adapter = (StickyRecyclerHeadersAdapter<?>) rv.getAdapter();

        assertEquals(5, adapter.getItemCount());
        assertEquals("Map Guide", header(rv, 0));
        assertEquals("Addon Guide", header(rv, 1));
        assertEquals("Addon Guide", header(rv, 4));
        // Sticky headers group rows by header id: row 0 has its own id, while rows 1 and 4 share
        // one and so sit under the same Addon Guide header.
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(4));
        assertEquals(View.VISIBLE, rebound(rv, 0, 1).findViewById(R.id.img_desc).getVisibility());
        // The stub ad view posts its onAdLoaded to the main looper, so the test keeps running the
        // looper until the card turns visible.
        waitUntil(() -> guide.findViewById(R.id.card_ad).getVisibility() == View.VISIBLE);
    }

    @Test
    public void moreAppsListsTheOtherAppsByCategoryAndOpensTheStore() throws Exception {
        MoreAppsActivity moreApps = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        final RecyclerView rv = moreApps.findViewById(R.id.rv);
        // The list comes from the server off the main thread, so its adapter is awaited.
        waitUntil(() -> rv.getAdapter() != null);

        MoreAppsAdapter adapter = (MoreAppsAdapter) rv.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals("com.example.skyblock", adapter.getItem(0).getId());
        assertEquals("Maps", header(rv, 1));
        assertEquals("Addons", header(rv, 2));
        // Rows 0 and 1 share a header id, so both are under Maps; row 2 starts Addons.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        final ImageView icon = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_desc);
        // Icons are fetched separately, so the test waits until row 0's image has become a bitmap.
        waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);

        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        assertNotNull(store);
        // Row 2's tap opens the store page for that row's app id.
        assertEquals("market://details?id=com.example.furniture", store.getDataString());
        // On a device without a store app the tap shows a toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, the same tap no longer resolves to an activity, and the app
        // shows a toast.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Not found!!!", ShadowToast.getTextOfLatestToast());
    }
}
