/*
 * In a() it clears the app-wide interstitial's listener, drops the interstitial and its request,
 * starts a fresh load through MainApplication, then finishes the given activity; the other
 * callbacks only defer to the superclass.
 */
package com.car.photoeditor;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

final class AdMobCloseListener extends AdListener {
    final Activity activity;

    AdMobCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        MainApplication.getInstance().googleInterstitial.a(null);
        // Both fields are nulled before loadAds runs, so that call sees no existing interstitial
        // or request.
        MainApplication.getInstance().googleInterstitial = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadAds();
        activity.finish();
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }
}
