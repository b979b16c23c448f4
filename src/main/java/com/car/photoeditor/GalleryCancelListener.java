/*
 * Dialog button handler in GalleryActivity that cancels the dialog, then dismisses the activity's
 * progress dialog if one exists and is on screen.
 */
package com.car.photoeditor;

import android.content.DialogInterface;

class GalleryCancelListener implements DialogInterface.OnClickListener {
    final GalleryActivity activity;

    GalleryCancelListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
