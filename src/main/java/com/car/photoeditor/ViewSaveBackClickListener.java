/*
 * Back button on the saved images screen; a click behaves like the system back key by calling
 * onBackPressed.
 */
package com.car.photoeditor;

import android.view.View;

class ViewSaveBackClickListener implements View.OnClickListener {
    final ViewSaveImagesActivity activity;

    ViewSaveBackClickListener(ViewSaveImagesActivity viewSaveImagesActivity) {
        this.activity = viewSaveImagesActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
