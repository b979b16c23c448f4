/*
 * Asks the user to confirm deleting the saved image on screen. A click shows a Yes/No dialog: its
 * Yes handler performs the delete, and its No handler only closes the dialog.
 */
package com.car.photoeditor;

import android.app.AlertDialog;
import android.view.View;

class DeleteButtonListener implements View.OnClickListener {
    final ViewSaveImagesActivity activity;

    DeleteButtonListener(ViewSaveImagesActivity viewSaveImagesActivity) {
        this.activity = viewSaveImagesActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(this.activity.getResources().getString(R.string.msg_delete));
            builder.setPositiveButton("Yes", new ViewSaveDeleteConfirmListener(this));
            builder.setNegativeButton("No", new DeleteCancelListener(this));
            builder.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
