/*
 * Touch handler for the full-screen ad that sends the user to the store page of the ad at
 * AdData.fullScreenAdIndex, then closes the ad activity. The package id comes from a cached image
 * file name when any cached files exist, and from the encoded ad entry otherwise. If starting the
 * market intent throws, it rebuilds the id and tries a market URI again, falling back to the
 * store's web page when no app handles market links.
 */
package com.car.photoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.car.photoeditor.util.AdData;

class FullScreenAdMarketTouchListener implements View.OnTouchListener {
    final FullScreenAdActivity activity;

    FullScreenAdMarketTouchListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String packageName = "";
        Log.e("TAG", "Share.al_ad_package_name:==>" + AdData.fullThumbPackages);
        Log.e("TAG", "Share.AD_index:==>" + AdData.fullScreenAdIndex);
        try {
            // Takes the package from the file list when it has entries, else from encodedImageAds,
            // both at AdData.fullScreenAdIndex.
            if (AdData.cachedAdImageFiles != null && AdData.cachedAdImageFiles.size() > 0) {
                // The file name carries the package id: underscores become dots and the .jpg
                // suffix is then dropped, so a_b_c.jpg gives a.b.c.
                activity.marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", AdData.cachedAdImageFiles.get(AdData.fullScreenAdIndex).getName().replace("_", ".").replace(".jpg", ""))));
                activity.startActivity(activity.marketIntent);
            } else {
                activity.marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", AdData.encodedImageAds.get(AdData.fullScreenAdIndex).getPackageName())));
                activity.startActivity(activity.marketIntent);
            }
        } catch (Exception ex) {
            if (AdData.cachedAdImageFiles != null && AdData.cachedAdImageFiles.size() > 0) {
                packageName = AdData.cachedAdImageFiles.get(AdData.fullScreenAdIndex).getName().replace("_", ".").replace(".jpg", "");
            } else {
                packageName = AdData.encodedImageAds.get(AdData.fullScreenAdIndex).getPackageName();
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                activity.startActivity(activity.marketIntent);

            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        // The activity finishes on every path that does not throw, and returning false leaves the
        // touch unconsumed.
        activity.finish();
        return false;
    }
}
