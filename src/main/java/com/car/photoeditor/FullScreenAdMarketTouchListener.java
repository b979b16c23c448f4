package com.car.photoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.car.photoeditor.util.AppState2;

/**
 * Opens the store page of the current full-screen ad, then finishes the activity.
 */
class FullScreenAdMarketTouchListener implements View.OnTouchListener {
    final FullScreenAdActivity activity;

    FullScreenAdMarketTouchListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String packageName = "";
        Log.e("TAG", "Share.al_ad_package_name:==>" + AppState2.recentPaths);
        Log.e("TAG", "Share.AD_index:==>" + AppState2.lastIndex);
        try {
            // Takes the package from the file list when it has entries, else from selectedEffects,
            // both at AppState2.lastIndex.
            if (AppState2.fileList != null && AppState2.fileList.size() > 0) {
                // File name to package: "com_example_app.jpg" becomes "com.example.app.jpg", then
                // "com.example.app".
                activity.marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", AppState2.fileList.get(AppState2.lastIndex).getName().replace("_", ".").replace(".jpg", ""))));
                activity.startActivity(activity.marketIntent);
            } else {
                activity.marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", AppState2.selectedEffects.get(AppState2.lastIndex).getPackageName())));
                activity.startActivity(activity.marketIntent);
            }
        } catch (Exception ex) {
            if (AppState2.fileList != null && AppState2.fileList.size() > 0) {
                packageName = AppState2.fileList.get(AppState2.lastIndex).getName().replace("_", ".").replace(".jpg", "");
            } else {
                packageName = AppState2.selectedEffects.get(AppState2.lastIndex).getPackageName();
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                activity.startActivity(activity.marketIntent);

            } catch (ActivityNotFoundException anfe) {
                // Without a market handler, falls back to the web store page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        activity.finish();
        return false;
    }
}
