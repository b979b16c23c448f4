/*
 * Asks for confirmation before a saved image is deleted. It shows a Yes/No dialog on the adapter's
 * activity, with the path passed on through this listener to the button handlers.
 */
package com.car.photoeditor.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.car.photoeditor.R;

class DeleteClickListener implements View.OnClickListener {
    final SavedImagesAdapter adapter;
    final String path;

    DeleteClickListener(SavedImagesAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.adapter.activity);
        alert.setMessage(this.adapter.activity.getResources().getString(R.string.msg_delete));
        // DeleteConfirmListener reads both the adapter and the path from this listener.
        alert.setPositiveButton("Yes", new DeleteConfirmListener(this));
        alert.setNegativeButton("No", new CancelDeleteListener(this));
        alert.show();
    }
}
