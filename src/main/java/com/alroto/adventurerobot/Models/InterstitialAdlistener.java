package com.alroto.adventurerobot.Models;

/**
 * What AppController tells about its interstitial ad: closed, or loaded.
 */
public interface InterstitialAdlistener {

    void onAdClosed();

    void onAdLoad();
}
