/*
 * Facebook interstitial listener that carries on with navigation around the ad. On dismissal it
 * detaches itself from the application's shared interstitial, clears that reference, starts
 * loading a new one, then optionally launches the intent and finishes the activity. On error it
 * passes the same intent, activity and finish flag to AppState.proceed. The other callbacks only
 * log or do nothing.
 */
package com.car.photoeditor.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.car.photoeditor.MainApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class FbInterstitialListener implements InterstitialAdListener {
    final Intent intent;
    final Activity activity;
    final boolean finishActivity;

    FbInterstitialListener(Intent intent, Activity activity, boolean finishActivity) {
        this.intent = intent;
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Detaching the listener and dropping the reference before the new load means the
        // application no longer holds the dismissed ad.
        MainApplication.getInstance().facebookInterstitial.setAdListener(null);
        MainApplication.getInstance().facebookInterstitial = null;
        MainApplication.getInstance().loadFacebookInterstitial();
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (finishActivity) {
            activity.finish();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("loadFBInterstitial", "onError");
        // The error path goes through AppState.proceed, not the dismissal path, so no new
        // interstitial load is started from here.
        AppState.proceed(activity, intent, finishActivity);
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
