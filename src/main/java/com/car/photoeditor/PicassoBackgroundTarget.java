/*
 * Picasso target that sets a loaded bitmap as the home screen's background and keeps it in the
 * activity's backgroundBitmap field. A pending or failed load leaves the background unchanged.
 */
package com.car.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class PicassoBackgroundTarget implements Target {
    final HomeActivity activity;

    PicassoBackgroundTarget(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Wrapping the bitmap with the activity's resources gives the drawable the screen's
        // density.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), bitmap);
        this.activity.mainBackground.setBackgroundDrawable(bitmapDrawable);
        this.activity.backgroundBitmap = bitmap;
    }
}
