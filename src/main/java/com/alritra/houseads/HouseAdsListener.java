package com.alritra.houseads;

import android.graphics.Bitmap;

/**
 * What HouseAds tells the app about its ad.
 */
public interface HouseAdsListener {

    void onAdClosed();

    void onAdClicked(String packageId);

    /**
     * MapListActivity opens the ad from here, at most once per launch.
     */
    void onAdLoaded(Bitmap bitmap);

    void onAdFailed(String message);
}
