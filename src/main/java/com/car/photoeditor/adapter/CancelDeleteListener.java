/*
 * Handles the "No" button of the delete dialog that DeleteClickListener builds. It only cancels
 * the dialog and leaves the file and the list as they are.
 */
package com.car.photoeditor.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener wrapper;

    CancelDeleteListener(DeleteClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
