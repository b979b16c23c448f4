/*
 * Mirrors the camera button for the gallery choice. With permissions granted, it closes the dialog
 * and opens the gallery; otherwise it records "gallery" as pending and requests the permissions.
 */
package com.car.photoeditor;

import android.view.View;

import androidx.core.app.ActivityCompat;

class GalleryButtonListener implements View.OnClickListener {
    final HomeActivity activity;

    GalleryButtonListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.hasStorageAndCameraPermissions()) {
            this.activity.cameraGalleryDialog.cancel();
            this.activity.pendingAction = "gallery";
            this.activity.openGalleryForFace();
            return;
        }
        this.activity.pendingAction = "gallery";
        // The permission list is copied into an array sized to the list, because
        // requestPermissions takes an array.
        ActivityCompat.requestPermissions(this.activity, this.activity.neededPermissions.toArray(new String[this.activity.neededPermissions.size()]), this.activity.permissionRequestCode);
    }
}
