package com.car.photoeditor.ui;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Puts the first loaded image into the crop view and hides the progress dialog.
 */
class CropLoadedBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
      final CropFragment fragment;

     CropLoadedBitmapTarget(CropFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The progress dialog shown in onCreate is dismissed before the first loaded image is shown.
     */
    @Override public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {

          Log.e("MainFragment", "onResourceReady");
        fragment.dismissProgress();
        fragment.cropView.setImageBitmap(bitmap);
    }
}
