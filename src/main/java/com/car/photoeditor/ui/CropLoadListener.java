/*
 * Load callback for the startLoad calls in CropFragment.onActivityResult; success and failure
 * alike dismiss the progress dialog shown before the load.
 */
package com.car.photoeditor.ui;

class CropLoadListener implements com.isseiaoki.simplecropview.callback.LoadCallback {
     final CropFragment fragment;

     CropLoadListener(CropFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess() {
        fragment.dismissProgress();
    }

    @Override
    public void onError() {
        fragment.dismissProgress();
    }
}
