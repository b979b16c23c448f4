/*
 * Handles the result of the crop started by CropFragment.cropImage: on success it dismisses the
 * progress dialog and hands the bitmap to the host, which must be a CropImageActivity or the cast
 * fails.
 */
package com.car.photoeditor.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.car.photoeditor.CropImageActivity;

class CropResultListener implements com.isseiaoki.simplecropview.callback.CropCallback {
     final CropFragment fragment;

     CropResultListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Bitmap bitmap) {
        Log.e("TAG", "mCropCallback:==>" + bitmap);
        Log.e("mCropCallback", "mCropCallback");
        fragment.dismissProgress();
        ((CropImageActivity)fragment.getActivity()).saveAndOpenEditor(bitmap);
    }

    @Override public void onError() {

    }
}
