/*
 * Dialog button handler that only clears SplashMenuActivity's permissionDialogShown flag, so that
 * flag no longer reads as set.
 */
package com.car.photoeditor;

import android.content.DialogInterface;

class SplashMenuDismissListener implements DialogInterface.OnClickListener {
    final SplashMenuActivity activity;

    SplashMenuDismissListener(SplashMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.permissionDialogShown = false;
    }
}
