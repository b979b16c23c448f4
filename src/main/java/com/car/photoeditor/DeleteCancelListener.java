/*
 * Handles the No button of the delete confirmation dialog by cancelling the dialog, which leaves
 * the image and the saved list untouched.
 */
package com.car.photoeditor;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteButtonListener deleteListener;

    DeleteCancelListener(DeleteButtonListener deleteButtonListener) {
        this.deleteListener = deleteButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
