package com.car.photoeditor;

import android.content.DialogInterface;

/**
 * NO handler: only clears isDeleting, so the next delete tap opens the dialog again.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MyPhotosActivity activity;

    CancelDeleteListener(MyPhotosActivity myPhotosActivity) {
        this.activity = myPhotosActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.isDeleting = false;
        dialog.dismiss();
    }
}
