/*
 * Shows a crop screen for one chosen image and hands the cropped result to the editor. onCreate
 * takes the path from the "selected_image" extra or else "selected_phone_image", stores it in
 * AppState.selectedImagePath and adds a CropFragment on first creation. saveAndOpenEditor saves
 * the bitmap through AppState and opens ImageEditorActivity with the saved path as "cropfile",
 * finishing the album and gallery screens. The shared AppState.cropping flag is set on saving and
 * cleared on back, and permission results lead either to a new request or to a dialog.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.car.photoeditor.ui.CropFragment;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NativeAdHelper;

public class CropImageActivity extends AppCompatActivity {
   private static final String TAG;
   private AdView adView;
   private FrameLayout adContainer;
   private FirebaseAnalytics analytics;
   String imagePath;

   static {
      TAG = "CropImageActivity";
   }

   public void saveAndOpenEditor(Bitmap bitmap) {
      // cropping is set only when cropEnabled is on; otherwise it keeps its previous value.
      if(AppState.cropEnabled) {
         AppState.cropping = true;
      }

      String savedPath = AppState.saveBitmap(bitmap);
      Intent intent = new Intent(this, ImageEditorActivity.class);
      // The editor looks for "profile.png" inside this path, so it finds the image only if
      // saveBitmap wrote that file there.
      intent.putExtra("cropfile", savedPath);
      // Finishing any live album and gallery screens removes them from the back stack, so back
      // from the editor does not return to them.
      if(AlbumImagesActivity.activeInstance != null) {
         AlbumImagesActivity.activeInstance.finish();
      }

      if(GalleryActivity.getInstance() != null) {
         GalleryActivity.getInstance().finish();
      }

      this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
      // SINGLE_TOP reuses an editor already at the top of the task instead of stacking a second
      // one.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      AppState.startActivityWithAd(this, intent, true);
   }

   @Override
   public void onBackPressed() {
      // Cleared before leaving so the shared flag does not outlast this crop.
      AppState.cropping = false;
      super.onBackPressed();
      this.finish();
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      this.analytics = FirebaseAnalytics.getInstance(this);
      // "selected_image" wins when present; with neither extra, imagePath is null.
      if(this.getIntent().hasExtra("selected_image")) {
         this.imagePath = this.getIntent().getExtras().getString("selected_image");
      } else {
         this.imagePath = this.getIntent().getStringExtra("selected_phone_image");
      }

      this.adContainer = this.findViewById(R.id.fl_adplaceholder);

      AppState.selectedImagePath = imagePath;
      Log.e(TAG, "imageUrl11111==>  " + this.imagePath);
      // On recreation the fragment manager restores the earlier CropFragment, so adding one again
      // would put two in the container.
      if(savedInstanceState == null) {
         androidx.fragment.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.container, CropFragment.newInstance());
         transaction.commit();
      }

      if(AppState.shouldShowAds(this)) {
         NativeAdHelper.loadAd(this,this.adContainer,NativeAdHelper.bannerStyle);
      }
   }

   @Override
   public void onDestroy() {
      if(this.adView != null) {
         this.adView.a();
      }

      super.onDestroy();
   }

   @Override
   public void onPause() {
      if(this.adView != null) {
         this.adView.b();
      }

      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int code, String[] strings, int[] granted) {
      super.onRequestPermissionsResult(code, strings, granted);
      // An empty array, as from an interrupted request, means the method does nothing.
      if(strings.length != 0) {
         boolean isGranted = true;
         for (int result : granted) {
            if (result != PackageManager.PERMISSION_GRANTED) {
               isGranted = false;
               break;
            }
         }

         if(!isGranted) {
            // Set when a permission was denied without a rationale being shown
            boolean neverAskAgain = false;
            String[] permissions = strings;
            int count = strings.length;

            for(int index = 0; index < count; ++index) {
               String permission = permissions[index];
               if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                  Log.e("denied", permission);
                  ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
               } else if(androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                  Log.e("allowed", permission);
               } else {
                  Log.e("set to never ask again", permission);
                  neverAskAgain = true;
               }
            }

            if(neverAskAgain) {
               AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialog);
               builder.setTitle("Permissions Required");
               // Names what is still refused.
               boolean storageRefused = androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
               boolean cameraRefused = androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED;
               // Picks the text from the current state: storage refused with camera granted names
               // storage; storage granted names camera; both refused names both.
               if(storageRefused && !cameraRefused) {
                  builder.setMessage("Please allow permission for storage");
               } else if(!storageRefused) {
                  builder.setMessage("Please allow permission for camera");
               } else {
                  builder.setMessage("Please allow permission for storage & camera");
               }

               // The "Cancel" label is on the positive button and "Ok" is on the negative one;
               // each listener receives this activity.
               builder.setPositiveButton("Cancel", new CropImageNoopListener(this));
               builder.setNegativeButton("Ok", new CropImageSettingsListener(this));
               // Not cancelable, so only a button press closes it.
               builder.setCancelable(false);
               builder.create().show();
            }
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Runs before the ad check, so shouldShowAds is read after the refresh.
      AppState.refreshState(this.getApplicationContext());
      if (!AppState.shouldShowAds(this)) {
         // The container is only hidden here and is never made visible again.
         adContainer.setVisibility(View.GONE);
      }
      if(adView != null) {
         adView.c();
      }
   }

}
