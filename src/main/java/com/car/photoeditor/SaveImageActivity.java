/*
 * Shows AppState.editedBitmap and offers to save or share it. onCreate starts an interstitial ad
 * request, puts the bitmap on screen, sets up the share dialog callback and passes the bitmap to
 * AppState.saveBitmap, keeping the returned string as AppState.savedImageUri. The Save button
 * needs storage permission; it then records that Uri's path, may show the interstitial, and on the
 * first successful tap opens MyPhotosActivity with the is_saved and savedfilepath extras. isSaved
 * decides what Back does: clear the shared editing state, or delete the file at savedImageUri. The
 * four share buttons each check that their target package is installed before sending the image
 * through an ACTION_SEND chooser.
 */
package com.car.photoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NetworkUtil;
import com.car.photoeditor.util.PrefsHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveImageActivity extends AppCompatActivity {
    private static final String TAG;
    /**
     * Set by onClickSave from savedImageUri and passed to MyPhotosActivity as the savedfilepath
     * extra.
     */
    String savedPath;
    private FirebaseAnalytics analytics;
    /**
     * Becomes true on the first Save tap that passes the permission check and is never reset, so
     * the toast and the gallery jump happen once per screen.
     */
    private boolean isSaved = false;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private ImageView photoView;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private ImageView adsImage;

    /**
     * Only whether the lookup succeeds matters. A missing package throws NameNotFoundException,
     * which maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadInterstitialAd() {
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.b("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.b("67F459F428BA080AC0E5D48751A42AD7");
            builder.b("03E2207FBED3E8811B414918D8077E25");
            builder.b("74527FD0DD7B0489CFB68BAED192733D");
            builder.b("7D27AE6CC478DBF13BAEFEB9F873562B");
            builder.b("E65765D74A642A5F0993F9107AE0B307");
            builder.b("86021572C8EFA2DD0DB69DB2BA2CA050");
            builder.b("EC0086E4DD57398BD70018389A92BB9A");
            builder.b("790037035108AEA31323422EBA149D03");
            builder.b("3A9619098ED320FC729B6ED2972C7536");
            builder.b("53E4CD6C36D8A29795391C24C02724F8");
            builder.b("7377159F8453DCC60F4109F19FA52FFE");
            builder.b("AE74B0C567C2121A613144D22D3B0554");

            final AdRequest adRequest = builder.build();


            this.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true unless both storage permissions are denied. In that case both are requested
     * with code 0, and false makes the calling tap do nothing; the permission result doesn't
     * repeat the tap, so the user must tap again.
     */
    private boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
            return false;
        }
        return true;
    }

    private void loadViews() {
        this.adView = (AdView) findViewById(R.id.adView);
        this.photoView = (ImageView) findViewById(R.id.iv_photo);
        this.adsImage = (ImageView) findViewById(R.id.iv_ads);
        try {
            // Shows the shared bitmap as it stands; a null bitmap leaves the view empty.
            this.photoView.setImageBitmap(AppState.editedBitmap);
            // Checked once at creation: offline, the banner view stays hidden for the rest of this
            // screen's life.
            if (NetworkUtil.isNetworkAvailable(this)) {
                this.adView.setVisibility(View.VISIBLE);
            } else {
                this.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFacebookSdk() {
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            this.callbackManager = CallbackManager.Factory.create();
            this.shareDialog = new ShareDialog(this);
            // FacebookShareCallback is handed this activity and registered on the callbackManager
            // created just above.
            this.shareDialog.registerCallback(this.callbackManager, new FacebookShareCallback(this));
            // The Uri read by both onClickSave and onBackPressed is fixed here; Back before any
            // Save deletes the file at its path.
            AppState.savedImageUri = Uri.parse(AppState.saveBitmap(this, AppState.editedBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInterstitial() {
        // Called only from onClickSave, and only when a network is available.
        if (this.interstitialAd.b()) {
            this.interstitialAd.c();
            Log.e(TAG, "showInterstitial ------------------------------------");
        }
    }

    public void openSavedGallery() {
        try {
            Intent intent = new Intent(this, MyPhotosActivity.class);
            // MyPhotosActivity sees is_saved "true" during its scan and forwards straight to
            // ViewSaveImagesActivity.
            intent.putExtra("is_saved", "true");
            intent.putExtra("savedfilepath", this.savedPath);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initShareIntent(View view) {
        try {
            if (AdData.adDataLoaded) {
                AppState.launchMoreApps(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        TAG = "SaveImageActivity";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on initFacebookSdk having created callbackManager; share results reach
        // FacebookShareCallback only through this forwarding.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Saved: the file is kept, and the editing state held in AppState, PrefsHelper and
        // HomeActivity.mode is cleared.
        if (this.isSaved) {
            PrefsHelper.remove2(this, "showface");
            PrefsHelper.remove2(this, "background_image");
            AppState.editedBitmap = null;
            AppState.currentImageIndex = 0;
            AppState.backgroundMode = AppState.MediaSource.NONE;
            HomeActivity.mode = HomeActivity.ModeSelection.NONE;
        } else if (AppState.savedImageUri != null) {
            new File(AppState.savedImageUri.getPath()).delete();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
        // closed; finish() closes this one in any case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    public void onClickSave(View v) {
        try {
            if (checkStoragePermission()) {
                this.savedPath = AppState.savedImageUri.getPath();
                // Dims the Save button as feedback on each tap; the button stays clickable.
                v.setAlpha(0.5f);
                Log.e(TAG, "onClickSave " + this.savedPath + " is_saved : " + this.isSaved);
                if (NetworkUtil.isNetworkAvailable(this)) {
                    showInterstitial();
                }
                // The first tap with a non-empty path shows the toast and jumps to the gallery.
                // Later taps only dim the button again and may show the interstitial.
                if (!this.isSaved && this.savedPath.length() != 0) {
                    Toast.makeText(this, getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();
                    openSavedGallery();
                }
                this.isSaved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickShareFacebook(View v) {
        if (isPackageInstalled("com.facebook.katana")) {
            Uri uri = Uri.parse("file://" + new File(AppState.writeShareImage(AppState.editedBitmap) + "/temp.jpeg").getAbsolutePath());
            Intent facebookIntent = new Intent("android.intent.action.SEND");
            facebookIntent.setPackage("com.facebook.katana");
            facebookIntent.putExtra("android.intent.extra.STREAM", uri);
            facebookIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(facebookIntent, "Share Picture"));
            return;
        }
        // If the target app is missing, its store page opens through ACTION_VIEW instead.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
    }

    public void onClickShareInstagram(View v) {
        // Only this share button needs storage permission; after a request the tap returns and
        // must be repeated.
        if (!checkStoragePermission()){
            return;
        }

        if (isPackageInstalled("com.instagram.android")) {
            File file = new File(AppState.writeShareImage(AppState.editedBitmap) + "/temp.jpeg");
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            Log.e(TAG, "media : " + file.getAbsolutePath());
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            shareIntent.putExtra("android.intent.extra.TEXT", "test");
            shareIntent.setType("image/jpeg");
            // Lets the receiving app read the stream Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share image File"));
            return;
        }
        Toast.makeText(this, "Instagram have not been installed", Toast.LENGTH_LONG).show();
    }

    public void onClickShareTwitter(View v) {
        try {
            if (isPackageInstalled("com.twitter.android")) {
                Intent tweetIntent = new Intent("android.intent.action.SEND");

                tweetIntent.setPackage("com.twitter.android");
                Bitmap bitmap = AppState.editedBitmap;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The shared Uri comes from MediaStore.Images.Media.insertImage, so each share
                // also adds a copy titled with app_name to the device image store.
                tweetIntent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getResources().getString(R.string.app_name), null)));
                tweetIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(tweetIntent, "Choose one"));
                return;
            }
            Toast.makeText(this, "Twitter have not been installed", Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // The gallery insert failed (no storage permission, for example): nothing is shared.
            e.printStackTrace();
        }
    }

    public void onClickShareWhatup(View v) {
        try {
            if (isPackageInstalled("com.whatsapp")) {
                Bitmap bitmap = AppState.editedBitmap;
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Same MediaStore insert as the other bitmap share, so every share adds another
                // stored copy.
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, getResources().getString(R.string.app_name), null)));
                startActivity(Intent.createChooser(shareIntent, "Select"));
                return;
            }
            Toast.makeText(this, "What'sapp have not been installed", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        this.analytics = FirebaseAnalytics.getInstance(this);
        loadInterstitialAd();
        loadViews();
        // Runs last and sets savedImageUri, which onClickSave and onBackPressed both read.
        initFacebookSdk();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int i = grantResults[1];
        }
    }

}
