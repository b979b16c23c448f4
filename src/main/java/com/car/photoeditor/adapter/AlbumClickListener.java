/*
 * Opens AlbumImagesActivity for the tapped album. Before the activity starts, it fills the shared
 * AppState.albumImagePaths with that album's photo paths, marks AppState.albumOpened when tracking
 * is on, and passes the "activity" marker on if GalleryActivity was started with one.
 */
package com.car.photoeditor.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.car.photoeditor.AlbumImagesActivity;
import com.car.photoeditor.GalleryActivity;
import com.car.photoeditor.util.AppState;

class AlbumClickListener implements View.OnClickListener {
   final AlbumAdapter adapter;
   final int position;

   AlbumClickListener(AlbumAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      // Clearing first means the list holds only this album's paths, not those left by an earlier
      // tap.
      AppState.albumImagePaths.clear();
      Log.e("TAG", "Images====>" + adapter.albums.get(position).getPhotos().size());
      for (int i = 0; i < adapter.albums.get(position).getPhotos().size(); i++) {
         AppState.albumImagePaths.add(adapter.albums.get(position).getPhotos().get(i).getPath());
      }
      Log.e("TAG", "acrtivity from1111:==>" + GalleryActivity.getInstance().getIntent().hasExtra("activity"));
      // This only sets the flag; when tracking is off, albumOpened keeps its current value.
      if (AppState.trackAlbumOpen) {
         AppState.albumOpened = true;
      }

      Intent intent = new Intent(adapter.context, AlbumImagesActivity.class);
      intent.putStringArrayListExtra("image_list", adapter.imagePaths);
      intent.putExtra("album_name", adapter.albums.get(position).getName());
      // Only whether GalleryActivity's own intent has the "activity" extra is checked; its value
      // is not copied, and "PhotoAlbum" is sent instead.
      if (GalleryActivity.getInstance().getIntent().hasExtra("activity")) {
         intent.putExtra("activity", "PhotoAlbum");
      }
      adapter.context.startActivity(intent);
   }
}
