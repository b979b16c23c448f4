/*
 * Dialog button handler in AlbumImagesActivity that cancels the dialog, then dismisses the
 * activity's progress dialog if one exists and is on screen.
 */
package com.car.photoeditor;

import android.content.DialogInterface;

class AlbumImagesCancelListener implements DialogInterface.OnClickListener {
    final AlbumImagesActivity activity;

    AlbumImagesCancelListener(AlbumImagesActivity activity) {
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
