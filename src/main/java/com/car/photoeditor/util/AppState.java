package com.car.photoeditor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.car.photoeditor.MainApplication;
import com.car.photoeditor.MoreAppsActivity;
import com.car.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static state shared across the app for the life of the process, and the helpers that go with
 * it. Nothing here synchronizes access.
 */
public class AppState {

    /**
     * What the home background shows.
     */
    public enum MediaSource {
        NONE, BGIMAGE, CAMETA, COLOR
    }

    public static int screenWidth;
    public static int screenHeight;
    public static int imageWidth;
    public static int imageHeight;
    public static int fittedHeight;
    public static int displayWidth = 0;
    public static int displayHeight = 0;
    public static String currentScreen = "HOME";
    public static int selectedTab = 0;

    public static String packageName = "com.car.photoeditor";
    public static String appTitle = "";
    public static String shareText = "";
    public static String currentId;
    public static String lastButtonClick;

    /**
     * Saved pictures and the crop screen's helper files live here; My Photos lists its .jpeg files.
     * mkdirs is left to the writers, as the folder may not exist yet.
     */
    public static String photoFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarPhotoEditor";

    // Gallery and crop screen
    public static ArrayList<String> albumImagePaths = new ArrayList<>();
    public static ArrayList<String> imageList = new ArrayList<>();
    public static ArrayList<String> selectedImages = new ArrayList<>();
    public static String selectedImagePath;
    public static boolean trackAlbumOpen = false;
    public static boolean albumOpened = false;
    public static boolean sampleEnabled = false;
    public static boolean sampleRequested = false;
    public static boolean showCameraFlow = false;
    public static boolean cropEnabled = false;
    public static boolean cropping = false;
    public static boolean editMode = false;
    public static boolean openedFromEditor = false;
    public static boolean imageSelected = false;
    public static boolean imageProcessed = false;

    // Face editor and home screen
    public static Bitmap editedBitmap;
    public static Bitmap capturedBitmap;
    public static Matrix faceMatrix;
    public static boolean editingFace = false;
    public static boolean isFromFace = false;
    public static boolean fromHomeAgain = false;
    public static boolean reloading = false;
    public static boolean isHomeInitialized = false;
    public static boolean isPickingFace = false;
    public static boolean isImageRequested = false;
    public static boolean isCameraBackground = false;
    public static boolean isSocial = false;
    public static MediaSource backgroundMode = MediaSource.NONE;
    public static int backgroundColor;
    public static ArrayList<Drawable> suitDrawables = new ArrayList<>();
    public static int currentSuitIndex = 0;
    public static boolean resetSuitPosition = false;
    public static boolean suitSelectionPending = false;
    public static int homeFaceMode;

    // My Photos and the viewer
    public static ArrayList<String> savedImagePaths = new ArrayList<>();
    public static int currentImageIndex = 0;
    public static int savedImagePosition = 0;
    public static Uri savedImageUri;
    public static int myPhotosFromMenu;

    public static boolean isMoreAppsOpen = false;

    /**
     * The same check as NetworkUtil.isNetworkAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * Reloads the values taken from the app's resources: the title and the share text.
     */
    public static void refreshState(Context context) {
        appTitle = context.getString(R.string.app_name);
        shareText = "Download and give review for " + appTitle
                + " app from play store\n\n\n https://play.google.com/store/apps/details?id="
                + packageName + "\n\n";
    }

    /**
     * Ads show until the remove-ads purchase has stored IS_ADS_REMOVED as true.
     */
    public static boolean shouldShowAds(Context context) {
        return !PrefsHelper.getBoolean2(context, "IS_ADS_REMOVED");
    }

    /**
     * The ad home (SplashHomeActivity) comes before the menu only while ads are shown.
     */
    public static boolean shouldShowHome(Context context) {
        return shouldShowAds(context);
    }

    /**
     * Shows a loaded interstitial first when ads are on; its listener then starts the intent and
     * finishes the activity if asked. With no ad loaded this goes straight on.
     */
    public static void startActivityWithAd(Activity activity, Intent intent, boolean finish) {
        if (shouldShowAds(activity)) {
            MainApplication application = MainApplication.getInstance();
            if (application.showGoogleInterstitial()) {
                application.googleInterstitial.a(new AdMobInterstitialHandler(intent, activity, finish));
                return;
            }
            if (application.showFacebookInterstitial()) {
                application.facebookInterstitial.setAdListener(new FbInterstitialListener(intent, activity, finish));
                return;
            }
        }
        proceed(activity, intent, finish);
    }

    /**
     * Starts the intent if given, then finishes the activity if asked.
     */
    public static void proceed(Activity activity, Intent intent, boolean finish) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Loads again whichever interstitial is not loaded while online.
     */
    public static void loadNetworkAds(Activity activity) {
        MainApplication application = MainApplication.getInstance();
        if (!application.isGoogleInterstitialLoaded()) {
            application.loadAds();
        }
        if (!application.isFacebookAdLoaded()) {
            application.loadFacebookInterstitial();
        }
    }

    public static void launchMoreApps(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppsActivity.class));
    }

    /**
     * Sends shareText through a chooser.
     */
    public static void shareApp(Activity activity) {
        refreshState(activity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        activity.startActivity(Intent.createChooser(intent, "choose one"));
    }

    /**
     * Writes the bitmap as profile.png into the hidden .tempImage folder under photoFolderPath and
     * returns that folder: the editor reads "cropfile"/profile.png and HomeActivity reads the
     * face from the same file.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File directory = new File(photoFolderPath, ".tempImage");
        writeBitmap(bitmap, directory, "profile.png", Bitmap.CompressFormat.PNG);
        return directory.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a new .jpeg in photoFolderPath and returns the file's path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        return writeBitmap(bitmap, new File(photoFolderPath), name, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Keeps the edited face and writes it where HomeActivity reads the face (see saveBitmap) and
     * where the editor reads it when opened without "cropfile" (the private imageDir).
     */
    public static void setEditedBitmap(Bitmap bitmap) {
        editedBitmap = bitmap;
        saveBitmap(bitmap);
        writeBitmap(bitmap, MainApplication.getInstance().getDir("imageDir", Context.MODE_PRIVATE), "profile.png", Bitmap.CompressFormat.PNG);
    }

    /**
     * Writes the bitmap as temp.jpeg into the .tempImage folder and returns that folder.
     */
    public static String writeShareImage(Bitmap bitmap) {
        File directory = new File(photoFolderPath, ".tempImage");
        writeBitmap(bitmap, directory, "temp.jpeg", Bitmap.CompressFormat.JPEG);
        return directory.getAbsolutePath();
    }

    /**
     * Returns a non-cancelable progress dialog with the message; the caller shows it.
     */
    public static ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    public static ProgressDialog buildProgressDialog(Activity activity) {
        return createProgressDialog(activity, "Please wait...");
    }

    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Creates the folder if needed and returns the written file's path. A failed write is only
     * logged.
     */
    private static String writeBitmap(Bitmap bitmap, File directory, String name, Bitmap.CompressFormat format) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(format, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
