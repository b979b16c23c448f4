package com.car.photoeditor;

import android.content.DialogInterface;

/**
 * NO handler, and the handler of a dialog dismissed with Back or a touch outside: only clears
 * deleteDialogOpen, so the next delete tap opens the dialog again.
 */
class CancelDeleteListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final MyPhotosActivity activity;

    CancelDeleteListener(MyPhotosActivity myPhotosActivity) {
        this.activity = myPhotosActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteDialogOpen = false;
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.deleteDialogOpen = false;
    }
}
