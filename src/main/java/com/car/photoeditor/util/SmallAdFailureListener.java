package com.car.photoeditor.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the layout again once an ad arrives, and after a failure starts a new small-ad load, at
 * most three times in a row without an ad.
 */
final class SmallAdFailureListener extends com.google.android.gms.ads.AdListener {
    final Activity activity;
    final FrameLayout layout;
    /** Failed loads since the last ad arrived. */
    private static int failures;

    SmallAdFailureListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(int errorCode) {

        Log.i(NativeAdHelper.TAG, "on Native AdFailedToLoad:   errorCode: " + errorCode);
        // Each call starts a full new load into the same layout, at most three times in a row
        // without an ad.
        if (failures++ < 3) {
            NativeAdHelper.loadSmallAd(activity, layout);
        }

    }

    @Override
    public void d() {
        super.d();
        failures = 0;
        Log.i(NativeAdHelper.TAG, "on Native AdLoaded: ");
        // Undoes the GONE that loadSmallAd set.
        layout.setVisibility(View.VISIBLE);
    }
}
