/*
 * Opens the saved-image viewer at the tapped cell's index. It stores the index in AppState,
 * finishes the grid activity and starts ViewSaveImagesActivity.
 */
package com.car.photoeditor.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.car.photoeditor.ViewSaveImagesActivity;
import com.car.photoeditor.util.AppState;

class SaveImageClickListener implements View.OnClickListener {
    final SavedImagesAdapter adapter;
    final int position;

    SaveImageClickListener(SavedImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            Log.e("TAG", "if save");
            // The index reaches the viewer through AppState.currentImageIndex rather than the intent,
            // so it is set before the viewer starts.
            AppState.currentImageIndex = this.position;
            // The intent is built from the application context, but it is started from the
            // activity below.
            Intent intent = new Intent(this.adapter.activity.getApplicationContext(), ViewSaveImagesActivity.class);
            // The grid is finished before the viewer is started, so going back from the viewer
            // does not return to this grid.
            this.adapter.activity.finish();
            this.adapter.activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure is only printed, and the click then does nothing.
            e.printStackTrace();
        }
    }
}
