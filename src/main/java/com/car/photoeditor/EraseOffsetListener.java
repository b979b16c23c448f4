/*
 * Feeds a seek bar's progress into the editor's eraser size on every change and saves it for each
 * mode when dragging ends.
 */
package com.car.photoeditor;

import android.widget.SeekBar;

import com.car.photoeditor.util.PrefsHelper;
import com.car.photoeditor.widget.CircleCropView;

class EraseOffsetListener implements SeekBar.OnSeekBarChangeListener {
    final ImageEditorActivity activity;

    EraseOffsetListener(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows half the progress as two digits (for example, 9 gives "04"), while the
        // view gets the full value.
        activity.eraserSizeLabel.setText(String.format("%02d", progress / 2));
        activity.editorView.setEraserSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only mode 0 and repair mode save a value, under "eraser_size" and "repair_size"; the
        // value comes from eraserSizeSeekBar.
        if (activity.editorView.getMode() == 0) {
            PrefsHelper.putInt2(ImageEditorActivity.activity, "eraser_size", activity.eraserSizeSeekBar.getProgress());
        } else if (activity.editorView.getMode() == CircleCropView.MODE_REPAIR) {
            PrefsHelper.putInt2(ImageEditorActivity.activity, "repair_size", activity.eraserSizeSeekBar.getProgress());
        }

    }
}
