/*
 * Reports how a Facebook share started from SaveImageActivity ended: success and error each log
 * and show a short toast on that activity, while a cancel only logs.
 */
package com.car.photoeditor;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Result of SaveImageActivity's Facebook share dialog: a toast says whether the picture was
 * shared.
 */
class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    /**
     * Held only as the Context that the toasts need.
     */
    final SaveImageActivity activity;

    FacebookShareCallback(SaveImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Log.e("FacebookShare", "onSuccess");
        Toast.makeText(activity, "Shared on Facebook", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Log.e("FacebookShare", "onCancel");
    }

    @Override
    public void onError(FacebookException error) {
        // getMessage may return null; the concatenation then logs the word null instead of
        // failing.
        Log.e("FacebookShare", "onError " + error.getMessage());
        Toast.makeText(activity, "Could not share on Facebook", Toast.LENGTH_SHORT).show();
    }
}
