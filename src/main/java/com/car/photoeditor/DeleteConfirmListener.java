/*
 * Handles YES in MyPhotosActivity's delete-all dialog. It clears deleteDialogOpen, deletes each
 * file in AppState.savedImagePaths that still exists, and requests a media scan of every listed
 * path. It then empties the list and switches the activity's views to the empty state. An
 * exception mid-loop is only logged, and the list and views stay as they were.
 */
package com.car.photoeditor;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.view.View;

import com.car.photoeditor.util.AppState;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyPhotosActivity activity;

    DeleteConfirmListener(MyPhotosActivity myPhotosActivity) {
        this.activity = myPhotosActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteDialogOpen = false;
        dialog.dismiss();
        try {
            for (int i = 0; i < AppState.savedImagePaths.size(); i++) {
                File f = new File(AppState.savedImagePaths.get(i));
                if (f.exists()) {
                    f.delete();
                }
                MediaScannerConnection.scanFile(this.activity.getApplicationContext(), new String[]{f.getAbsolutePath()}, null, new MediaScanClient(this));
            }
            // Cleared only after the loop, because the loop reads the list by index.
            AppState.savedImagePaths.clear();
            this.activity.galleryAdapter.notifyDataSetChanged();
            this.activity.emptyImage.setVisibility(View.VISIBLE);
            this.activity.removeAllButton.setAlpha(0.5f);
            this.activity.removeAllButton.setEnabled(false);
            this.activity.galleryView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
