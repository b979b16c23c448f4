/*
 * Runs once, just before the editor's main layout is drawn. It records the measured height,
 * empties the layout, loads the cropped image into ImageEditorActivity.bitmap, sizes the editor
 * from it and shows a one-time intro screen.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewTreeObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.car.photoeditor.util.PrefsHelper;

class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final ImageEditorActivity activity;

   ImagePreDrawListener(ImageEditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onPreDraw() {
      Log.e("onPreDraw", "--> onPreDraw");
      ViewTreeObserver observer = activity.mainLayout.getViewTreeObserver();
      // Removed first so later frames do not repeat the load.
      observer.removeOnPreDrawListener(this);
      // The height comes from the measure pass that comes before this callback.
      activity.layoutHeight = activity.mainLayout.getMeasuredHeight();
      Log.e("before mainLayout", "--> " + activity.mainLayout.getChildCount());
      activity.mainLayout.removeAllViews();
      Log.e("after mainLayout", "--> " + activity.mainLayout.getChildCount());
      // "cropfile" names a directory holding "profile.png"; if the file is missing, the
      // IOException is printed and bitmap keeps its previous value.
      File cropFile = new File(activity.getIntent().getStringExtra("cropfile"), "profile.png");

      try (FileInputStream in = new FileInputStream(cropFile)) {
         ImageEditorActivity.bitmap = BitmapFactory.decodeStream(in);
         Log.e("bitmap", "--> " + ImageEditorActivity.bitmap);
      } catch (IOException e) {
         e.printStackTrace();
      }

      // With no bitmap there is nothing to size.
      if (ImageEditorActivity.bitmap != null) {
         activity.initDimensions();
      }
      // Show the intro screen only once
      if(!PrefsHelper.contains2(activity,"show_s2")) {
         PrefsHelper.putString2(activity,"show_s2", "true");
         Intent intent = new Intent(activity, ShowScreenDialogActivity.class);
         intent.putExtra("s", "s2");
         activity.startActivityForResult(intent, 2);
      }

      // Returning true lets the current frame draw.
      return true;
   }
}
