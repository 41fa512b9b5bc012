/*
 * Shows a scrolling description of a map as a fixed sequence of HTML paragraphs paired with
 * screenshots, rendered by RvAdapter in one vertical column. onCreate adds the nine Maps entries
 * in display order, then builds the layout manager and attaches the adapter. The back key closes
 * the screen with a push-up transition.
 */
package com.alroto.adventurerobot.Ativities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alroto.adventurerobot.Adapters.RvAdapter;
import com.alroto.adventurerobot.Models.Maps;
import com.alroto.adventurerobot.R;

import java.util.ArrayList;

public class InfoActivity extends AppCompatActivity {
    RecyclerView rv;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    ArrayList<Maps> mMapDetails;

    /**
     * Each entry's text is an HTML fragment, with entities such as &#8217; left encoded as
     * written.
     */
    String txt1="<p>This map features an amazingly modern mansion which lets you live the life of a millionaire in Minecraft. All of it is realistically designed and this means that it will include custom furniture which doesn&#8217;t have any actual functions except for just looking realistic. It&#8217;s a great map if you want to live in a modern house in a survival world or if you just need some inspiration for your own creations.</p><p>The mansion is situated in the middle of nowhere in a forest. It was originally submitted as an old world but I fixed it up and exported it into an infinite world.</p>";
    /**
     * Short captions, each matched with one screenshot in onCreate.
     */
    String txt2="<p>It&#8217;s a very large property with a huge lawn.</p>";
    String txt3="<p>The interior is very spacious and almost everything is decorated.</p>";
    String txt4="<p>The kitchen is probably one of my favorite parts of the house. It just looks very realistic and includes some really cool details.</p>";
    String txt5="<p>Upstairs you can find multiple bedrooms and bathrooms.</p>";
    String txt6="<p>On the other side of the house there is a swimming pool, an outside bar and a nice little garden where you can spend your days relaxing.</p>";
    String txt7="<p>On the front side of the house you can access a garage and there you will find lots of different cars. None of them are possible to drive though. But you could use one of the following car addons for that:</p>\n" +
            "<ul>\n" +
            "<li>&#9755 Jeeps Addon</li><br/><li>&#9755 Mine-Cars Add-on</li><br/></ul>";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        mMapDetails = new ArrayList<Maps>();
        // The label argument is empty for every entry here, and the order of the add calls is the
        // order on screen.
        mMapDetails.add(new Maps(txt1,"",R.drawable.modern1, null, null, null, null));
        mMapDetails.add(new Maps(txt2,"",R.drawable.modern2, null, null, null, null));
        mMapDetails.add(new Maps(txt3,"",R.drawable.modern3, null, null, null, null));
        mMapDetails.add(new Maps(txt4,"",R.drawable.modern4, null, null, null, null));
        mMapDetails.add(new Maps(txt5,"",R.drawable.modern5, null, null, null, null));
        // These two entries pass null text and carry only an image; how a null text is shown
        // depends on RvAdapter.
        mMapDetails.add(new Maps(null,"", R.drawable.modern6, null, null, null, null));
        mMapDetails.add(new Maps(null,"", R.drawable.modern7, null, null, null, null));
        mMapDetails.add(new Maps(txt6,"", R.drawable.modern8, null, null, null, null));
        mMapDetails.add(new Maps(txt7,"", R.drawable.modern9, null, null, null, null));
        // One span, vertical, so this lays the items out as a single vertical column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv = findViewById(R.id.rv);
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents will not
        // change its own size, so it can skip remeasuring; the list is not changed after it is
        // built here.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(staggeredGridLayoutManager);
        // The adapter receives the same list object that was just filled.
        RvAdapter adapter = new RvAdapter(mMapDetails, this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same push-up exit transition used on the guide screen's back key.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
}
