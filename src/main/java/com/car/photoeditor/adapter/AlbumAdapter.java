/*
 * Shows albums as RecyclerView rows, each with a cover image loaded from a local file by Universal
 * Image Loader and the album name beneath it. The display options are built once in the
 * constructor and reused for every row. Each bound row gets an AlbumClickListener that holds this
 * adapter and the row position, and reads the context, albums and imagePaths fields directly when
 * tapped.
 */
package com.car.photoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.R;
import com.car.photoeditor.model.Album;
import com.car.photoeditor.util.AppState;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

   /**
    * Package-private so AlbumClickListener can read it, along with albums and imagePaths.
    */
   Context context;
   private com.nostra13.universalimageloader.core.DisplayImageOptions options;
   List<Album> albums = new ArrayList<>();
   /**
    * Passed unchanged as the "image_list" extra by AlbumClickListener; the tapped album's photo
    * paths reach the next screen through AppState.albumImagePaths.
    */
   ArrayList<String> imagePaths = new ArrayList<>();

   public AlbumAdapter(Context context, Vector<Album> albums) {
      this.context = context;
      this.albums = albums;
      /*Display options for the album cover images*/
      com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
      builder.showImageOnLoading(R.drawable.progress_animation);
      builder.cacheInMemory(true);
      builder.cacheOnDisk(true);
      // RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888, which suits
      // opaque photo covers.
      builder.bitmapConfig(Bitmap.Config.RGB_565);
      options = builder.build();
   }

   @Override
   public int getItemCount() {
      return albums.size();
   }

   @Override
   public void onBindViewHolder(AlbumViewHolder holder, int position) {
      // With recycling off, RecyclerView does not reuse this holder for another position.
      holder.setIsRecyclable(false);
      com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file:///" + albums.get(position).getCoverPath(), holder.imageView, options);
      // The cover is a quarter of the screen height, e.g. 1920 px gives 480 px, set during binding
      // so it applies at the next layout.
      holder.imageView.getLayoutParams().height = AppState.screenHeight / 4;
      holder.nameView.setText(albums.get(position).getName());
      // A new listener is made on every bind and keeps the position as it was at bind time.
      holder.itemView.setOnClickListener(new AlbumClickListener(this, position));
   }

   @Override
   public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false);
      return new AlbumViewHolder(view);
   }

   public class AlbumViewHolder extends RecyclerView.ViewHolder {

      TextView nameView;
      ImageView imageView;

      public AlbumViewHolder(View view) {
         super(view);
         nameView = view.findViewById(R.id.tv_album_name);
         imageView = view.findViewById(R.id.iv_album_image);
      }
   }
}
