/*
 * Receives an ad's thumbnail bitmap from Glide and puts it on the row's image view. It then
 * reveals the image frame and name and hides the progress bar.
 */
package com.car.photoeditor.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class AdImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final AdAdapter adapter;
    final AdAdapter.AdViewHolder holder;

    AdImageTarget(AdAdapter adapter, AdAdapter.AdViewHolder adViewHolder) {
        this.adapter = adapter;
        this.holder = adViewHolder;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        // On failure, the frame stays hidden and the progress bar stays visible, because nothing
        // here changes them.
        super.onLoadFailed(e, drawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        this.holder.adImage.setImageBitmap(resource);
        System.gc();
        // Reverses the hiding done in AdAdapter.onBindViewHolder.
        this.holder.imageFrame.setVisibility(View.VISIBLE);
        this.holder.progress.setVisibility(View.INVISIBLE);
        this.holder.appName.setVisibility(View.VISIBLE);
    }
}
