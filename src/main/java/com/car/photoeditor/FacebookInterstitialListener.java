package com.car.photoeditor;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener of the application's Facebook interstitial while it loads. A dismissed ad is dropped
 * and a new one is loaded, as FbInterstitialListener does for an ad shown before a screen.
 */
class FacebookInterstitialListener implements InterstitialAdListener {
    final MainApplication application;

    FacebookInterstitialListener(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        application.facebookInterstitial.setAdListener(null);
        application.facebookInterstitial = null;
        application.loadFacebookInterstitial();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("loadFBInterstitial", "onError");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("loadFBInterstitial", "onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
