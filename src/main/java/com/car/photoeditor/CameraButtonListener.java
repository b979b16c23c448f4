/*
 * Handles the camera choice in the home screen's camera/gallery dialog. If storage and camera
 * permissions are granted, it closes the dialog and opens the camera for a face photo; otherwise
 * it records the choice and requests the permissions.
 */
package com.car.photoeditor;

import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

class CameraButtonListener implements View.OnClickListener {
    final HomeActivity activity;

    CameraButtonListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.hasStorageAndCameraPermissions()) {
            Log.e("TAG", "face_dialogcamera: ");
            this.activity.cameraGalleryDialog.cancel();
            this.activity.pendingAction = "camera";
            this.activity.openCameraForFace();
            return;
        }
        // The pending action is set to "camera" before the system permission prompt appears, so
        // the choice is recorded even while permissions are missing.
        this.activity.pendingAction = "camera";
        ActivityCompat.requestPermissions(this.activity, this.activity.neededPermissions.toArray(new String[this.activity.neededPermissions.size()]), this.activity.permissionRequestCode);
    }
}
