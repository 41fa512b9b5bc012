/*
 * Shows a list of other apps fetched as a JSON array and opens the store listing of the one
 * tapped. onCreate sets up the toolbar and tap handling. If a network is connected, it then shows
 * the progress bar and starts a Volley request; otherwise it opens a dialog whose OK button leads
 * to Wi-Fi settings. The response handler fills the static mAppsList, skipping this app's own
 * package, and builds the adapter, the sticky-header decoration and a linear layout whose
 * direction depends on orientation. Taps read mAppsList by position and go through getRatings,
 * which opens a market link or an Amazon link.
 */
package com.alroto.adventurerobot.Ativities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.alroto.adventurerobot.Adapters.MoreAppsAdapter;
import com.alroto.adventurerobot.AppController;
import com.alroto.adventurerobot.Models.Data;
import com.alroto.adventurerobot.R;
import com.alroto.adventurerobot.Utills.ItemClickSupport;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *this class is for showing more apps list
 */
public class MoreAppsActivity extends AppCompatActivity {
    public static final String MARKET_AMAZON_URL = "amzn://apps/android?p=";
    private RecyclerView rv;
    /**
     * Static, so it is shared by every instance of this activity and outlives each one; it stays
     * null until the first successful response, which is why the tap handler checks it before
     * indexing.
     */
    private static ArrayList<Data> mAppsList;
    private String jsonResponse;
    private Toolbar toolbar;
    private ProgressBar mProgressBar;
    private SharedPreferences mSharedPreferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mProgressBar = findViewById(R.id.pgbr);
        mProgressBar.setIndeterminate(false);
        initToolBar("More Apps");
        rv = findViewById(R.id.rv);

