/*
 * Receives a loaded unified native ad and swaps it into NativeAdHelper.currentNativeAd. It fills
 * an inflated ad layout through NativeAdHelper.populateAdView and makes that view the only child
 * of the given container.
 */
package com.car.photoeditor.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.car.photoeditor.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class NativeAdLoader implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Activity activity;
    final FrameLayout container;

    NativeAdLoader(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // The previous ad, if there is one, gets its a() call before the shared reference moves to
        // the new ad.
        if (NativeAdHelper.currentNativeAd != null) {
            NativeAdHelper.currentNativeAd.a();
        }
        NativeAdHelper.currentNativeAd = nativeAd;

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_nativead, null);
        NativeAdHelper.populateAdView(nativeAd, adView);
        // Clearing first keeps a single ad view in the container when several ads load one after
        // another.
        container.removeAllViews();
        container.addView(adView);
    }
}
