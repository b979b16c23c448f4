/*
 * Save callback passed to cropView.startCrop; it ignores the saved file's Uri and only dismisses
 * the progress dialog, on success and on error alike.
 */
package com.car.photoeditor.ui;

import android.net.Uri;
import android.util.Log;

class CropSaveListener implements com.isseiaoki.simplecropview.callback.SaveCallback {
     final CropFragment fragment;

     CropSaveListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Uri uri) {
        Log.e("mSaveCallback", "mSaveCallback");
        fragment.dismissProgress();
    }

    @Override public void onError() {
        fragment.dismissProgress();
    }
}
