/*
 * Click handler that picks the next full-screen ad by a rotating index kept in preferences, then
 * opens the menu screen and, if any ad images exist, opens the ad screen on top of it. The stored
 * index is read, wrapped to 0 once it reaches the size of both ad lists, published to
 * AdData.fullScreenAdIndex and saved again plus one for the next click.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.PrefsHelper;

class SplashHomeClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    SplashHomeClickListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }


    @Override
    public void onClick(View view) {
        int i;
        try {
            i = PrefsHelper.getInt2(activity.getApplicationContext(), "ad_index");
        } catch (Exception e) {
            // A missing or unreadable stored value starts the rotation at 0.
            i = 0;
        }
        // Example: with 3 cached files, no encoded ads and a stored 3, the index wraps to 0 and 1
        // is saved below; a stored 2 is kept and 3 is saved.
        if (i >= AdData.cachedAdImageFiles.size() && i >= AdData.encodedImageAds.size()) {
            i = 0;
            PrefsHelper.putInt2(activity.getApplicationContext(), "ad_index", 0);
        }

        Log.e("index", "index" + i);

        AdData.fullScreenAdIndex = i;
        PrefsHelper.putInt2(activity.getApplicationContext(), "ad_index", i + 1);

        Intent intent = new Intent(SplashHomeActivity.currentActivity, SplashMenuActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

        // The menu is started first, so the ad screen opens above it and the menu is what remains
        // once the ad closes.
        if (AdData.cachedAdImageFiles.size() > 0) {

            Intent intent2 = new Intent(SplashHomeActivity.currentActivity, FullScreenAdActivity.class);
            activity.startActivity(intent2);

        } else if (AdData.encodedImageAds.size() > 0) {

            Intent intent2 = new Intent(SplashHomeActivity.currentActivity, FullScreenAdActivity.class);
            activity.startActivity(intent2);
        }

    }
}
