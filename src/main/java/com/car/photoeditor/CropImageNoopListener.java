/*
 * Dialog button handler for CropImageActivity whose onClick has an empty body, so pressing the
 * button runs no app code.
 */
package com.car.photoeditor;

import android.content.DialogInterface;

class CropImageNoopListener implements DialogInterface.OnClickListener {
    final CropImageActivity activity;

    CropImageNoopListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
