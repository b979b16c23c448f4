/*
 * Fills a fixed list of app rows once, in the constructor, from the category lists held in AdData,
 * then binds those rows into RecyclerView cells and loads each icon with Picasso. The list never
 * changes after construction, so a later change to AdData shows only in a new adapter.
 */
package com.car.photoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.model.AppCategory;
import com.car.photoeditor.model.OverlayItem;
import com.car.photoeditor.util.AdData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one app-center tab: the apps of the ad list's "home" section for the key "Home", else
 * those of the "app_center" category with that name. Each row shows the icon, name and install
 * count, and a tap opens the app's link.
 */
public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.AppRowHolder> {

    Context context;
    /**
     * Starts empty, so a key that matches no category gives zero rows and an empty tab.
     */
    List<OverlayItem> items = new ArrayList<>();

    public AlbumImageAdapter(Context context, String key) {
        this.context = context;
        if ("Home".equals(key)) {
            for (AppCategory category : AdData.homeCategories) {
                items.addAll(category.getSubCategories());
            }
        } else {
            for (AppCategory category : AdData.appCenterCategories) {
                // Every category whose name matches is added, so two categories with the same name
                // merge into one list in AdData order.
                if (category.getName().equals(key)) {
                    items.addAll(category.getSubCategories());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AppRowHolder holder, int position) {
        final OverlayItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.infoView.setText(item.getInstalledRange());
        // The progress drawable shows while the icon loads, and the app icon drawable replaces it
        // if loading fails.
        Picasso.with(context).load(item.getIcon()).placeholder(R.drawable.progress_animation)
                .error(R.drawable.appicon).into(holder.iconView);
        // A new listener is set on each bind, so a recycled row opens the link of the item it now
        // shows.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter holds the application context, so the link opens in a new task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppLink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public AppRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, because RecyclerView adds the row
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_images, parent, false);
        return new AppRowHolder(v);
    }

    public class AppRowHolder extends RecyclerView.ViewHolder {
        TextView nameView, infoView;
        ImageView iconView;
        LinearLayout rowView;

        public AppRowHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_draw_more_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_draw_more_sd);
            iconView = (ImageView) itemView.findViewById(R.id.iv_draw_more);
            rowView = (LinearLayout) itemView.findViewById(R.id.ll_draw_more_row);
        }
    }
}
