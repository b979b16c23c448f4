/*
 * Handles a tap on a more-apps row. The position indexes the static MoreAppsActivity.moreApps
 * list, and the package manager decides whether the app is launched or its link is viewed.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.car.photoeditor.adapter.MoreAppsAdapter;
import com.car.photoeditor.model.AppInfo;

/**
 * Row tap of the more-apps list: opens the app when it is installed, else its store page.
 */
class MoreAppClickListener implements MoreAppsAdapter.OnAppClickListener {
    final MoreAppsActivity activity;

    MoreAppClickListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        AppInfo app = MoreAppsActivity.moreApps.get(position);
        // A null launch intent means the package is not installed or has no launcher entry, so the
        // store link is used instead.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink())));
        }
    }
}
