package com.car.photoeditor.widget.grid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the grid adapters: subclasses bind their own GridViewHolder subclasses.
 */
public abstract class BaseGridAdapter extends RecyclerView.Adapter<BaseGridAdapter.GridViewHolder> {

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }
}
