package com.car.photoeditor.ui;

import android.graphics.Bitmap;

/**
 * Puts a reloaded image into the crop view.
 */
class PreviewBitmapTarget extends d.b.a.h.b.g<Bitmap> {
     final CropFragment fragment;

     PreviewBitmapTarget(CropFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Unlike CropLoadedBitmapTarget, this leaves the progress dialog alone. It is used for reloads
     * after onPause cleared the image.
     */
    @Override public void a(Bitmap bitmap, d.b.a.h.a.c_2<? super Bitmap> glideAnimation) {
        fragment.cropView.setImageBitmap(bitmap);
    }
}
