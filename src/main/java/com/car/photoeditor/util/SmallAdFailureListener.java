package com.car.photoeditor.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the layout again once an ad arrives, and on every failure starts a new small-ad load.
 */
final class SmallAdFailureListener extends com.google.android.gms.ads.AdListener {
    final Activity activity;
    final FrameLayout layout;


    SmallAdFailureListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(int errorCode) {

        Log.i(NativeAdHelper.TAG, "on Native AdFailedToLoad:   errorCode: " + errorCode);
        // Each call starts a full new load into the same layout, with no attempt count or delay
        // between tries.
        NativeAdHelper.loadSmallAd(activity, layout);

    }

    @Override
    public void d() {
        super.d();
        Log.i(NativeAdHelper.TAG, "on Native AdLoaded: ");
        // Undoes the GONE that loadSmallAd set.
        layout.setVisibility(View.VISIBLE);
    }
}
