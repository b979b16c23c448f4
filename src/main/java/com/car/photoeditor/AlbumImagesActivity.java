/*
 * Shows the images in AppState.albumImagePaths as a three-column grid under a toolbar titled with
 * the intent's album_name extra, and manages ads and a paid ad-removal product. onCreate sets up
 * the grid and an optional banner, shows the remove-ad button when AppState.shouldShowAds allows,
 * then creates and initializes the billing processor, which onDestroy releases. Tapping remove-ad
 * asks for confirmation; a completed purchase stores IS_ADS_REMOVED through PrefsHelper and hides
 * the ad views, and onResume checks the ad state again on every return.
 */
package com.car.photoeditor;

import android.app.Activity;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.adapter.PhoneAlbumAdapter;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NativeAdHelper;
import com.car.photoeditor.util.PrefsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AlbumImagesActivity extends AppCompatActivity implements View.OnClickListener, billing.android.play.iab.library.PurchaseProcessor.PurchaseHandler {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private PhoneAlbumAdapter adapter;
    ImageView backButton;
    ProgressDialog progressDialog;
    /**
     * Static handle to the most recently created instance, set in onCreate so other code can reach
     * it.
     */
    public static Activity activeInstance = null;
    private FirebaseAnalytics analytics;
    /**
     * This activity's own remove-ad button.
     */
    public ImageView removeAdButton;
    private FrameLayout adContainer;
    Animation shakeAnimation;
    billing.android.play.iab.library.PurchaseProcessor billingProcessor;
    /**
     * Both keys start empty and are read from string resources in onCreate before the billing
     * processor is built.
     */
    String adProductKey = "";
    String licenseKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumimages);
        activeInstance = this;
        this.analytics = FirebaseAnalytics.getInstance(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        removeAdButton = (ImageView) findViewById(R.id.iv_remove_ad);
        backButton.setOnClickListener(this);
        removeAdButton.setOnClickListener(this);

        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing album_name key only yields a null title.
        final String title = getIntent().getExtras().getString("album_name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        TextView toolbarTextView = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbarTextView.setText(title);
        setupAlbumGrid();
        showAdsIfEnabled();
        adProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // licenseKey must already be read at this point, since the constructor receives it.
        billingProcessor = new billing.android.play.iab.library.PurchaseProcessor(this, licenseKey, this);
        billingProcessor.initialize();
    }

    private void setupAlbumGrid() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_album_images);
        adContainer = findViewById(R.id.fl_adplaceholder);
        layoutManager = new GridLayoutManager(this, 3);

        // The banner is loaded only when ads are allowed; otherwise adContainer stays as laid out
        // until onResume hides it.
        if (AppState.shouldShowAds(this)) {
            NativeAdHelper.loadBannerAd(this, adContainer);
        }
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PhoneAlbumAdapter(this, AppState.albumImagePaths);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == removeAdButton) {
            showRemoveAdsDialog();
        }
    }

    private void showRemoveAdsDialog() {
        // Confirmation is offered only when billing exists; without it any showing progress dialog
        // is closed and an error message is shown instead.
        if (billingProcessor != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.app_name)
                    .setMessage(getString(R.string.remove_ad_msg))
                    .setPositiveButton(getString(R.string.yes), new AlbumImagesLoadListener(this))
                    .setNegativeButton(getString(R.string.no), new AlbumImagesCancelListener(this))
                    .setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppState.showMessageDialog(this, getString(R.string.app_name), getString(R.string.something_wrong));
        }

    }

    public void initShareIntent(View v) {
        try {
            // Opens the next app only while AdData.adDataLoaded is set. Exceptions are logged and
            // swallowed.
            if (AdData.adDataLoaded) {
                MoreAppLauncher.openNextApp(AlbumImagesActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the first chance at the result; super sees it only when the
        // processor exists and reports that it did not handle it.
        if (billingProcessor != null && !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, so ads disappear after a purchase; the VISIBLE branch
        // leaves adContainer's visibility untouched.
        if (AppState.shouldShowAds(this)) {
            removeAdButton.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
            removeAdButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds from the store's billing service.
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Clears AppState.fromHomeAgain before leaving; BitmapSizeRunnable branches on this flag.
        AppState.fromHomeAgain = false;
        super.onBackPressed();
        finish();
    }

    @Override
    public void onBillingInitialized() {

    }

    // Billing callback: the ad-removal product was purchased
    @Override
    public void onProductPurchased(String s, billing.android.play.iab.library.PurchaseDetails details) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Log.e("onProductPurchased", "Purchased");
        // Stores IS_ADS_REMOVED as true, then hides this screen's banner and button right away
        // instead of waiting for onResume.
        PrefsHelper.putBoolean2(AlbumImagesActivity.this, "IS_ADS_REMOVED", true);
        hideAds();
        AppState.showMessageDialog(this, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    /**
     * Only changes the current views; it writes no preference, so the caller must store the
     * purchase itself.
     */
    private void hideAds() {
        Log.e("TAG", "removeAds: ads disable");
        adContainer.setVisibility(View.GONE);
        removeAdButton.setVisibility(View.GONE);
    }

    private void showAdsIfEnabled() {
        try {
            // Shows the button and plays the shake animation once (repeat count 0); any exception
            // here is printed and otherwise ignored.
            if (AppState.shouldShowAds(getApplicationContext())) {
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
    }
}
