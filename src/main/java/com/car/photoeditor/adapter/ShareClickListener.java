/*
 * Shares a saved image through the system chooser. The SEND intent carries the file URI, the app
 * name as subject and AppState.shareText as body.
 */
package com.car.photoeditor.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.car.photoeditor.R;
import com.car.photoeditor.util.AppState;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final SavedImagesAdapter adapter;
    final String path;

    ShareClickListener(SavedImagesAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        try {
            File file = new File(this.path);
            // If the file no longer exists, the click does nothing.
            if (file.exists()) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                shareIntent.putExtra("android.intent.extra.SUBJECT", adapter.activity.getResources().getString(R.string.app_name));
                shareIntent.putExtra("android.intent.extra.TEXT", AppState.shareText);
                // The chooser title is "Share " followed by the app name.
                adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share " + adapter.activity.getResources().getString(R.string.app_name)));
            }
        } catch (Exception e) {
            // Any failure is only printed.
            e.printStackTrace();
        }
    }
}
