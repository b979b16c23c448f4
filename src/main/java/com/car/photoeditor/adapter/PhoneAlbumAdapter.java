/*
 * Shows a grid of image files from the phone, each given by its file path. Each bind shows a
 * progress bar and loads the file with Glide through a PhotoLoadListener that gets the position
 * and holder. It sets the cell height from the screen width and attaches a
 * PhoneImageClickListener. showAlert is a static helper that PhoneImageClickListener uses to
 * report images that cannot be opened.
 */
package com.car.photoeditor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.util.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoneAlbumAdapter extends RecyclerView.Adapter<PhoneAlbumAdapter.PhoneAlbumViewHolder> {
    Activity activity;
    /**
     * Replaced by the constructor's list, which PhoneImageClickListener reads by position.
     */
    List<String> paths = new ArrayList<>();

    public PhoneAlbumAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(PhoneAlbumViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so the load listener that holds it keeps
        // pointing at this cell.
        holder.setIsRecyclable(false);
        holder.albumName.setVisibility(View.GONE);
        // Shown on every bind; the name view is always hidden here.
        holder.progress.setVisibility(View.VISIBLE);
        com.bumptech.glide.BitmapRequestBuilder request = com.bumptech.glide.Glide.with(this.activity).load(new File(this.paths.get(position))).asBitmap();
        request.placeholder(R.drawable.appicon);
        // Neither the disk cache nor the memory cache is used, so each bind decodes the file again
        // and reflects its current contents.
        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        request.skipMemoryCache(true);
        request.listener(new PhotoLoadListener(this, position, holder));
        request.into(holder.image);
        // Example: a screenWidth of 1080 gives cells 216 px tall; only the height is set, and the
        // width comes from the layout.
        holder.image.getLayoutParams().height = AppState.screenWidth / 5;
        holder.itemView.setOnClickListener(new PhoneImageClickListener(this, position));
    }

    @Override
    public PhoneAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneAlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false));
    }

    public static void showAlert(Activity activity, String title, String message) {
        // Uses the AppCompatAlertDialogStyle theme, so the dialog matches the app's other alerts.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // A null listener still closes the dialog when OK is pressed.
        dialogBuilder.setPositiveButton("OK", null);
        dialogBuilder.show();
    }

    public class PhoneAlbumViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        ImageView image;
        ImageView corruptImage;
        ProgressBar progress;

        public PhoneAlbumViewHolder(View itemView) {
            super(itemView);
            this.albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            this.image = (ImageView) itemView.findViewById(R.id.iv_album_image);
            this.corruptImage = (ImageView) itemView.findViewById(R.id.iv_corrupt_image);
            this.progress = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
