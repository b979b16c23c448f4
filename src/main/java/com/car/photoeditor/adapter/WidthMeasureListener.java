/*
 * Used by AdAdapter when itemWidth is still 0 at bind time. It removes itself on the first layout
 * pass so it runs only once per registration, then stores the width in the static
 * AdAdapter.itemWidth for later binds and sizes this holder.
 */
package com.car.photoeditor.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;

// Records the measured container width once layout is done, then sizes the item.
class WidthMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdAdapter adapter;
    final AdAdapter.AdViewHolder holder;

    WidthMeasureListener(AdAdapter adapter, AdAdapter.AdViewHolder adViewHolder) {
        this.adapter = adapter;
        this.holder = adViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16; older versions use the older name of
        // the same method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.holder.imageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.holder.imageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // If the container still measures 0, itemWidth stays 0 and later binds register a new
        // listener.
        AdAdapter.itemWidth = this.holder.imageContainer.getMeasuredWidth();
        this.adapter.sizeItem(this.holder);
    }
}
