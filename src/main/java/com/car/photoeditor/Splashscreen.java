/*
 * Splash screen that decides, from in-app purchases, whether ads stay on, then schedules a delayed
 * task on a main-thread handler. onCreate sets up the purchase library and binds the billing
 * service; checkAdsRemoved reads the cached IS_ADS_REMOVED flag or, failing that, queries
 * purchases and caches the result. A removed-ads result posts SplashscreenAdLoadTask after one
 * second, any other result posts SplashscreenNavigateTask after eight seconds. Leaving the screen
 * cancels the pending task and sets paused, and coming back then calls openNextScreen at once.
 */
package com.car.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import billing.android.play.iab.library.PurchaseDetails;
import billing.android.play.iab.library.PurchaseProcessor;

import com.android.vending.billing.IInAppBillingService;
import com.car.photoeditor.billing.BillingIntentFactory;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.PrefsHelper;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class Splashscreen extends AppCompatActivity implements PurchaseProcessor.PurchaseHandler {

    String TAG = "TAG";
    ProgressBar progressBar;
    TextView loadingText;
    LoadingDots loadingDots;

    private FirebaseAnalytics analytics;

    /**
     * Created together with the activity on the main thread, so every posted task runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the most recently scheduled task; the lifecycle methods cancel just this one.
     */
    Runnable delayedTask;

    /**
     * checkPurchases calls this service directly; while it is null that call throws, the catch
     * block runs and scheduleAdsLoad is used.
     */
    IInAppBillingService billingService;

    ServiceConnection billingConnection = new SplashscreenBillingConnection(this);

    PurchaseProcessor billingProcessor;
    String adsProductKey = "";
    String licenseKey = "";

    /**
     * Set whenever the screen leaves the foreground; onResume uses it to tell a return from the
     * first resume after onCreate.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // Registers this activity as the purchase handler; its callbacks below are empty, so
        // ownership is read later through isPurchased and the owned-item lists.
        billingProcessor = new PurchaseProcessor(this, licenseKey, this);

        billingProcessor.initialize();
        bindBillingService();

        analytics = FirebaseAnalytics.getInstance(Splashscreen.this);

        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.tv_loading);
        loadingDots = findViewById(R.id.process_dots);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paused = true;

        if (handler != null) handler.removeCallbacks(delayedTask);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (handler != null) handler.removeCallbacks(delayedTask);
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.refreshState(getApplicationContext());

        // On the first resume paused is still false, so nothing happens; after a pause or stop the
        // pending task was cancelled, so the next screen opens immediately instead.
        if (paused) {
            paused = false;
            openNextScreen();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        paused = true;
        if (handler != null) handler.removeCallbacks(delayedTask);
    }

    /**
     * Required by the purchase handler interface; all four callbacks are left empty.
     */
    @Override
    public void onProductPurchased(String productId, PurchaseDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingInitialized() {

    }

    private void bindBillingService() {
        try {
            // Any failure building or binding the intent is only logged and never reaches the
            // caller.
            Intent serviceIntent = BillingIntentFactory.create();

            bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Queries the bound service for owned in-app items (API version 3, no continuation token) and
     * caches in IS_ADS_REMOVED whether the ads product is among them. Response code 0 means
     * success; any other code, or any exception, schedules the ad load without writing the cached
     * flag.
     */
    private void checkPurchases(boolean adsRemoved) {
        try {
            String continueToken = null;
            boolean ads_removed = adsRemoved;

            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", continueToken);

            int response = ownedItems.getInt("RESPONSE_CODE");

            Log.e("checkLoadAds:", "response --> " + response);

            if (response == 0) {
                // The three lists are parallel: entry i of each describes the same purchase.
                ArrayList<String> listOwnedProducts = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                String purchaseData;
                String signature;
                String sku;

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    Log.e("checkLoadAds: ", "purchaseDataList --> " + purchaseDataList.get(i));
                }

                // Example: with owned items [other, ads key] the loop sets the flag at index 1 and
                // stops, so IS_ADS_REMOVED becomes true and the one-second path runs; with only
                // [other] the flag stays false and the eight-second path runs.
                if (purchaseDataList.size() > 0) {

                    Log.e("checkLoadAds:", "load ads (purchased)");
                    ads_removed = false;

                    for (int i = 0; i < purchaseDataList.size(); ++i) {

                        purchaseData = purchaseDataList.get(i);
                        signature = signatureList.get(i);
                        sku = listOwnedProducts.get(i);

                        if (sku.equals(getString(R.string.ads_product_key))) {
                            ads_removed = true;
                            break;
                        } else {
                            Log.e("checkLoadAds: ", "sku --> " + sku);
                        }

                    }

                    if (ads_removed) {
                        PrefsHelper.putBoolean2(this, "IS_ADS_REMOVED", true);
                        scheduleShortDelay();
                    } else {
                        PrefsHelper.putBoolean2(this, "IS_ADS_REMOVED", false);
                        scheduleAdsLoad();
                    }

                } else {
                    // When the service reports no purchases, the purchase library's own records
                    // decide; the product and subscription lists are read only for logging.
                    Log.e("checkLoadAds: ", "billingProcessor --> " + billingProcessor);
                    if (billingProcessor != null) {
                        Log.e("checkLoadAds:", "isPurchased --> " + billingProcessor.isPurchased(adsProductKey));

                        List<String> listOwnedProducts2 = new ArrayList<>();
                        listOwnedProducts2.addAll(billingProcessor.listOwnedProducts());
                        Log.e("checkLoadAds: ", "listOwnedProducts list size --> " + listOwnedProducts2.size());

                        for (int i = 0; i < listOwnedProducts2.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedProducts list --> " + listOwnedProducts2.get(i));
                        }

                        listOwnedProducts2.clear();

                        listOwnedProducts2.addAll(billingProcessor.listOwnedSubscriptions());
                        Log.e("checkLoadAds: ", "listOwnedSubscriptions list size --> " + listOwnedProducts2.size());

                        for (int i = 0; i < listOwnedProducts2.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + listOwnedProducts2.get(i));
                        }

                        if (billingProcessor.isPurchased(adsProductKey)) {
                            PrefsHelper.putBoolean2(this, "IS_ADS_REMOVED", true);
                            scheduleShortDelay();
                        } else {
                            Log.e("checkLoadAds:", "isPurchased else load ads");
                            PrefsHelper.putBoolean2(this, "IS_ADS_REMOVED", false);
                            scheduleAdsLoad();
                        }

                    } else {
                        // Without a purchase library the ads stay on.
                        Log.e("checkLoadAds:", "billingProcessor else load ads");
                        PrefsHelper.putBoolean2(this, "IS_ADS_REMOVED", false);
                        scheduleAdsLoad();
                    }
                }

            } else {
                scheduleAdsLoad();
            }

        } catch (Exception e) {
            e.printStackTrace();
            scheduleAdsLoad();
        }
    }

    /**
     * Entry point for the ad decision: a cached true flag skips the billing query entirely, while
     * a cached false or a missing flag queries again, so a later purchase is still picked up.
     */
    final void checkAdsRemoved() {

        Log.e("checkLoadAds: ", "in-app purchase");

        if (PrefsHelper.contains2(getApplicationContext(), "IS_ADS_REMOVED")) {
            if (PrefsHelper.getBoolean2(getApplicationContext(), "IS_ADS_REMOVED")) {
                scheduleShortDelay();
            } else {
                checkPurchases(false);
            }
        } else {
            checkPurchases(false);
        }
    }

    /**
     * Overwrites delayedTask, so only this latest post can still be cancelled by the lifecycle
     * methods.
     */
    private void scheduleShortDelay() {
        delayedTask = new SplashscreenAdLoadTask(this);
        handler.postDelayed(delayedTask, 1000);
    }

    /**
     * Eight-second delay used whenever ads stay on or the purchase check fails.
     */
    final void scheduleAdsLoad() {
        delayedTask = new SplashscreenNavigateTask(this);
        handler.postDelayed(delayedTask, 8000);
    }

    /**
     * The home branch starts SplashHomeActivity as single-top through AppState's ad helper and
     * leaves this screen open; the other branch opens the menu and finishes this screen.
     */
    final void openNextScreen() {
        if(AppState.shouldShowHome(getApplicationContext())) {
            Intent in = new Intent(this, SplashHomeActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AppState.startActivityWithAd(this, in, false);
        } else {
            startActivity(new Intent(this, SplashMenuActivity.class));
            finish();
        }

    }

}
