/*
 * Shows install instructions for maps and addons as a list of HTML steps, some with screenshots,
 * plus a native ad card. onCreate sets the layout, builds the toolbar and starts the ad load. It
 * then packs the step strings into Maps entries labelled "Map" or "Addon" and hands them to an
 * AnimalsHeadersAdapter, whose sticky headers are drawn by a StickyRecyclerHeadersDecoration. The
 * list scrolls vertically in portrait and horizontally otherwise, and both the up arrow and the
 * back key close the screen with a custom transition.
 */
package com.alroto.adventurerobot.Ativities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.alroto.adventurerobot.Adapters.AnimalsHeadersAdapter;
import com.alroto.adventurerobot.Models.Maps;
import com.alroto.adventurerobot.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity  {
    RecyclerView rv;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Toolbar toolbar;
    ArrayList<Maps> mMapDetails;
    private NativeExpressAdView mNativeExpressAdView;
    private VideoController mVideoController;
    /**
     * Passed to AnimalsHeadersAdapter along with the list; how it is used is up to the adapter.
     */
    String keyWord= " Guide";


    // File name of the map archive, without path and extension
    String mapName = "https://resources.example/modernhouse/ModernHouse.zip"
            .substring("https://resources.example/modernhouse/ModernHouse.zip".lastIndexOf("/") + 1,
                    "https://resources.example/modernhouse/ModernHouse.zip".lastIndexOf("."));

    /**
     * The four map steps are joined with newlines into a single entry, so they appear as one item
     * under the "Map" label.
     */
    String txtMap1="<p><strong>1. </strong>Click <b> INSTALL MAP </b>.</p>";
    String txtMap2="<p><strong>2. </strong> After Completion, \u0421lick <b> Play Game</b>. OR Open MCPE</p>";
    String txtMap3="<p><strong>3. </strong>You will see a new World in Wolrds tab. </p>";
    String txtMap4="<p><strong>4. </strong>Select newly created world and enjoy...</p>";



    /**
     * The addon steps are spread unevenly over entries: txt1, txt3 and txt4 share the first
     * screenshot, and txt7 and txt8 share the last entry, which has no image.
     */
    String txt1="<p><strong>1. </strong>Click <b> INSTALL Addon </b>.</p>";
    String txt3 = "<p><strong>2. </strong> \u0421lick <b> Play Game</b>. OR Open MCPE</p>";
    String txt4="<strong>3. </strong>Suppose if we are applying <b>\"Furniture Chairs Addon \"</b>, then Create a new world or edit an existing world. In this case, we&#8217;ll create a new world.</p>";
    String txt5="<p><strong>4. </strong> Select all the game options you want and then scroll down in the left sidebar and tap on <em>Resource Packs </em>and apply the <em>Furniture Chairs Addon </em>. If Addon is not showing in <em>Resource Packs </em>then go to next Step</p>";
    String txt6="<p><strong>5. </strong>Then tap on <em>Behavior Packs</em> in the sidebar and apply the <em>Furniture Chairs Addon</em> there as well.</p>";
    String txt7="<p><strong>6. </strong>Open the world. The add-on features obviously depends on which you installed but in this case it added a few different chairs to the game.</p>";
    String txt8="<p><strong>7. </strong>.If you like it, see our other Best <b>MCPE Addons and Maps</b> :-).</p>";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initToolBar and initNativeAd both look up views by id, so they must run after
        // setContentView.
        setContentView(R.layout.activity_guide);
        initToolBar("How to Install?");
         initNativeAd();

            mMapDetails = new ArrayList<>();
            // Each Maps gets the HTML text, a label the adapter can group headers by, and a
            // drawable id, with 0 passed where no screenshot is attached; the other four arguments
            // are null here.
            mMapDetails.add(new Maps( txtMap1+"\n"+txtMap2+"\n"+txtMap3+"\n"+txtMap4,"Map", 0, null, null, null, null));
            mMapDetails.add(new Maps( txt1+txt3+txt4,"Addon", R.drawable.sss1, null, null, null, null));
            mMapDetails.add(new Maps( txt5,"Addon", R.drawable.sss2, null, null, null, null));
            mMapDetails.add(new Maps( txt6,"Addon", R.drawable.sss3, null, null, null, null));
            mMapDetails.add(new Maps(txt7+txt8,"Addon",0, null, null, null, null));



        rv = findViewById(R.id.rv);
        AnimalsHeadersAdapter adapter = new AnimalsHeadersAdapter(mMapDetails,this,keyWord);
        adapter.addAll(mMapDetails);
        // The orientation is read once at creation, so the list direction matches the device
        // orientation when the activity is built.
        int orientation = getLayoutManagerOrientation(getResources().getConfiguration().orientation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, orientation, false);
        rv.setLayoutManager(layoutManager);
        // The decoration takes its headers from the same adapter instance that is set on the
        // RecyclerView, so both stay in step.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        rv.addItemDecoration(headersDecor);
        rv.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true lets the options menu be shown even though nothing is inflated into it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; calling overridePendingTransition right
        // after finish sets the slide animation used for leaving, and every item still falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        }

        return super.onOptionsItemSelected(item);
    }

    public void initToolBar(String title) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is blanked so that only the custom toolbar_title TextView shows text;
        // getSupportActionBar is non-null here because setSupportActionBar has just run.
        getSupportActionBar().setTitle("");
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key uses a push-up transition, unlike the slide used by the toolbar's up arrow.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Any value other than portrait, including landscape and undefined, gives a horizontal list.
     */
    private int getLayoutManagerOrientation(int activityOrientation) {
        if (activityOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return LinearLayoutManager.VERTICAL;
        } else {
            return LinearLayoutManager.HORIZONTAL;
        }
    }

    private String LOG_TAG = "Native";

    public void initNativeAd(){
        mNativeExpressAdView = findViewById(R.id.adView);
        // Video ads are set to start muted before the request is made.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        mNativeExpressAdView.setVideoOptions(videoOptions);
        mVideoController = mNativeExpressAdView.getVideoController();
        // The callback only calls the default onVideoEnd.
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mNativeExpressAdView.loadAd(adRequest);
        mNativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(){
                // The card_ad container becomes visible only after a successful load; on failure
                // it keeps whatever visibility the layout gives it.
                findViewById(R.id.card_ad).setVisibility(View.VISIBLE);
                if (mVideoController.hasVideoContent()) {
                    Log.d(LOG_TAG, "Received an ad that contains a video asset.");

                } else {
                    Log.d(LOG_TAG, "Received an ad that does not contain a video asset.");

                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Returns an ad size in dp from the screen width. Example: 1080 px wide at density 3.0 gives
     * 360 dp; with maxAdHeight 0 the padding is 8, so the width is 352 and the height is (int)(352
     * × 0.36666667) = 129; with maxAdHeight 60 there is no padding, so the result is 360 by 60.
     */
    public AdSize getAdSize(Context context, int maxAdHeight) {
        float mAdWidthPadding;
        // A height of exactly 60 uses no side padding; any other value subtracts 8 dp from the
        // width.
        if (maxAdHeight == 60) {
            mAdWidthPadding = 0.0f;
        } else {
            mAdWidthPadding = 8.0f;
        }

        Resources resources = context.getResources();
        float widthPixels = resources.getDisplayMetrics().widthPixels;
        float mDensity = resources.getDisplayMetrics().density;
        float adWidth = widthPixels / mDensity - mAdWidthPadding;

        // A maxAdHeight of 0 means the height is derived from the width by a fixed ratio rather
        // than taken as given.
        if (maxAdHeight == 0) {
            int adHeight = (int) (adWidth * 0.36666667f);
            return new AdSize((int) adWidth, adHeight);
        } else {
            return new AdSize((int) adWidth, maxAdHeight);
        }
    }
}
