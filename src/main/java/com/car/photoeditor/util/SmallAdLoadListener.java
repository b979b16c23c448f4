/*
 * Receives a loaded native ad for the small style. It inflates layout_native_small, fills it
 * through populateAdView and swaps it in as the layout's only child.
 */
package com.car.photoeditor.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.car.photoeditor.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class SmallAdLoadListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Activity activity;
    final FrameLayout layout;

    SmallAdLoadListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
        // currentNativeAd is shared with the banner listener, so a() here also reaches an ad that
        // the other style displayed.
        if (NativeAdHelper.currentNativeAd != null) {
            NativeAdHelper.currentNativeAd.a();
        }

        NativeAdHelper.currentNativeAd = unifiedNativeAd;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_native_small, null);
        NativeAdHelper.populateAdView(unifiedNativeAd, adView);
        layout.removeAllViews();
        layout.addView(adView);
    }

}
