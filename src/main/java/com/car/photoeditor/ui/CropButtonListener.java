/*
 * Routes every click on the crop screen to the CropFragment it holds, choosing the action by view
 * id. Crop-mode buttons first call resetButtonColors and then paint the chosen button
 * colorPrimary, so only that button stays highlighted, before setting the mode on cropView.
 * Rotation turns the image without touching the highlights, Done starts the crop once the
 * permission check passes, and back leaves the screen. The listener reads the fragment's
 * package-visible buttons and cropView, so clicks must arrive only after those have been bound.
 */
package com.car.photoeditor.ui;

import android.util.Log;
import android.view.View;

import com.car.photoeditor.R;
import com.car.photoeditor.util.AppState;
import com.isseiaoki.simplecropview.CropImageView;

class CropButtonListener implements View.OnClickListener {
     final CropFragment fragment;

     CropButtonListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        // Ids with no case here are ignored.
        switch (v.getId()) {
            case R.id.buttonDone:
                // When a permission is missing, hasPermissions starts a request with code 1 and
                // returns false, and this click does nothing further.
                if (CropFragment.hasPermissions(fragment, 1))   {
                    fragment.cropImage();
                    // The shared image list is cleared as soon as cropImage returns, whether or
                    // not the crop callbacks have run yet.
                    AppState.imageList.clear();
                }
                break;
            case R.id.buttonFitImage:
                // The reset must come before the highlight below, or it would wipe out the colour
                // just set.
                fragment.resetButtonColors();
                fragment.fitImageButton.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.button1_1:
                fragment.resetButtonColors();
                fragment.ratio1x1Button.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                fragment.resetButtonColors();
                fragment.ratio3x4Button.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                fragment.resetButtonColors();
                fragment.ratio4x3Button.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                fragment.resetButtonColors();
                fragment.ratio9x16Button.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                fragment.resetButtonColors();
                fragment.ratio16x9Button.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonFree:
                fragment.resetButtonColors();
                fragment.freeButton.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.buttonRotateLeft:
                // Rotations keep the current highlight, because the crop mode is unchanged.
                fragment.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                fragment.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonCustom:
                fragment.resetButtonColors();
                fragment.customButton.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                // Custom uses a fixed 7:5 frame, width to height.
                fragment.cropView.setCustomRatio(7, 5);
                break;
            case R.id.buttonCircle:
                fragment.resetButtonColors();
                fragment.circleButton.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                break;
            case R.id.buttonShowCircleButCropAsSquare:
                fragment.resetButtonColors();
                fragment.circleSquareButton.setBackgroundColor(fragment.getResources().getColor(R.color.colorPrimary));
                fragment.cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                break;
            case R.id.tv_back:
                Log.e("MainFragment","--> tv_back");
                // Edit mode is cleared in the shared AppState before the host activity finishes.
                AppState.editMode = false;
                if (AppState.openedFromEditor){
                    fragment.getActivity().finish();
                }else {
                    fragment.getActivity().finish();
                }
                break;
        }
    }
}
