/*
 * Scales ImageEditorActivity's static bitmap to fit the screen width, capped by the layout height,
 * builds a CircleCropView of the layout's size around it, and switches the UI to the magic-size
 * seek bar. Then it either sets up the tabs and actions, or only clears a pause flag, or, when
 * coming back from home, reselects the magic tab and restores the circle spacing. Last, it clears
 * AppState's fromHomeAgain and reloading flags.
 */
package com.car.photoeditor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.ScreenUtils;
import com.car.photoeditor.widget.CircleCropView;

class BitmapSizeRunnable implements Runnable {

    final ImageEditorActivity activity;

    BitmapSizeRunnable(ImageEditorActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void run() {
        // The bitmap must be non-null with a non-zero width, since the height calculation below
        // divides by it.
        activity.displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The view height comes from layoutHeight, which also caps the fitted bitmap height below.
        activity.displayHeight = activity.layoutHeight;
        // Fit the bitmap to the screen width, capped at the available height
        int fullWidthHeight = (ScreenUtils.getScreenWidth() * ImageEditorActivity.bitmap.getHeight()) /
                ImageEditorActivity.bitmap.getWidth();
        // fullWidthHeight is the bitmap height at full screen width, with integer division
        // truncating. For example, a 1080-wide screen and a 2000x1500 bitmap give
        // 1080*1500/2000 = 810.
        if (fullWidthHeight <= activity.layoutHeight) {
            AppState.fittedHeight = fullWidthHeight;
        } else {
            // When the bitmap would be taller than the layout, the height is capped at
            // layoutHeight and the width ends up narrower than the screen.
            AppState.fittedHeight = activity.layoutHeight;
        }
        // Width is derived back from the fitted height and rounded up, keeping the aspect ratio:
        // 810 * 2000 / 1500 = 1080, and a cap of 700 gives 933.33, rounded up to 934.
        activity.fittedWidth = (int) Math.ceil(((float) AppState.fittedHeight *
                ImageEditorActivity.bitmap.getWidth()
                /ImageEditorActivity.bitmap.getHeight()));
        // The static bitmap is replaced by the scaled copy, so any later run scales this
        // already-fitted bitmap.
        ImageEditorActivity.bitmap = Bitmap.createScaledBitmap(ImageEditorActivity.bitmap,
                activity.fittedWidth, AppState.fittedHeight,
                true);
        activity.editorView = new CircleCropView(activity, ImageEditorActivity.bitmap,
                activity.fittedWidth, AppState.fittedHeight, activity.displayWidth, activity.displayHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                activity.displayWidth, activity.displayHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        activity.editorView.setLayoutParams(layoutParams);
        activity.mainLayout.addView(activity.editorView);
        activity.editorView.setCropShape(CircleCropView.SHAPE_CIRCLE);
        activity.seekBarLabel.setText(activity.getResources().getString(R.string.Magic_Size));
        activity.bottomBar.setVisibility(View.GONE);
        activity.magicSeekBarLayout.setVisibility(View.VISIBLE);
        activity.editorView.setCircleSpace(20);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Log.e("setBitmapHeightAndWidth isFromHomeAgain", "--> " + AppState.fromHomeAgain);
        // The normal path sets up tabs and actions; if the activity was paused it only clears
        // isPaused. Coming from home, the circle space of 20 set above is overwritten with the
        // offset seek bar's progress.
        if (!AppState.fromHomeAgain) {
            if (!activity.isPaused) {
                activity.initTabsAndActions();
            } else {
                activity.isPaused = false;
            }
        } else {
            if (activity.tabLayout != null && activity.magicTab != null) {
                activity.magicTab.select();
            }
            activity.editorView.setCircleSpace(activity.offsetSeekBar.getProgress());
        }
        // Both flags are cleared on every path, so the next run takes the normal branch unless
        // something sets them again.
        AppState.fromHomeAgain = false;
        AppState.reloading = false;
    }
}