        // The click position indexes mAppsList. This only matches the rows if the adapter is built
        // from that same list, as it is in onResponse.
        ItemClickSupport.addTo(rv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // A tap that arrives before any response has been parsed finds mAppsList null and
                // does nothing.
                if(mAppsList!=null) {

                    getRatings(true, mAppsList.get(position).getId());
                }
            }
        });


        // Blanks the action bar title again; the visible title is the text that initToolBar put
        // into the toolbar's own TextView.
        getSupportActionBar().setTitle("");

        // Without a connection no request is sent, and onCreate is the only caller of
        // makeJsonArrayRequest, so the list stays empty for this instance.
        if (isNetAvailable()) {
            showprogressdialog();

            makeJsonArrayRequest();
        } else {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }


    }


    /**
     * Must run after setContentView, since it looks up the toolbar in the layout. It installs the
     * toolbar as the action bar, blanks the built-in title and shows the given text in
     * toolbar_title instead. It also enables the up arrow, which makes onOptionsItemSelected
     * receive android.R.id.home.
     */
    public void initToolBar(String title) {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    public void showprogressdialog() {


        // isShown is false whenever the bar or any ancestor is not visible, so this only avoids
        // re-showing a bar that is already on screen.
        if (!mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.bringToFront();
            mProgressBar.setEnabled(true);
        }


    }


    public void hideProgressdialog() {


        // Only a bar currently on screen is disabled and set to GONE.
        if (mProgressBar.isShown()) {
            mProgressBar.setEnabled(false);
            mProgressBar.setVisibility(View.GONE);
        }


    }

    public void getRatings(boolean value, String packageName) {

        if (isNetAvailable()) {

            if (value) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Not found!!!", Toast.LENGTH_LONG).show();
                }


            } else {
                openOnAmazonMarket(getApplicationContext(), packageName);

            }
        }else {
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }




    }


    /**
     * Stores the flag under the key "rating" in the default preferences; apply writes it in the
     * background without blocking.
     */
    public void saveValues(boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("rating", value);
        editor.apply();

    }


    /**
     * Static, so it works only through the passed context. FLAG_ACTIVITY_NEW_TASK is set because
     * getRatings passes the application context, which is not an activity and needs that flag to
     * start one.
     */
    private static void openOnAmazonMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_AMAZON_URL + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Not found!!!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows an alert with a single neutral button labelled button_title. The title is the
     * install-error string when the label matches R.string.install, and the generic error string
     * otherwise. A button labelled OK, in any case, opens Wi-Fi settings before dismissing; any
     * other label only dismisses.
     */
    public void dialogMsg(String msg, final String button_title) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setMessage(msg);


        if (button_title.equalsIgnoreCase(getString(R.string.install))) {
            alertDialog.setTitle(getString(R.string.app_mcpe_error_title));
        } else {
            alertDialog.setTitle(getString(R.string.app_error));
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button_title,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (button_title.equalsIgnoreCase("OK")) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                        dialog.dismiss();

                    }
                });


        alertDialog.show();

    }

    /**
     * Returns true only when an active network exists and reports both connected and available; a
     * null active network counts as offline.
     */
    public boolean isNetAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            return false;
        }
        return true;
    }
    /**
     * Method to make json array request where response starts with [
     */
    private void makeJsonArrayRequest() {

        // Volley delivers both listeners on the main thread, which lets them update views
        // directly.
        JsonArrayRequest req = new JsonArrayRequest("https://moreapps.example/data/apps.json",

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray responses) {


                        try {
                            // A fresh list for each response, so a later response replaces the
                            // entries instead of appending to them.
                            mAppsList = new ArrayList<Data>();
                            jsonResponse = "";
                            // Parsing json array response
                            // loop through each json object
                            for (int i = 0; i < responses.length(); i++) {

                                JSONObject response = (JSONObject) responses.get(i);
                                // Entries whose id equals this app's package name, ignoring case,
                                // are skipped, so the app never lists itself. A missing id, name,
                                // icon or category throws JSONException, which aborts the whole
                                // parse before hideProgressdialog runs.
                                if (!response.getString("id").equalsIgnoreCase(getPackageName())) {
                                    Data mdata = new Data();
                                    mdata.setId(response.getString("id"));
                                    mdata.setName(response.getString("name"));
                                    mdata.setIcon(response.getString("icon"));
                                    mdata.setCategory(response.getString("category"));



                                    mAppsList.add(mdata);
                                }

                            }

                            hideProgressdialog();

                            // The adapter receives mAppsList both here and through addAll, and row
                            // positions must stay aligned with mAppsList for the click handler.
                            MoreAppsAdapter adapter = new MoreAppsAdapter(mAppsList, MoreAppsActivity.this,null);

                            adapter.addAll(mAppsList);
                            // Read once when the response arrives, so the scroll direction stays
                            // fixed for this layout manager.
                            final int orientation = getLayoutManagerOrientation(getResources().getConfiguration().orientation);

                            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(MoreAppsActivity.this, orientation, false);

                            rv.setLayoutManager(layoutManager);
                            rv.addItemDecoration(headersDecor);

                            rv.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the progress bar is hidden, a toast appears and the
                // list stays empty.
                VolleyLog.d("Volley", "Error: " + error.getMessage());
                hideProgressdialog();
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // 20000 ms timeout with 0 retries, so the backoff multiplier never takes effect. One
        // slow response fails after 20 s.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating any menu items, so the toolbar carries only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();

        // Up finishes the activity with the same slide animation as onBackPressed, then still
        // falls through to the superclass handler.
        if(id== android.R.id.home){
            finish();
            overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_right_out_activity);


        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_right_out_activity);

    }


    /**
     * Portrait (ORIENTATION_PORTRAIT) gives a vertical list; landscape, undefined or any other
     * value gives a horizontal one.
     */
    private int getLayoutManagerOrientation(int activityOrientation) {
        switch (activityOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return LinearLayoutManager.VERTICAL;
            default:
                return LinearLayoutManager.HORIZONTAL;
        }
    }

}
