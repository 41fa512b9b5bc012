/*
 * Stand-in for the Google Mobile Ads AdListener (an ad service, not rebuilt here): the callbacks
 * that the stand-in ads report. Each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
