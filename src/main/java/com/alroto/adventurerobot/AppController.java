/*
 * On onCreate, stores itself for static access and starts loading one interstitial ad shared
 * through static methods; it also owns one lazily built Volley request queue. Requests are tagged
 * so cancelPendingRequests can drop them by tag. The interstitial is requested again after each
 * close, and a single registered InterstitialAdlistener hears each load and close. A static Maps
 * value is kept for any code through getData and setData.
 */
package com.alroto.adventurerobot;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alroto.adventurerobot.Models.InterstitialAdlistener;
import com.alroto.adventurerobot.Models.Maps;
import com.alritra.houseads.AppApplication;

public class AppController extends AppApplication {

    public static final String TAG = AppController.class
            .getSimpleName();

    private RequestQueue mRequestQueue;
    public static int value = 0;

    public static final String APPS_CONFIGS = "https://files.example/config/configs.json";
    public static final String MORE_APPS_URL = "https://apps.example/moreappsdata1.json";
    public static final String MAP_URL = "https://files.example/modernhouse/ModernHouse.zip";
    public static final String ADDON_B_URL = "https://files.example/warplane/WarPlaneBP.zip";
    public static final String[] ADDON_R_URL = new String[]{"https://files.example/warplane/WarPlaneBlueRP.zip",
            "https://files.example/warplane/WarPlaneGreenRP.zip",
            "https://files.example/warplane/WarPlaneYellowRP.zip"};

    public static Maps getData() {
        return data;
    }

    public static void setData(Maps data) {
        AppController.data = data;
    }

    /**
     * Static, so it lasts as long as the process and is null until setData is called.
     */
    private static Maps data;

    private static AppController mInstance;
    private static InterstitialAd mInterstitialAd;
    private static InterstitialAdlistener mListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        mInstance = this;

        initInterstitialAd();
    }

    public static AppController getInstance() {
        return mInstance;
    }

    @Override
    public RequestQueue getRequestQueue() {
        // Built on first use with the application context, so the queue holds no activity context;
        // later calls reuse the same queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    @Override
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    @Override
    public <T> void addToRequestQueue(Request<T> req) {
        // Requests added without a tag all share TAG, so cancelPendingRequests(TAG) cancels them
        // together.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    @Override
    public void cancelPendingRequests(Object tag) {
        // If nothing was ever queued the queue was never built, so there is nothing to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    public void initInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intr_ad_unit_id));
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad starts loading as soon as one closes, before the listener is told.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                if (mListener != null) {
                    mListener.onAdClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mListener != null) {
                    mListener.onAdLoad();
                }
            }
        });

    }

    public static boolean isAdLoaded() {
        return mInterstitialAd.isLoaded();
    }

    public static void showInterstitial() {

        // Does nothing when no ad has loaded yet, so callers need not check isAdLoaded first.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and passing null stops the
     * callbacks.
     */
    public static void setAdlistener(InterstitialAdlistener adlistener) {
        mListener = adlistener;
    }

}
