/*
 * Counts app sessions in the HouseAds preferences on every launch. When a network is connected, it
 * registers the user with HouseAds and fetches a JSON config array. The entry whose id matches
 * this app's package sets AppController.value, after which the splash opens MapListActivity and
 * finishes. Offline, no request is made and a dialog offers Wi-Fi settings, so the splash stays on
 * screen.
 */
package com.alroto.adventurerobot.Ativities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.alroto.adventurerobot.AppController;
import com.alroto.adventurerobot.Models.Data;
import com.alroto.adventurerobot.R;
import com.alritra.houseads.AppApplication;
import com.alritra.houseads.HouseAds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>
 * splash screen that loads the config and then opens the map list
 * </h1>
 */


public class SplashActivity extends Activity {
    public static final String MARKET_AMAZON_URL = "amzn://apps/android?p=";
    private static ArrayList<Data> mlist_f;
    private RecyclerView rv;
    private String jsonResponse;
    private Toolbar toolbar;
    private ProgressBar mProgressBar;
    private SharedPreferences mSharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The counter is read with a default of 0, so the first launch stores 1. commit writes
        // synchronously before the rest of onCreate runs.
        mSharedPreferences = getSharedPreferences(HouseAds.MYPREFS, Context.MODE_PRIVATE);
        int counter = mSharedPreferences.getInt(HouseAds.kapplicationSessions, 0);
        mSharedPreferences.edit()
                .putInt(HouseAds.kapplicationSessions, counter + 1)
                .commit();
        mProgressBar = findViewById(R.id.pgbr);
        mProgressBar.setIndeterminate(false);
        if (isNetAvailable()) {
            // Reset only on launches that find a network; offline launches leave the flag
            // unchanged.
            AppApplication.adShown =false;
            showprogressdialog();
            /*
             *we  call creatUser method in our houseadd class.
             */

            HouseAds.getInstance().createUser(this);

            makeJsonArrayRequest();
        } else {
            // No request is sent here, so this launch never reaches MapListActivity; the OK button
            // only opens Wi-Fi settings.
            dialogMsg("Turn WiFi ON and Retry", "OK");
        }


    }


    /**
     * Shows the bar only if it is not already on screen, and raises it above sibling views.
     */
    public void showprogressdialog() {


        if (!mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.bringToFront();
            mProgressBar.setEnabled(true);
        }


    }


    /**
     * Hides the bar only if it is currently on screen; it runs just before navigating away.
     */
    public void hideProgressdialog() {


        if (mProgressBar.isShown()) {
            mProgressBar.setEnabled(false);
            mProgressBar.setVisibility(View.GONE);
        }


    }


    /**
     * The title depends on whether the label matches R.string.install; an OK label opens Wi-Fi
     * settings before the dialog is dismissed.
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
     * A null active network, or one that is not both connected and available, counts as offline.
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
     * Method to make json array request for the config
     */
    private void makeJsonArrayRequest() {
        JsonArrayRequest req = new JsonArrayRequest("https://config.example/config/configs.json",

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray responses) {


                        try {

                            mlist_f = new ArrayList<Data>();
                            jsonResponse = "";

                            // Parsing json array response
                            // loop through each json object
                            for (int i = 0; i < responses.length(); i++) {

                                JSONObject response = (JSONObject) responses.get(i);

                                // If several entries match, the last one wins; with no match,
                                // AppController.value keeps whatever it held before. getInt throws
                                // JSONException when value is missing or not numeric, which jumps
                                // to the catch and skips the navigation below.
                                if (response.getString("id").equalsIgnoreCase(getPackageName())) {
                                    // keep the config value of this app
                                    AppController.value = response.getInt("value");


                                }


                            }

                            hideProgressdialog();
                            // Navigation happens only after the whole array parses; finish removes
                            // the splash, so Back from the map list does not return here.
                            Intent loadapp =  new Intent(SplashActivity.this, MapListActivity.class);
                            startActivity(loadapp);
                            finish();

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
                // On a network or HTTP error a toast appears, but the progress bar stays visible
                // and no screen is opened.
                VolleyLog.d("Volley", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // 20000 ms timeout and 0 retries, so one slow response fails after 20 s.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }


    private int getLayoutManagerOrientation(int activityOrientation) {
        switch (activityOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return LinearLayoutManager.VERTICAL;
            default:
                return LinearLayoutManager.HORIZONTAL;
        }
    }

}
