package com.car.photoeditor.ui;

import android.graphics.Bitmap;

/**
 * Puts a reloaded image into the crop view.
 */
class PreviewBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
     final CropFragment fragment;

     PreviewBitmapTarget(CropFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Unlike CropLoadedBitmapTarget, this leaves the progress dialog alone. It is used when
     * onResume finds no image in the crop view.
     */
    @Override public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        fragment.cropView.setImageBitmap(bitmap);
    }
}
