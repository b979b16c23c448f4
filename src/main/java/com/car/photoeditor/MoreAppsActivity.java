/*
 * Shows a list of AppInfo entries loaded through ApiClient, plus a banner ad. onCreate finds the
 * views, starts the banner request and then checks the network. Online, it shows a non-cancelable
 * progress dialog and hands it, with this activity, to MoreAppsResponseCallback; offline, a retry
 * label replaces the list, and tapping it repeats the check. initRecycler attaches a
 * MoreAppsAdapter built over the static moreApps list. AppState.isMoreAppsOpen is true from
 * onResume until onStop or onDestroy.
 */
package com.car.photoeditor;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.adapter.MoreAppsAdapter;
import com.car.photoeditor.model.AppInfo;
import com.car.photoeditor.service.ApiClient;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NetworkUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsActivity extends AppCompatActivity {
    /**
     * Static and shared: setupRecyclerView gives this same list object to the adapter, so entries
     * added to it later show only once the adapter is notified or rebuilt.
     */
    public static List<AppInfo> moreApps = new ArrayList<>();
    static final String TAG = "MoreAppsActivity";
    private FirebaseAnalytics analytics;
    AdView adView;
    private RecyclerView.LayoutManager layoutManager;
    private MoreAppsAdapter adapter;
    RecyclerView recyclerView;
    private PackageManager packageManager = null;
    private ImageView adsImage;

    /**
     * The two steps must run in this order, because setupRecyclerView creates the adapter that
     * bindAdapter attaches; the reverse order would attach null. Any exception is only logged.
     */
    final void initRecycler() {
        try {
            Log.e("getLayoutManagerRequest", "getLayoutManagerRequest");
            setupRecyclerView();
            bindAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        this.adsImage = (ImageView) findViewById(R.id.iv_ads);
    }

    private void checkConnectionAndLoad() {
        try {
            packageManager = getPackageManager();
            // Online, the list is made visible right away, before the fetch answers; offline, or
            // on any exception, the retry label takes its place.
            if (NetworkUtil.isNetworkAvailable(this)) {
                fetchMoreApps();
                findViewById(R.id.tv_retry).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

            findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void loadAds() {
        try {
            // If the layout has no adView, loadAd throws and the catch only logs it, so the screen
            // simply has no banner.
            adView = (AdView) findViewById(R.id.adView);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.b("B3EEABB8EE11C2BE770B684D95219ECB");
            adRequest.b("67F459F428BA080AC0E5D48751A42AD7");
            adRequest.b("03E2207FBED3E8811B414918D8077E25");
            adRequest.b("74527FD0DD7B0489CFB68BAED192733D");
            adRequest.b("7D27AE6CC478DBF13BAEFEB9F873562B");
            adRequest.b("E65765D74A642A5F0993F9107AE0B307");
            adRequest.b("86021572C8EFA2DD0DB69DB2BA2CA050");
            adRequest.b("EC0086E4DD57398BD70018389A92BB9A");
            adRequest.b("790037035108AEA31323422EBA149D03");
            adRequest.b("3A9619098ED320FC729B6ED2972C7536");
            adRequest.b("EC45B6A428CFB26E69ED771307C929D3");
            adRequest.b("65B441DD003840F64A6DD2C4AB4911DC");
            adRequest.b("7377159F8453DCC60F4109F19FA52FFE");
            adRequest.b("6951A7DFDC016130A7C94F5568794431");
            adRequest.b("F2AA27AFF8597B00E7124AC5F4BA0DDA");
            adRequest.b("AE74B0C567C2121A613144D22D3B0554");
            adRequest.b("2E4C00EE9959AC67D3372504F44CC93D");
            adRequest.b("657179176DE7AB836E2FEBEE00545FD4");
            adRequest.b("E928697F4A773D35D7F729E3C152EBDB");
            adRequest.b("AB299490A48D7DB5EC1A6868BF58CCB5");
            adRequest.b("2E12C21F72EFC971E41B77F20FF9F45E");
            AdRequest adRequest1 = adRequest.build();

            adView.loadAd(adRequest1);
            adView.setAdListener(new MoreAppsAdListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchMoreApps() {
        try {
            // Indeterminate and not cancelable, so Back can't close it; it goes to the callback
            // together with this activity.
            final ProgressDialog pDialog = ProgressDialog.show(this, "", "Loading...", true, false);
            pDialog.show();

            ApiClient.getApiService().getMoreApps(new MoreAppsResponseCallback(this, pDialog));
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.tv_retry).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void bindAdapter() {
        Log.e("setAdapter", "setAdapter");
        recyclerView.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        // Tells RecyclerView that adapter changes don't change its own size, so it need not
        // re-measure itself for them.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MoreAppsAdapter(this, moreApps, new MoreAppClickListener(this));
    }

    /**
     * Acts only while AdData.adDataLoaded is set; otherwise the tap does nothing.
     */
    public void initShareIntent(View view) {
        try {
            if (AdData.adDataLoaded) {
                MoreAppLauncher.openNextApp(this);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void onClickCloseMoreapp(View v) {
        finish();
    }

    public void onClickRetry(View v) {
        // Re-runs the full check, so each tap while online starts another fetch with its own
        // progress dialog.
        checkConnectionAndLoad();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        analytics = FirebaseAnalytics.getInstance(this);
        // Must come before checkConnectionAndLoad, which dereferences the recyclerView set here.
        findViews();
        loadAds();
        checkConnectionAndLoad();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in both onStop and onDestroy but not in onPause, so the flag stays true while
        // the screen is paused but still visible.
        AppState.isMoreAppsOpen = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.isMoreAppsOpen = true;
        Log.e("Start onResume", "Called");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppState.isMoreAppsOpen = false;
    }
}
