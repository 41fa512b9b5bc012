package com.alritra.houseads;

import android.content.Context;

import org.json.JSONObject;

/**
 * The loaded house ad: the "app" object of the server's getAd answer. The context is not kept.
 */
public class HouseAdsView {

    private final JSONObject appData;

    public HouseAdsView(Context context, JSONObject appData) {
        this.appData = appData;
    }

    /** The advertised app's package id. */
    public String getAppId() {
        // optString gives an empty string, not null, when the answer has no appId.
        return appData.optString("appId");
    }
}
