/*
 * Click handler for a splash menu dialog button that dismisses the dialog and opens a promoted
 * link. Online, and only once ad data has loaded, it opens the next app in MoreAppLauncher's
 * rotation from SplashHomeActivity.currentActivity. Offline it opens storeUrls at the index saved
 * under URL_INDEX and advances that index, wrapping to 0 after the last entry.
 */
package com.car.photoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.PrefsHelper;

class SplashHomeFallbackClickListener implements View.OnClickListener {
    final SplashMenuActivity activity;
    final Dialog dialog;

    SplashHomeFallbackClickListener(SplashMenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AppState.isNetworkAvailable(activity)) {
            try {
                if (AdData.adDataLoaded) {
                    // Exceptions from the rotation, such as an empty app list, are caught and only
                    // logged.
                    MoreAppLauncher.openNextApp(SplashHomeActivity.currentActivity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (PrefsHelper.getInt2(activity, "URL_INDEX") < activity.storeUrls.length) {
                    activity.storeUrl = activity.storeUrls[PrefsHelper.getInt2(activity, "URL_INDEX")];
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl));
                    activity.startActivity(intent);
                }
                // With three URLs the saved index goes 0, 1, 2, then back to 0; an index already
                // past the end opens nothing and resets to 0.
                if (PrefsHelper.getInt2(activity, "URL_INDEX") < (activity.storeUrls.length - 1)) {
                    PrefsHelper.putInt2(activity, "URL_INDEX", PrefsHelper.getInt2(activity, "URL_INDEX") + 1);
                } else {
                    PrefsHelper.putInt2(activity, "URL_INDEX", 0);
                }
            } catch (Exception e) {
                // On any failure retries with the last storeUrl set; if that fails too, nothing
                // opens.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl));
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
