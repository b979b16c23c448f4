/*
 * Starts native ad requests for the unit id in the native_ad_unit_id string resource and shows the
 * result inside a caller's FrameLayout in one of three styles. Each load method hides the layout,
 * builds an AdLoader with a style-specific load listener and a failure listener, then sends a new
 * AdRequest. The failure listeners make the layout visible in d() and call the same load method
 * again after a failure. populateAdView binds one ad's assets to an inflated UnifiedNativeAdView,
 * and currentNativeAd holds the ad that the banner and small listeners last displayed.
 */
package com.car.photoeditor.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.photoeditor.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAdHelper {

    /**
     * Log tag shared by the failure listeners.
     */
    public static String TAG = "Ads_123";
    /**
     * Style keys that loadAd compares with equals, so the case must match exactly.
     */
    public static String smallStyle = "small";
    public static String largeStyle = "large";
    public static String bannerStyle = "banner";
    public static com.google.android.gms.ads.formats.UnifiedNativeAd currentNativeAd;

    public static void loadLargeAd(Activity activity, FrameLayout layout) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity,
                activity.getString(R.string.native_ad_unit_id));
        // The layout stays hidden until the failure listener's d() sets it visible again.
        layout.setVisibility(View.GONE);
        builder.a(new NativeAdLoader(activity, layout));
        builder.a(new LargeAdFailureListener(activity, layout));
        com.google.android.gms.ads.AdLoader adLoader = builder.a();

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().a();
        adLoader.a(adRequest);
    }

    public static void loadSmallAd(Activity activity, FrameLayout layout) {
        layout.setVisibility(View.GONE);

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity,
                activity.getString(R.string.native_ad_unit_id));
        builder.a(new SmallAdLoadListener(activity, layout));
        builder.a(new SmallAdFailureListener(activity, layout));
        com.google.android.gms.ads.AdLoader adLoader = builder.a();

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().a();
        adLoader.a(adRequest);
    }

    public static void loadBannerAd(Activity activity, FrameLayout layout) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity,
                activity.getString(R.string.native_ad_unit_id));
        layout.setVisibility(View.GONE);

        builder.a(new BannerAdLoadListener(activity, layout));
        builder.a(new BannerAdFailureListener(activity, layout));
        com.google.android.gms.ads.AdLoader adLoader = builder.a();

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().a();
        adLoader.a(adRequest);
    }

    static void populateAdView(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // A VideoLifecycleCallback is registered on every ad; the result of videoController.a()
        // then picks MediaView or ImageView as the media slot, and the unused one is hidden.
        com.google.android.gms.ads.VideoController videoController = nativeAd.k();
        videoController.a(new VideoLifecycleCallback());

        if (videoController.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.g();

            // Only the first image from g() is shown; an empty list leaves the ImageView without a
            // drawable.
            if (images.size() != 0)
                mainImageView.setImageDrawable(images.get(0).a());
        }

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.d());

        // Without an f() icon the icon view is hidden; otherwise its drawable is set and it is
        // made visible.
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Any style other than "small" or "large", including an unknown one, loads a banner. For
     * example "Large" loads a banner because equals is case-sensitive, and a null style throws
     * NullPointerException.
     */
    public static void loadAd(Activity activity, FrameLayout layout, String style) {
        if (style.equals(smallStyle)) {
            loadSmallAd(activity, layout);
        } else if (style.equals(largeStyle)) {
            loadLargeAd(activity, layout);
        } else {
            loadBannerAd(activity, layout);
        }
    }
}
