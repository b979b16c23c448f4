/*
 * Dialog button handler that opens the system app-details settings screen for this app's own
 * package, built as a package: URI from CropImageActivity's package name.
 */
package com.car.photoeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class CropImageSettingsListener implements DialogInterface.OnClickListener {
    final CropImageActivity activity;

    CropImageSettingsListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK lets the settings screen start in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
