/*
 * Drives the editor's circle spacing from a seek bar and saves the chosen size for each mode when
 * dragging ends.
 */
package com.car.photoeditor;

import android.widget.SeekBar;

import com.car.photoeditor.util.PrefsHelper;
import com.car.photoeditor.widget.CircleCropView;

class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
   final ImageEditorActivity activity;

   BrushSizeListener(ImageEditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Shows half the progress as two digits; for example, progress 37 gives "18".
      activity.offsetLabel.setText(String.format("%02d", progress / 2));
      // Spacing changes only in eraser mode 0 or repair mode; in other modes only the label
      // updates.
      if(activity.editorView.getMode() == 0 || CircleCropView.MODE_REPAIR == activity.editorView.getMode()) {
         activity.editorView.setCircleSpace(progress);
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      // Saves eraserSizeSeekBar's progress under the current mode's key, which is read back when
      // that tab is selected; other modes save nothing.
      if(activity.editorView.getMode() == 0) {
         PrefsHelper.putInt2(ImageEditorActivity.activity,"eraser_size", activity.eraserSizeSeekBar.getProgress());
      } else if(activity.editorView.getMode() == CircleCropView.MODE_REPAIR) {
         PrefsHelper.putInt2(ImageEditorActivity.activity,"repair_size", activity.eraserSizeSeekBar.getProgress());
      }

   }
}
