/*
 * Applies a seek bar's value as the editor's magic threshold and rebuilds the mask on every
 * change.
 */
package com.car.photoeditor;

import android.widget.SeekBar;

class MagicThresholdListener implements SeekBar.OnSeekBarChangeListener {
   final ImageEditorActivity activity;

   MagicThresholdListener(ImageEditorActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Shows the raw value as two digits; for example, 7 gives "07".
      activity.magicSizeLabel.setText(String.format("%02d", seekBar.getProgress()));
      activity.editorView.setMagicThreshold(seekBar.getProgress());
      // The mask is updated after the threshold is set and then refreshed; fromUser is ignored, so
      // changes made in code rebuild it too.
      activity.editorView.updateMagicMask();
      activity.editorView.refreshMask();
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
