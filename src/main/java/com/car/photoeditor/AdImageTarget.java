package com.car.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import d.b.a.h.b.g;

/**
 * Puts a loaded icon into one row of the more-apps grid.
 */
class AdImageTarget extends g<Bitmap> {
    final MoreAppsDialog.MoreAppsAdapter adapter;
    final MoreAppsDialog.MoreAppsAdapter.MoreAppsViewHolder holder;

    /**
     * The holder is kept at bind time; the adapter marks holders non-recyclable, so the bitmap
     * lands in its own row.
     */
    AdImageTarget(MoreAppsDialog.MoreAppsAdapter adapter, MoreAppsDialog.MoreAppsAdapter.MoreAppsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(Bitmap resource, d.b.a.h.a.c_2<? super Bitmap> glideAnimation) {
        //set the bitmap to your view
        Log.e("bmp size", " Height => " + resource.getHeight() + " Width => " + resource.getWidth()) ;
        // Hides the spinner only once the bitmap is set.
        holder.iconView.setImageBitmap(resource);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // On error the spinner stays visible.
        super.a(e, errorDrawable);

    }
}
