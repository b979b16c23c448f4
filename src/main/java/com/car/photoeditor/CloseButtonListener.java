/*
 * Closes the home screen on click with a left-in/right-out transition, first finishing any editor
 * instance held in ImageEditorActivity's static field.
 */
package com.car.photoeditor;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final HomeActivity activity;

    CloseButtonListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        // The static editor reference may be null, so it is checked before finishing.
        if (ImageEditorActivity.activity != null) {
            ImageEditorActivity.activity.finish();
        }
        this.activity.finish();
    }
}
