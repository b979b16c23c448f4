/*
 * Shows a list of AdItem entries as rows with a name, a square thumbnail and a corner badge, and
 * opens an item's app link when its image is tapped. Binding hides the image frame, then Glide
 * loads the thumbnail into an AdImageTarget that shows the frame once the bitmap arrives. Row size
 * comes from the static itemWidth: a bind while it is still 0 attaches a WidthMeasureListener to
 * the image container, which records the measured width and calls sizeItem. Binds after that call
 * sizeItem directly.
 */
package com.car.photoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.model.AdItem;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> {
    /**
     * Shared by every AdAdapter instance and written by WidthMeasureListener; 0 means no container
     * has been measured yet.
     */
    public static int itemWidth = 0;
    Context context;
    List<AdItem> ads = new ArrayList<>();

    public AdAdapter(Context context, List<AdItem> ads) {
        this.context = context;
        // The caller's list is kept by reference, so AdClickListener reads the same list the rows
        // were bound from.
        this.ads = ads;
    }

    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so the Glide target and the layout listener
        // that hold it keep pointing at this row's views.
        holder.setIsRecyclable(false);
        // Stays hidden until AdImageTarget receives the bitmap.
        holder.imageFrame.setVisibility(View.INVISIBLE);
        holder.appName.setText(this.ads.get(position).getName());
        if (itemWidth == 0) {
            holder.imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new WidthMeasureListener(this,holder));
        } else {
            sizeItem(holder);
        }
        com.bumptech.glide.Glide.with(this.context).load(this.ads.get(position).getThumbImage()).asBitmap().into(new AdImageTarget(this,holder));
        // The listener captures this bind's position and looks up the link in ads only when
        // clicked.
        holder.adImage.setOnClickListener(new AdClickListener(this, position));
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false));
    }

    // Square image frame of itemWidth; the corner badge scales with it.
    final void sizeItem(AdViewHolder holder) {
        holder.imageFrame.getLayoutParams().height = itemWidth;
        holder.imageFrame.getLayoutParams().width = itemWidth;
        android.view.ViewGroup.LayoutParams layoutParams = holder.cornerImage.getLayoutParams();
        // Example: itemWidth 360 gives a badge width of 360 / 3.6 = 100 and a height of 100 * 90 /
        // 87 ≈ 103.4, truncated to 103.
        layoutParams.height = (int) ((itemWidth / 3.6d) * 90.0d / 87.0d);
        layoutParams.width = (int) (itemWidth / 3.6d);
    }

    /**
     * Its view fields are package-private because AdImageTarget and WidthMeasureListener change
     * them directly.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView adImage;
        ImageView cornerImage;
        ProgressBar progress;
        TextView appName;
        LinearLayout root;
        RelativeLayout imageContainer;
        RelativeLayout imageFrame;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adImage = (ImageView) itemView.findViewById(R.id.iv_ad_image);
            this.cornerImage = (ImageView) itemView.findViewById(R.id.iv_corner_ad);
            this.progress = (ProgressBar) itemView.findViewById(R.id.progressBar);
            this.appName = (TextView) itemView.findViewById(R.id.tv_app_name);
            this.root = (LinearLayout) itemView.findViewById(R.id.sfl_main);
            this.imageContainer = (RelativeLayout) itemView.findViewById(R.id.rll_ad_image);
            this.imageFrame = (RelativeLayout) itemView.findViewById(R.id.fl_ad_image);
        }
    }
}
