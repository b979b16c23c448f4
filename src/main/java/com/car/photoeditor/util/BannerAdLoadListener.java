/*
 * Receives a loaded native ad for the banner style. It calls a() on the previous
 * NativeAdHelper.currentNativeAd and stores the new ad there. It then inflates
 * layout_native_banner, fills it through populateAdView and makes it the layout's only child.
 */
package com.car.photoeditor.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.car.photoeditor.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

final class BannerAdLoadListener implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Activity activity;
    final FrameLayout layout;

    BannerAdLoadListener(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void a(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd) {
        // Release the previously shown ad before replacing it
        if (NativeAdHelper.currentNativeAd != null) {
            NativeAdHelper.currentNativeAd.a();
        }

        NativeAdHelper.currentNativeAd = nativeAd;
        // The view is inflated with no parent, so the root's own layout_ attributes are not
        // applied; addView then gives it the FrameLayout's default params.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.layout_native_banner, null);
        NativeAdHelper.populateAdView(nativeAd, adView);
        layout.removeAllViews();
        layout.addView(adView);
    }
}
