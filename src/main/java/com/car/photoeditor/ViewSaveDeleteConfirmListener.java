/*
 * Deletes the saved image shown in the viewer after the user confirms. It removes the file and its
 * media store entry, drops the path from AppState's shared list, and rescans the remaining files.
 * It then rebuilds the pager adapter from the list and returns to the saved position, leaving the
 * screen if no images remain.
 */
package com.car.photoeditor;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.car.photoeditor.util.AppState;

import java.io.File;

class ViewSaveDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteButtonListener deleteListener;

    ViewSaveDeleteConfirmListener(DeleteButtonListener deleteButtonListener) {
        this.deleteListener = deleteButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // The current page is stored before the pager is rebuilt, so the new adapter can reopen at
        // the same index.
        AppState.savedImagePosition = ViewSaveImagesActivity.viewPager.getCurrentItem();
        // With an empty list there is nothing to delete, so the click only closes the dialog.
        if (AppState.savedImagePaths.size() > 0) {
            Log.e(ViewSaveImagesActivity.TAG, "onClick: " + AppState.savedImagePaths.get(ViewSaveImagesActivity.viewPager.getCurrentItem()));
            Log.e(ViewSaveImagesActivity.TAG, "onClick: position" + AppState.savedImagePosition);
            boolean deleted = new File(AppState.savedImagePaths.get(ViewSaveImagesActivity.viewPager.getCurrentItem())).delete();
            Log.e("TAG", "isDeleted:" + deleted);
            // The media store and the list are updated only when the file delete succeeds; on
            // failure the viewer stays as it was.
            if (deleted) {
                this.deleteListener.activity.removeFromMediaStore(AppState.savedImagePaths.get(ViewSaveImagesActivity.viewPager.getCurrentItem()));
                File file = new File(AppState.savedImagePaths.get(ViewSaveImagesActivity.viewPager.getCurrentItem()));
                if (file.exists()) {
                    Log.e("TAG", "img:" + file);
                    file.delete();
                }
                // The pager has not moved yet, so getCurrentItem still points at the deleted
                // entry. For example, deleting page 2 of 5 removes index 1 and leaves 4 paths.
                AppState.savedImagePaths.remove(ViewSaveImagesActivity.viewPager.getCurrentItem());
                if (AppState.savedImagePaths.size() == 0) {
                    this.deleteListener.activity.onBackPressed();
                }
                // Each remaining path is rescanned so the media library reflects the files still
                // on disk.
                for (int i = 0; i < AppState.savedImagePaths.size(); i++) {
                    MediaScannerConnection.scanFile(this.deleteListener.activity.getApplicationContext(), new String[]{AppState.savedImagePaths.get(i)}, null, new ViewSaveMediaScanClient(this));
                }
                // A new adapter is built over the updated shared list, and the old page views are
                // cleared before it is attached.
                this.deleteListener.activity.imagePagerAdapter = this.deleteListener.activity.new ImagePagerAdapter(this.deleteListener.activity, AppState.savedImagePaths);
                ViewSaveImagesActivity.viewPager.removeAllViews();
                ViewSaveImagesActivity.viewPager.setAdapter(this.deleteListener.activity.imagePagerAdapter);
                ViewSaveImagesActivity.viewPager.setCurrentItem(AppState.savedImagePosition);
            }
        }
    }
}
