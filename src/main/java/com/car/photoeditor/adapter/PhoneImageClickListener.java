/*
 * Opens a tapped phone image, unless the tapped view is tagged "failed", in which case an error
 * alert is shown. If the activity was started with an "activity" extra, it finishes the gallery,
 * saves the path in preferences, sets AppState for the camera background and opens HomeActivity.
 * Otherwise it opens CropImageActivity with the path as an intent extra.
 */
package com.car.photoeditor.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.car.photoeditor.CropImageActivity;
import com.car.photoeditor.GalleryActivity;
import com.car.photoeditor.HomeActivity;
import com.car.photoeditor.R;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.PrefsHelper;

class PhoneImageClickListener implements View.OnClickListener {
    final PhoneAlbumAdapter adapter;
    final int position;

    PhoneImageClickListener(PhoneAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is read from the clicked item view.
        Log.e("PhoneAlbumImagesAdapter", "startResultActivity has activity --> " + this.adapter.activity.getIntent().hasExtra("activity"));
        String tag = "";
        if (v.getTag() != null) {
            tag = v.getTag().toString();
        }
        // Only the exact tag "failed" stops the image from opening; a missing tag or any other
        // value opens it.
        if (tag == null || tag.equals("")) {
            openImage();
        } else {
            Log.e("onClick: ", "getTag ==> " + v.getTag());
            if (tag.equals("failed")) {
                PhoneAlbumAdapter.showAlert(this.adapter.activity, this.adapter.activity.getString(R.string.app_name), this.adapter.activity.getString(R.string.image_failed_error));
            } else {
                openImage();
            }
        }
    }

    private void openImage() {
        Log.e("TAG", "acrtivity from:==>" + this.adapter.activity.getIntent().hasExtra("activity"));
        if (this.adapter.activity.getIntent().hasExtra("activity")) {
            // Uses GalleryActivity's static instance, so a gallery must be running when this
            // branch is taken.
            GalleryActivity.getInstance().finish();
            Intent intent = new Intent(this.adapter.activity, HomeActivity.class);
            // The path reaches HomeActivity through preferences under "camera_file", not through
            // the intent.
            PrefsHelper.putString2(this.adapter.activity, "camera_file", this.adapter.paths.get(this.position));
            AppState.showCameraFlow = false;
            AppState.backgroundMode = AppState.MediaSource.CAMETA;
            this.adapter.activity.startActivity(intent);
            // Stops here so the crop flow below is not started as well.
            return;
        }
        if (AppState.sampleEnabled) {
            // The sample request is only set when sampling is enabled.
            AppState.sampleRequested = true;
        }
        Intent cropIntent = new Intent(this.adapter.activity, CropImageActivity.class);
        cropIntent.putExtra("selected_phone_image", this.adapter.paths.get(this.position));
        this.adapter.activity.startActivity(cropIntent);
    }
}
