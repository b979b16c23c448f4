/*
 * Loads the image to edit once the editor's main layout has been measured. On API 16 and above, it
 * removes itself so the load runs once, records the layout height, and decodes profile.png from
 * either the cropfile directory extra or the app's private imageDir. It then calls initDimensions
 * when a bitmap is available. Afterwards, it launches the s2 intro screen if the show_s2
 * preference has not been stored yet.
 */
package com.car.photoeditor;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.car.photoeditor.util.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageEditorActivity activity;

    ImageLayoutListener(ImageEditorActivity imageEditorActivity) {
        this.activity = imageEditorActivity;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so on older devices the whole load
        // is skipped and the listener stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The measured height is only valid after layout has run, which is why it is read
            // inside a global layout callback.
            this.activity.layoutHeight = this.activity.mainLayout.getMeasuredHeight();
            Log.e("TAG", "relative height view tree:==>" + this.activity.layoutHeight);
            Log.e("TAG", "isAlive baaar");
            if (this.activity.getIntent().hasExtra("cropfile")) {
                // The cropfile extra names a directory, and the image is always read from
                // profile.png inside it.
                File file = new File(this.activity.getIntent().getStringExtra("cropfile"), "profile.png");
                try (FileInputStream in = new FileInputStream(file)) {
                    // If the file is missing, the bitmap keeps its previous value and
                    // initDimensions still runs; with no bitmap at all there is nothing to size.
                    ImageEditorActivity.bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ImageEditorActivity.bitmap != null) {
                    Log.e("TAG", "bitmap height:===>" + ImageEditorActivity.bitmap.getHeight());
                    Log.e("TAG", "bitmap width:===>" + ImageEditorActivity.bitmap.getWidth());
                    this.activity.initDimensions();
                }
            } else {
                Log.e("hasExtra cropfile", "--> else");
                // Without the extra, profile.png is read from the app-private imageDir directory,
                // which getDir creates if it is absent.
                File file2 = new File(new ContextWrapper(this.activity.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png");
                try (FileInputStream in = new FileInputStream(file2)) {
                    ImageEditorActivity.bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                if (ImageEditorActivity.bitmap != null) {
                    this.activity.initDimensions();
                }
            }
        }

        // This check runs on every layout callback, but the preference is written before the intro
        // launches, so the intro opens only while show_s2 is absent.
        if (!PrefsHelper.contains2(this.activity, "show_s2")) {
            PrefsHelper.putString2(this.activity, "show_s2", "true");
            Intent intent = new Intent(this.activity, ShowScreenDialogActivity.class);
            intent.putExtra("s", "s2");
            // The "s" extra tells the intro screen which page to show, and request code 2
            // identifies this launch when the result comes back.
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
