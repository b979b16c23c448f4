/*
 * Glide listener for one PhoneAlbumAdapter row that switches the row between its progress view,
 * the decoded image and a corrupt-image placeholder. Both callbacks return true, telling Glide the
 * event is handled, so Glide does not put a resource or error drawable on the target itself; the
 * bitmap is set here directly instead.
 */
package com.car.photoeditor.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import java.io.File;

class PhotoLoadListener implements com.bumptech.glide.request.RequestListener<File, Bitmap> {
   final PhoneAlbumAdapter adapter;
   final int position;
   final PhoneAlbumAdapter.PhoneAlbumViewHolder holder;

   PhotoLoadListener(PhoneAlbumAdapter adapter, int position, PhoneAlbumAdapter.PhoneAlbumViewHolder phoneAlbumViewHolder) {
      this.adapter = adapter;
      this.position = position;
      holder = phoneAlbumViewHolder;
   }

   @Override
   public boolean onException(Exception e, File model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
      // Glide hands a null exception when the file decodes to nothing, so the trace goes to the log.
      Log.e("onException: ", "onPath ==> " + adapter.paths.get(position), e);
      holder.progress.setVisibility(View.GONE);
      holder.image.setVisibility(View.GONE);
      holder.corruptImage.setVisibility(View.VISIBLE);
      // Marks the row so other code can tell its load failed; onResourceReady leaves this tag as
      // it is.
      holder.itemView.setTag("failed");
      return true;
   }

   @Override
   public boolean onResourceReady(Bitmap resource, File model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
      holder.progress.setVisibility(View.GONE);
      holder.corruptImage.setVisibility(View.GONE);
      holder.image.setVisibility(View.VISIBLE);
      // Set by hand because returning true stops Glide from setting the bitmap on the target.
      holder.image.setImageBitmap(resource);
      return true;
   }
}
