/*
 * Glide target that receives one thumbnail, decoded as a bitmap, for a single row of the more-apps
 * grid, places it in that row's icon and hides the row's progress bar.
 */
package com.car.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;

class AdImageTarget extends SimpleTarget<Bitmap> {
    final MoreAppsDialog.MoreAppsAdapter adapter;
    final MoreAppsDialog.MoreAppsAdapter.MoreAppsViewHolder holder;

    AdImageTarget(MoreAppsDialog.MoreAppsAdapter adapter, MoreAppsDialog.MoreAppsAdapter.MoreAppsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        //set the bitmap to your view
        Log.e("bmp size", " Height => " + resource.getHeight() + " Width => " + resource.getWidth()) ;
        holder.iconView.setImageBitmap(resource);
        // The spinner is hidden only on success; onLoadFailed only calls the superclass, so on a
        // failed load the row's progress bar keeps its current visibility.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);

    }
}
