/*
 * Handles "Yes" in the delete dialog by removing the path from the adapter's list, deleting the
 * file and refreshing the grid.
 */
package com.car.photoeditor.adapter;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener wrapper;

    DeleteConfirmListener(DeleteClickListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        // Removal is by value, so the entry goes even if the file delete below does not succeed.
        this.wrapper.adapter.paths.remove(this.wrapper.path);
        new File(this.wrapper.path).delete();
        // A full refresh rebinds every cell, so the positions captured in click listeners match
        // the shorter list.
        this.wrapper.adapter.notifyDataSetChanged();
    }
}
