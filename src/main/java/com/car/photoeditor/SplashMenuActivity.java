/*
 * Runs the main menu: taps lead to the camera picker, the in-app gallery, saved photos, a share
 * chooser or the next promoted app. Camera and storage actions are gated on runtime permissions,
 * and selectedSource records which tap was waiting so onRequestPermissionsResult can replay it
 * once access is granted. A camera pick returns through onActivityResult, which hands the file
 * path to the crop screen. Back press goes through the application's interstitials when online,
 * ending in exitWithAd, and opens a rating dialog when offline. onCreate and onResume show or hide
 * the ad views, More and Share by network state and by whether ad data has loaded.
 */
package com.car.photoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NativeAdHelper;
import com.car.photoeditor.util.PrefsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hsalf.smilerating.SmileRating;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashMenuActivity extends Activity implements View.OnClickListener {
    private static final String logTag = "SplashMenuActivity";
    ImageView adImage;
    private FrameLayout adContainer;
    private com.google.android.gms.ads.AdView adView;
    private RelativeLayout cameraButton;
    private FirebaseAnalytics analytics;
    private RelativeLayout galleryButton;
    private RelativeLayout moreButton;
    private RelativeLayout myPhotosButton;
    /**
     * Code sent with the fallback requests in onClick; onRequestPermissionsResult re-asks only for
     * codes 1 and 2, so a denial under this code is only logged or leads to the settings dialog.
     */
    private int permissionRequestCode = 23;
    private ImageView logoView;
    private String permissionMessage;
    /**
     * Its contents become the permission array sent with permissionRequestCode in each fallback
     * branch of onClick.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    /**
     * Set before each permission-gated action and read after a grant to replay that tap; while it
     * is still "", a grant replays nothing.
     */
    private String selectedSource = "";

    boolean isResumed;
    LinearLayout shareButton;
    /**
     * Set once the settings dialog has appeared and not reset in this class, so that dialog shows
     * at most once per activity instance.
     */
    boolean permissionDialogShown = false;

    String[] storeUrls = {"https://play.google.com/store/apps/developer?id=Sample+Studio"};
    String storeUrl = storeUrls[0];

    /**
     * The market: URI is tried first; when no installed app handles it, ActivityNotFoundException
     * falls back to the web store page for the same package id.
     */
    final void openStore() {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + this.getPackageName())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(SplashMenuActivity.logTag, "resultCode :" + resultCode);
        // Only RESULT_OK is handled, so a cancelled pick leaves the menu unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Uri captureUri = media.picker.core.ImagePicker.getImageUriFromResult(this, requestCode, resultCode, data);
            if (captureUri != null) {
                Log.e(SplashMenuActivity.logTag, "captureUri  " + captureUri.getPath());
            }

            if (captureUri != null) {
                // The URI path is used directly as a file path; a path that names no existing file
                // is dropped without any feedback.
                File file = new File(captureUri.getPath());
                if (file.exists()) {
                    Intent intent = new Intent(SplashMenuActivity.this, CropImageActivity.class);
                    intent.putExtra("selected_phone_image", file.getAbsolutePath());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (AppState.isNetworkAvailable(getApplicationContext())) {
            if(!MainApplication.getInstance().showFacebookInterstitial()){
                // When showFacebookInterstitial returns false, the Google interstitial route in
                // exitWithAd runs; when it returns true, the listener set below handles what
                // follows.
                exitWithAd(this);
            }else{
                MainApplication.getInstance().facebookInterstitial.setAdListener(new SplashMenuInterstitialListener(this));
            }

        } else {
            // Offline, back press does not finish the activity; the rating dialog's buttons decide
            // what happens next.
            this.showRatingDialog();
        }
    }

    /**
     * Handle click on screen views
     */
    @Override
    public void onClick(View view) {

        // camera: open the image picker
        if (view == cameraButton) {
            // Both flags are cleared before a camera pick starts, whether or not permission is
            // already held.
            AppState.imageSelected = false;
            AppState.imageProcessed = false;
            // When checkCameraPermission returns false it has already requested CAMERA with code
            // 1; selectedSource is recorded on both paths so a later grant can replay this tap.
            if (checkCameraPermission(1)) {
                selectedSource = "camera";
                media.picker.core.ImagePicker.pickImage(this, "Select your image:");
            } else {
                selectedSource = "camera";
                ActivityCompat.requestPermissions(this,
                        pendingPermissions.toArray(new String[pendingPermissions.size()]),
                        permissionRequestCode);
            }

        }
        // gallery: open the in-app gallery
        else if (view == galleryButton) {
            AppState.imageSelected = false;
            AppState.imageProcessed = false;

            // When hasStoragePermissions returns false it has already requested storage with code
            // 2.
            if (hasStoragePermissions(2)) {
                selectedSource = "gallery";
                startActivity(new Intent(SplashMenuActivity.this, GalleryActivity.class));
            } else {
                selectedSource = "gallery";
                ActivityCompat.requestPermissions(this,
                        pendingPermissions.toArray(new String[pendingPermissions.size()]),
                        permissionRequestCode);
            }


        } else if (view == this.myPhotosButton) {
            // Unlike camera and gallery, the state flags here are reset only when storage access
            // is present.
            if (hasStoragePermissions(2)) {
                AppState.myPhotosFromMenu = 1;
                AppState.imageSelected = false;
                AppState.imageProcessed = false;
                selectedSource = "photo";
                Intent intent = new Intent(this, MyPhotosActivity.class);
                this.startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
            } else {
                selectedSource = "photo";
                ActivityCompat.requestPermissions(this,
                        pendingPermissions.toArray(new String[pendingPermissions.size()]),
                        permissionRequestCode);
            }

        } else if (view == shareButton) {
            Log.e("onClick", "onClick: onClick share ");
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT",
                        this.getResources().getString(R.string.app_name));
                // For example, with app_name "Editor" and package p, the text reads "Download and
                // give review for Editor app from play store" followed by the store link ending in
                // id=p.
                String shareText = "Download and give review for " + getString(R.string.app_name)
                        + " app from play store\n\n\n https://play.google.com/store/apps/details?id="
                        + this.getPackageName() + "\n\n";
                shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                Log.e("Exception", "Exception in Share App" + e.getMessage());
            }
        } else if (view == this.moreButton) {
            try {
                // Does nothing unless AdData.adDataLoaded is set; exceptions from the launcher are
                // only logged.
                if (AdData.adDataLoaded) {
                    MoreAppLauncher.openNextApp(this);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_menu_splash);
        this.analytics = FirebaseAnalytics.getInstance(this);

        // The default display's size is stored in AppState for other screens to read.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        AppState.screenHeight = display.getHeight();
        AppState.screenWidth = display.getWidth();
        // These two preferences are reset every time the menu is created.
        PrefsHelper.putString2(this, "showface", "false");
        PrefsHelper.remove2(this, "background_image");


        initViews();
        Log.e("button_click", "--> " + AppState.lastButtonClick);

        if (AppState.isNetworkAvailable(this)) {
            // The native ad loads only when a network is available; offline, its container is
            // hidden so no blank space remains.
            NativeAdHelper.loadAd(this, adContainer, NativeAdHelper.largeStyle);
        } else {
            adContainer.setVisibility(View.GONE);
        }


        // Editor and home instances kept in static fields are finished here, so going back from
        // the menu cannot return to them.
        Activity editorActivity = ImageEditorActivity.activity;
        if (editorActivity != null) {
            editorActivity.finish();
        }
        Activity homeActivity = HomeActivity.currentActivity;
        if (homeActivity != null) {
            homeActivity.finish();
        }


        // onResume runs after this and shows adImage again only online with ad data.
        if (!AdData.adDataLoaded) {
            moreButton.setEnabled(false);
            adImage.setVisibility(View.GONE);
        } else {
            moreButton.setEnabled(true);
            adImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        this.adView.a();
        super.onDestroy();
        this.isResumed = false;
    }

    @Override
    public void onPause() {
        this.adView.b();
        super.onPause();
    }

    /**
     * An empty permissions array, which Android sends when the request is interrupted, skips all
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length != 0) {
            // an empty result array counts as granted
            boolean allGranted = true;
            if (grantResults.length > 0) {
                int length = grantResults.length;
                for (int i = 0; i < length; i++) {
                    // The loop stops at the first denied entry.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                    allGranted = true;
                }
            }
            if (!allGranted) {
                int neverAskAgain = 0;
                // Each permission is classified: if a rationale can be shown, the request is sent
                // again under code 1 or 2 and the loop stops; if the permission is now held, it is
                // logged; otherwise it is treated as never-ask-again.
                for (String perm : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        Log.e("denied", perm);
                        // With this branch, a plain denial of the camera prompt brings the prompt
                        // straight back.
                        if (requestCode == 1) {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
                            break;
                        } else if (requestCode == 2) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 2);
                            break;
                        }
                    } else if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", perm);
                    } else {
                        Log.e("set to never ask again", perm);
                        neverAskAgain = 1;
                    }
                }
                // permanently denied: explain once and offer to open the settings
                if (neverAskAgain != 0 && !permissionDialogShown) {
                    // Code 1 selects the camera message and code 2 the storage one; any other code
                    // keeps whatever permissionMessage held before.
                    if (requestCode != 1) {
                        if (requestCode == 2) {
                            permissionMessage = "Permissions Required for storage";
                        }
                    } else {
                        permissionMessage = "Permissions Required for camera";
                    }
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("Permissions Required");
                    builder.setMessage(permissionMessage);
                    builder.setPositiveButton("Ok", new SplashMenuSettingsListener(this));
                    builder.setNegativeButton("Cancel", new SplashMenuDismissListener(this));
                    // Not cancelable, so the dialog can only be closed with Ok or Cancel.
                    builder.setCancelable(false);
                    builder.create().show();
                    permissionDialogShown = true;
                }
            } else if (selectedSource.equals("camera")) {
                // Granted in the prompt: the tap that asked for it goes on.
                onClick(cameraButton);
            } else if (selectedSource.equals("gallery")) {
                // onClick checks permission again; since access is now granted, the gallery opens
                // without another request.
                onClick(galleryButton);
            } else if (selectedSource.equals("photo")) {
                onClick(myPhotosButton);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        // The network state decides visibility on every resume. Online, it shows More and, with ad
        // data, the ad image, and hides Share. Offline, it does the reverse and also hides the
        // native ad container.
        if (AppState.isNetworkAvailable(this)) {
            moreButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            adImage.setVisibility(AdData.adDataLoaded ? View.VISIBLE : View.GONE);
            // Network ads are asked for again on every online resume.
            AppState.loadNetworkAds(this);
        } else {
            moreButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isResumed is true only from onResume until onStop or onDestroy.
        this.isResumed = false;
    }

    /**
     * Check the external storage permission
     */
    private boolean hasStoragePermissions(int requestCode) {
        int writeState = ContextCompat
                .checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readState =
                ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        // Both permissions must be missing for a request to go out: with write denied and read
        // granted the method returns true and no request is made.
        if (writeState != PackageManager.PERMISSION_GRANTED && readState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                    requestCode);
            return false;
        }
        return true;
    }

    /**
     * Init the views
     */
    private void initViews() {
        // Created here in onCreate, before onPause or onDestroy can run, so both find adView
        // non-null.
        this.adView = new com.google.android.gms.ads.AdView(this);
        this.adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        this.cameraButton = (RelativeLayout) this.findViewById(R.id.splash_camera);
        this.galleryButton = (RelativeLayout) this.findViewById(R.id.splash_gallery);
        this.myPhotosButton = (RelativeLayout) this.findViewById(R.id.iv_myphoto);
        this.moreButton = (RelativeLayout) this.findViewById(R.id.splash_more);
        this.logoView = (ImageView) this.findViewById(R.id.iv_logo);
        adImage = (ImageView) findViewById(R.id.iv_ntvads);
        shareButton = (LinearLayout) this.findViewById(R.id.menu_share);


        Log.e("TAG","Image "+AppState.imageWidth +" ---0--- "+AppState.imageHeight);
        // The ad image is loaded at 300x300 whatever adDataLoaded is; the visibility set in
        // onCreate and onResume decides whether it is seen.
        com.bumptech.glide.DrawableTypeRequest requestBuilder = com.bumptech.glide.Glide.with(this).load(AdData.nativeAdImageUrl);
        requestBuilder.override(300,300);
        requestBuilder.into(adImage);

        adImage.setOnClickListener(new SplashMenuBannerClickListener(this));


        this.cameraButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.myPhotosButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


    }


    private void showRatingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.choose_category_alert1);
        SmileRating smileRating = (SmileRating) dialog.findViewById(R.id.smile_rating);
        Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
        Button noButton = (Button) dialog.findViewById(R.id.btn_no);
        // No, Yes and the smiley selection each get their own listener; the first two also receive
        // the dialog.
        noButton.setOnClickListener(new SplashMenuExitListener(this, dialog));
        yesButton.setOnClickListener(new SplashHomeFallbackClickListener(this, dialog));
        smileRating.setOnSmileySelectionListener(new SplashMenuRatingListener(this));
        dialog.show();
    }

    /**
     * Returns true at once when CAMERA is granted; otherwise it requests it under the given code
     * and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkCameraPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, requestCode);
        return false;
    }


    /**
     * Static so listeners can use it with any Activity: if showGoogleInterstitial returns false
     * the activity finishes at once; otherwise an AdMobCloseListener for it is passed to
     * googleInterstitial.
     */
    public static void exitWithAd(final Activity activity) {
        try {
            if(!MainApplication.getInstance().showGoogleInterstitial()){
                activity.finish();
            }else{
                MainApplication.getInstance().googleInterstitial.a(new AdMobCloseListener(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
