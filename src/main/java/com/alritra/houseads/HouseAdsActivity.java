/*
 * Shows the loaded house-ad picture full screen and reports the user's answer to the shared
 * HouseAds instance. The picture comes from AppApplication.myBitmap and the app id from the ad
 * view that HouseAds holds, both read once in onCreate. A tap on the picture opens the app's store
 * page, marks the ad clicked and reports INTERESTED. The close button reports NO_INTEREST and
 * marks the ad closed.
 */
package com.alritra.houseads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alroto.adventurerobot.R;

/**
 * The full-screen house ad. A tap on the picture opens the advertised app in the store; the
 * close button dismisses it. Each tells the ad server how the user answered.
 */
public class HouseAdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_ads);
        // The app id is read once, when the screen opens, and both listeners use that same value.
        final HouseAds houseAds = HouseAds.getInstance();
        final String appId = houseAds.getmHouseAdView().getAppId();

        ImageView image = findViewById(R.id.img_ad);
        image.setImageBitmap(AppApplication.myBitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without an app that handles the market URI, startActivity throws
                    // ActivityNotFoundException; the catch turns that into a toast.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Not found!!!", Toast.LENGTH_LONG).show();
                }
                // These calls come after the try, so the ad is still counted as clicked and
                // reported even when the store could not be opened.
                houseAds.setAdClicked(true, appId);
                houseAds.closeAd(HouseAdsActivity.this, appId, HouseAds.AdResponse.INTERESTED);
                finish();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is reported first; the closed flag is set afterwards, and finish then
                // removes the screen.
                houseAds.closeAd(HouseAdsActivity.this, appId, HouseAds.AdResponse.NO_INTEREST);
                houseAds.setAdClosed(true);
                finish();
            }
        });
    }
}
