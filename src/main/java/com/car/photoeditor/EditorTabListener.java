/*
 * Maps each editor tab to a mode of the editor view and to the controls shown for it: tab 0 auto
 * erase, tab 1 eraser mode 0, tab 2 repair, tab 3 zoom; any other position changes nothing. The
 * eraser and repair tabs restore their brush size from the preferences that the seek-bar listeners
 * save when dragging ends.
 */
package com.car.photoeditor;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.car.photoeditor.util.PrefsHelper;
import com.car.photoeditor.widget.CircleCropView;

class EditorTabListener implements TabLayout.OnTabSelectedListener {
   final ImageEditorActivity activity;

   EditorTabListener(ImageEditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }

   // Switches the editor mode and the visible controls for the selected tab
   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // The nested checks act as a switch on position; for example, position 2 fails the first two
      // tests and lands in the repair branch.
      int position = tab.getPosition();
      if(position != 0) {
         if(position != 1) {
            if(position != 2) {
               if(position != 3) {
                  ;
               } else {
                  activity.seekBarLabel.setText(activity.getResources().getString(R.string.Eraser_Size));
                  activity.bottomBar.setVisibility(View.VISIBLE);
                  activity.magicSeekBarLayout.setVisibility(View.GONE);
                  // Zoom hides the offset row but keeps its space (INVISIBLE) and shows a title.
                  activity.editorView.setMode(CircleCropView.MODE_ZOOM);
                  activity.offsetLayout.setVisibility(View.INVISIBLE);
                  activity.titleLabel.setVisibility(View.VISIBLE);
                  activity.titleLabel.setText("Zoom");
               }
            } else {
               activity.seekBarLabel.setText(activity.getResources().getString(R.string.Eraser_Size));
               activity.bottomBar.setVisibility(View.VISIBLE);
               activity.magicSeekBarLayout.setVisibility(View.GONE);
               activity.editorView.setMode(CircleCropView.MODE_REPAIR);
               activity.offsetLayout.setVisibility(View.VISIBLE);
               activity.titleLabel.setVisibility(View.GONE);
               // applySavedSizes runs before setEraserSize, so the "repair_size" value is the last
               // size passed to the view.
               activity.applySavedSizes();
               activity.editorView.setEraserSize(PrefsHelper.getInt2(activity.getApplicationContext(),"repair_size"));
            }
         } else {
            activity.seekBarLabel.setText(activity.getResources().getString(R.string.Eraser_Size));
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.magicSeekBarLayout.setVisibility(View.GONE);
            activity.editorView.setMode(0);
            activity.offsetLayout.setVisibility(View.VISIBLE);
            activity.titleLabel.setVisibility(View.GONE);
            // Same order for mode 0, using the "eraser_size" key.
            activity.applySavedSizes();
            activity.editorView.setEraserSize(PrefsHelper.getInt2(activity.getApplicationContext(),"eraser_size"));
         }
      } else {
         // Auto erase resets the magic threshold and replaces the bottom bar with the magic
         // seek-bar row.
         activity.editorView.setMode(CircleCropView.MODE_AUTO);
         activity.resetMagicThreshold();
         activity.seekBarLabel.setText(activity.getResources().getString(R.string.Magic_Size));
         activity.bottomBar.setVisibility(View.GONE);
         activity.magicSeekBarLayout.setVisibility(View.VISIBLE);
         activity.offsetLayout.setVisibility(View.INVISIBLE);
         activity.titleLabel.setVisibility(View.VISIBLE);
         activity.titleLabel.setText("Auto Erase");
      }

   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }
}
