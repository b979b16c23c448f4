/*
 * Ad listener whose no-argument callback discards the application's shared interstitial and ad
 * request, asks the application to load ads again, then optionally starts the given intent and
 * finishes the activity. The other two overrides only delegate to the superclass.
 */
package com.car.photoeditor.util;

import android.app.Activity;
import android.content.Intent;

import com.car.photoeditor.MainApplication;

final class AdMobInterstitialHandler extends com.google.android.gms.ads.AdListener {
    final Intent intent;
    final Activity activity;
    final boolean finishActivity;

    AdMobInterstitialHandler(Intent intent, Activity activity, boolean finishActivity) {
        this.intent = intent;
        this.activity = activity;
        this.finishActivity = finishActivity;
    }

    @Override
    public void a(int errorCode) {
        super.a(errorCode);
    }

    // Called when the interstitial is closed: reset and reload it, then continue
    @Override
    public void a() {
        super.a();
        MainApplication.getInstance().googleInterstitial.a(null);
        // Both fields are cleared before loadAds is called, so loadAds runs with the interstitial
        // and the request set to null.
        MainApplication.getInstance().googleInterstitial = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadAds();
        // A null intent skips navigation, while finishing is decided separately: (null, true) just
        // closes the activity.
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (finishActivity) {
            activity.finish();
        }
    }

    @Override
    public void d() {
        super.d();
    }
}
