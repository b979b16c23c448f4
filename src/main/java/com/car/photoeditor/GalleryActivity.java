/*
 * Shows the album list with a toolbar, a native ad and a remove-ads purchase. onCreate sets the
 * static instance, runs initViews, places an AlbumListFragment, sets up the toolbar, then creates
 * and initializes the PurchaseProcessor with the license key from resources. Tapping the remove-ad
 * button shows a confirm dialog. A reported purchase stores IS_ADS_REMOVED and hides the ad views,
 * and onResume re-reads AppState to decide what to show. Other screens reach the live instance
 * through getInstance to finish it, and leaving resets the cropping flag, with back also clearing
 * the selected images in AppState.
 */
package com.car.photoeditor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.car.photoeditor.ui.AlbumListFragment;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NativeAdHelper;
import com.car.photoeditor.util.PrefsHelper;

public class GalleryActivity extends AppCompatActivity implements View.OnClickListener, billing.android.play.iab.library.PurchaseProcessor.PurchaseHandler {
   private static final String TAG;
   /**
    * Assigned in onCreate and again in initViews; CropImageActivity reaches it through getInstance
    * to finish this screen.
    */
   public static GalleryActivity instance;
   private FirebaseAnalytics analytics;
   Animation shakeAnimation;
   /**
    * Null until onCreate builds it; the dialog and result paths check for that.
    */
   billing.android.play.iab.library.PurchaseProcessor billingProcessor;
   ProgressDialog progressDialog;
   String adsProductKey = "";
   String licenseKey = "";
   private ImageView closeButton;
   private TextView titleView;
   private FrameLayout contentFrame;
   private FrameLayout adContainer;
   private ImageView removeAdButton;

   static {
      TAG = "GalleryActivity";
   }

   /**
    * Uses replace rather than add, so the frame holds only the new fragment.
    */
   private void showFragment(androidx.fragment.app.Fragment fragment) {
      androidx.fragment.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.simpleFrameLayout, fragment);
      transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      transaction.commit();
   }

   public static GalleryActivity getInstance() {
      return instance;
   }

   /**
    * Must run before setupToolbar, which uses removeAdButton. It loads the ad whatever the ad
    * state is, and onResume hides the container when ads are off.
    */
   private void initViews() {
      this.closeButton = (ImageView)this.findViewById(R.id.iv_close);
      this.removeAdButton = (ImageView)this.findViewById(R.id.iv_remove_ad);
      this.adContainer = this.findViewById(R.id.fl_adplaceholder);
      NativeAdHelper.loadAd(this,this.adContainer,NativeAdHelper.bannerStyle);
      this.closeButton.setOnClickListener(this);
      this.removeAdButton.setOnClickListener(this);
      this.contentFrame = (FrameLayout)this.findViewById(R.id.simpleFrameLayout);
      instance = this;
   }

   private void showGalleryFragment() {
      this.showFragment(AlbumListFragment.newInstance());
   }

   /**
    * Without a processor the purchase cannot start, so any open progress dialog is closed and an
    * error message is shown instead.
    */
   private void showRemoveAdsDialog() {
      if(this.billingProcessor != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
         builder.setTitle(R.string.app_name).setMessage(this.getString(R.string.remove_ad_msg)).setPositiveButton(this.getString(R.string.yes), new GalleryLoadClickListener(this)).setNegativeButton(this.getString(R.string.no), new GalleryCancelListener(this)).setCancelable(false);
         builder.create().show();
      } else {
         Log.e("TAG", "onClick: billPr == null");
         if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         AppState.showMessageDialog(this, this.getString(R.string.app_name), this.getString(R.string.something_wrong));
      }

   }

   /**
    * Hides both ad views at once after a purchase.
    */
   private void hideAds() {
      Log.e(TAG, "removeAds: ads disable");
      this.adContainer.setVisibility(View.GONE);
      this.removeAdButton.setVisibility(View.GONE);

   }

   private void setupToolbar() {
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
      toolbar.setTitleTextColor(Color.WHITE);
      titleView = toolbar.findViewById(R.id.tv_title);
      titleView.setText(this.getResources().getString(R.string.Photo));

      // The remove-ad button shakes once (repeat count 0), and only while ads are on; any failure
      // is printed and the toolbar is still installed.
      try {
         if(AppState.shouldShowAds(this.getApplicationContext())) {
            removeAdButton.setVisibility(View.VISIBLE);
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            removeAdButton.startAnimation(shakeAnimation);
         } else {
            removeAdButton.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      setSupportActionBar(toolbar);
   }


   public void initShareIntent(View view) {
      try {
         // Opens the next app only once ad data is loaded; otherwise the tap does nothing.
         if(AdData.adDataLoaded) {
            MoreAppLauncher.openNextApp(this);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Returns early when the processor handles the result.
      if(this.billingProcessor != null) {
         if(this.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
         }

         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onBackPressed() {
      // Clears the cropping flag and the shared image selection so the next gallery visit starts
      // with none selected.
      AppState.cropping = false;
      super.onBackPressed();
      AppState.selectedImages.clear();
      this.finish();
   }

   @Override
   public void onBillingError(int errorCode, Throwable error) {
   }

   @Override
   public void onPurchaseHistoryRestored() {
   }

   @Override
   public void onClick(View view) {
      // Compares the clicked view by identity with the two stored buttons; other clicks are
      // ignored.
      if(view == this.closeButton) {
         AppState.cropping = false;
         this.finish();
      } else if(view == this.removeAdButton) {
         this.showRemoveAdsDialog();
      }

   }

   /**
    * Has the same effect as the close button, without the view check.
    */
   public void onCloseFace(View view) {
      AppState.cropping = false;
      finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_gallery);
      instance = this;

      this.analytics = FirebaseAnalytics.getInstance(this);
      this.initViews();
      this.showGalleryFragment();
      this.setupToolbar();


      this.adsProductKey = this.getString(R.string.ads_product_key);
      this.licenseKey = this.getString(R.string.licenseKey);
      // Built with this activity as its PurchaseHandler, so the purchase and billing callbacks
      // below are delivered here.
      this.billingProcessor = new billing.android.play.iab.library.PurchaseProcessor(this, this.licenseKey, this);
      this.billingProcessor.initialize();
   }

   @Override
   protected void onResume() {
      super.onResume();
      AppState.refreshState(this.getApplicationContext());
      // With ads on, only the button is shown again; the container keeps whatever visibility it
      // has.
      if (AppState.shouldShowAds(this)) {
         removeAdButton.setVisibility(View.VISIBLE);
      }
      else{
         adContainer.setVisibility(View.GONE);
         removeAdButton.setVisibility(View.GONE);
      }

   }


   // Called when the remove-ads purchase has completed
   @Override
   public void onProductPurchased(String productId, billing.android.play.iab.library.PurchaseDetails details) {
      // Every productId is handled the same way: the progress dialog closes, IS_ADS_REMOVED is
      // stored as true and both ad views are hidden.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      Log.e("onProductPurchased", "Purchased");
      PrefsHelper.putBoolean2(this,"IS_ADS_REMOVED", true);
      this.hideAds();
      AppState.showMessageDialog(this, this.getString(R.string.app_name), this.getString(R.string.remove_ads_msg));
   }

   @Override
   public void onBillingInitialized() {
   }
}
