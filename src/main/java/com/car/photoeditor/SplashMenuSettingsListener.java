/*
 * Dialog button handler that dismisses the dialog, clears SplashMenuActivity's
 * permissionDialogShown flag and opens the system settings page for this app's package in a new
 * task.
 */
package com.car.photoeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SplashMenuSettingsListener implements DialogInterface.OnClickListener {
    final SplashMenuActivity activity;

    SplashMenuSettingsListener(SplashMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.permissionDialogShown = false;
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
