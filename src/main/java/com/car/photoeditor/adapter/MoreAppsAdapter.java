/*
 * Lists other apps in a RecyclerView, each row showing an icon loaded by Picasso plus the name and
 * description from AppInfo. Click handling lives outside the adapter: each row gets a
 * MoreAppsClickListener that forwards the view and position to the OnAppClickListener passed to
 * the constructor. How the icon is fetched depends on whether the network is available when the
 * row is bound.
 */
package com.car.photoeditor.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.model.AppInfo;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NetworkUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.NetworkPolicy;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppViewHolder> {

   private List<AppInfo> apps;
   private Activity activity;
   /**
    * Package-private so MoreAppsClickListener can call it.
    */
   OnAppClickListener listener;

   public MoreAppsAdapter(Activity context, List<AppInfo> apps, OnAppClickListener listener) {
      this.activity = context;
      this.apps = apps;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return apps.size();
   }

   @Override
   public void onBindViewHolder(AppViewHolder holder, int position) {
      // An exception while binding is printed and swallowed, so one bad row cannot crash the list;
      // a row that fails early is left partly bound and gets no click listener.
      try {
         holder.setIsRecyclable(false);
         AppInfo info = apps.get(position);
         Log.d("MoreAppsAdapter name ", "" + info.toString());

         // The icon is a square 20% of the screen width, e.g. 1080 px gives 216 px; the int cast
         // drops any fraction.
         holder.iconView.getLayoutParams().width = (int) (AppState.screenWidth * 0.2);
         holder.iconView.getLayoutParams().height = (int) (AppState.screenWidth * 0.2);

         holder.nameView.setText(info.getName());
         holder.descriptionView.setText(info.getDescription());

         // Both branches load the same URL with the same two drawables. Only the offline branch
         // adds the NetworkPolicy.OFFLINE argument.
         if (NetworkUtil.isNetworkAvailable(activity)) {

            // Online, Picasso may fetch over the network, showing the progress drawable while
            // loading and the app icon if the load fails.
            RequestCreator request = Picasso.with(activity).load(info.getIconUrl());
            request.placeholder(R.drawable.progress_animation);
            request.error(R.drawable.appicon);
            request.into(holder.iconView);
         } else {

            RequestCreator request = Picasso.with(activity).load(info.getIconUrl());
            // OFFLINE makes Picasso serve only from its cache, so an icon never fetched before
            // ends up as the error drawable.
            request.networkPolicy(NetworkPolicy.OFFLINE);
            request.placeholder(R.drawable.progress_animation);
            request.error(R.drawable.appicon);
            request.into(holder.iconView);
         }
         // Attached last, so it is set only after every view in the row is filled.
         holder.rowView.setOnClickListener(new MoreAppsClickListener(this, position));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(activity).inflate(R.layout.item_app_images, parent, false);
      return new AppViewHolder(v);
   }

   /**
    * The casts assume these view types in item_app_images; a mismatch throws ClassCastException
    * when the holder is created.
    */
   public class AppViewHolder extends RecyclerView.ViewHolder {

      TextView nameView, descriptionView;
      ImageView iconView;
      LinearLayout rowView;

      public AppViewHolder(View itemView) {
         super(itemView);

         nameView = (TextView) itemView.findViewById(R.id.tv_draw_more_name);
         descriptionView = (TextView) itemView.findViewById(R.id.tv_draw_more_sd);
         iconView = (ImageView) itemView.findViewById(R.id.iv_draw_more);
         rowView = (LinearLayout) itemView.findViewById(R.id.ll_draw_more_row);
      }
   }

   /*Interface for listening to item click */
   public interface OnAppClickListener {
      /**
       * On click event handler
       * @param view - view clicked
       * @param position - position of view in array
       */
      void onItemClick(View view, int position);
   }
}
