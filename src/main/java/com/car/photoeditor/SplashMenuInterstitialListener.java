/*
 * Facebook interstitial listener for SplashMenuActivity. When the ad is dismissed it clears the
 * app-wide interstitial's listener, drops that interstitial, requests a new one and finishes the
 * activity; on an error it falls back to SplashMenuActivity.exitWithAd. The other callbacks do
 * nothing.
 */
package com.car.photoeditor;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SplashMenuInterstitialListener implements InterstitialAdListener {
    final SplashMenuActivity activity;

    SplashMenuInterstitialListener(SplashMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        MainApplication.getInstance().facebookInterstitial.setAdListener(null);
        MainApplication.getInstance().facebookInterstitial = null;
        MainApplication.getInstance().loadFacebookInterstitial();
        activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        SplashMenuActivity.exitWithAd(activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
