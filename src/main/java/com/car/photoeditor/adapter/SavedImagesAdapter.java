/*
 * Fills a grid of saved images, one cell per file path. Each cell loads its file with Picasso,
 * showing a progress drawable as both the placeholder and the error image. Tapping the image opens
 * the viewer at that index, and the delete and share buttons get listeners bound to the path. The
 * paths list is shared with DeleteConfirmListener, which removes entries from it before refreshing
 * the grid.
 */
package com.car.photoeditor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.car.photoeditor.R;
import com.car.photoeditor.widget.grid.BaseGridAdapter;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class SavedImagesAdapter extends BaseGridAdapter {
    Activity activity;
    /**
     * Read and changed by DeleteConfirmListener and read by the other click listeners.
     */
    ArrayList<String> paths;

    public SavedImagesAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Safe because onCreateViewHolder here only ever creates SavedImageViewHolder.
        SavedImageViewHolder imageViewHolder = (SavedImageViewHolder) holder;
        try {
            String path = this.paths.get(position);
            // FIT_XY stretches the image to fill the cell and ignores its aspect ratio.
            imageViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestCreator requestCreator = Picasso.with(this.activity).load(new File(path));
            // Marked offline, so Picasso does not use the network for the request.
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
            requestCreator.error(R.drawable.progress_animation);
            requestCreator.placeholder(R.drawable.progress_animation);
            requestCreator.into(imageViewHolder.image);
            // The image click captures the index, while delete and share capture the path, so
            // deletion works by value rather than by position.
            imageViewHolder.image.setOnClickListener(new SaveImageClickListener(this, position));
            imageViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, path));
            imageViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, path));
        } catch (Exception e) {
            // An exception while binding is printed, and the cell keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedImageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_saved_images, parent, false));
    }

    public class SavedImageViewHolder extends GridViewHolder {
        /**
         * Private fields of the inner class are still read directly by the enclosing adapter.
         */
        private ImageView deleteButton;
        private ImageView image;
        private ImageView shareButton;

        public SavedImageViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.ivItemGridImage);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            this.shareButton = (ImageView) itemView.findViewById(R.id.iv_item_share);
        }
    }
}
