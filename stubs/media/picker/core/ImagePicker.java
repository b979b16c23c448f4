// Stand-in for the image picker library's ImagePicker: the system chooser of gallery and camera, and the picked or captured image as a file: Uri.
package media.picker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePicker {

    private static final String TAG = "ImagePicker";

    /** Request code of the chooser that pickImage starts. */
    public static final int PICK_IMAGE_ID = 234;

    private static final String DEFAULT_TITLE = "Select image:";
    private static final String CAPTURED_IMAGE_NAME = "picker_captured_image.jpg";
    private static final String PICKED_IMAGE_NAME = "picker_picked_image.jpg";

    private ImagePicker() {
    }

    public static void pickImage(Activity activity) {
        pickImage(activity, DEFAULT_TITLE);
    }

    /**
     * Starts the chooser for PICK_IMAGE_ID: the gallery (ACTION_GET_CONTENT image/*) plus the
     * camera (ACTION_IMAGE_CAPTURE writing to a file in the external cache folder).
     */
    public static void pickImage(Activity activity, String title) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedImageFile(activity)));

        Intent chooser = Intent.createChooser(galleryIntent, title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        activity.startActivityForResult(chooser, PICK_IMAGE_ID);
    }

    /**
     * A file: Uri of the picked image (a content: Uri is copied to a cache file first) or, when
     * the result carries no data Uri, of the captured one. Null for another request code, a
     * result that is not RESULT_OK, or a content Uri that cannot be read.
     */
    public static Uri getImageUriFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri picked = data == null ? null : data.getData();
        if (picked == null) {
            return Uri.fromFile(capturedImageFile(context));
        }
        if ("content".equals(picked.getScheme())) {
            return copyToCache(context, picked);
        }
        return Uri.fromFile(new File(picked.getPath()));
    }

    private static File capturedImageFile(Context context) {
        return new File(context.getExternalCacheDir(), CAPTURED_IMAGE_NAME);
    }

    private static Uri copyToCache(Context context, Uri source) {
        File target = new File(context.getCacheDir(), PICKED_IMAGE_NAME);
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "could not copy " + source, e);
            return null;
        }
        return Uri.fromFile(target);
    }
}
