/*
 * Click handler on a SplashHomeActivity dialog that dismisses it, then opens the next app in
 * MoreAppLauncher's rotation when the network is up, or the offline store URL list otherwise.
 * Unlike the splash menu variant it does not check whether ad data has loaded, and its offline
 * catch handles only ActivityNotFoundException, so other errors there propagate.
 */
package com.car.photoeditor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.PrefsHelper;

class SplashHomeUrlClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;
    final Dialog dialog;

    SplashHomeUrlClickListener(SplashHomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AppState.isNetworkAvailable(activity)) {
            try {
                // Runtime errors from the rotation, such as an empty list, are caught here and
                // logged.
                MoreAppLauncher.openNextApp(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (PrefsHelper.getInt2(activity, "URL_INDEX") < activity.storeUrls.length) {
                    activity.storeUrl = activity.storeUrls[PrefsHelper.getInt2(activity, "URL_INDEX")];
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl));
                    activity.startActivity(i);
                }
                // Advances URL_INDEX after each offline click and wraps to 0 after the last entry;
                // with two URLs the sequence is 0, 1, 0, 1.
                if (PrefsHelper.getInt2(activity, "URL_INDEX") < (activity.storeUrls.length - 1)) {
                    PrefsHelper.putInt2(activity, "URL_INDEX", PrefsHelper.getInt2(activity, "URL_INDEX") + 1);
                } else {
                    PrefsHelper.putInt2(activity, "URL_INDEX", 0);
                }
            } catch (ActivityNotFoundException e) {
                // Retries with whatever storeUrl was last set; if no app opens it either, nothing
                // opens.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.storeUrl));
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
