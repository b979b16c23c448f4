/*
 * Exercises the more-apps list, the app center with its category tabs and back dialog, and the
 * remove-ads purchase in the gallery and album screens. It relies on HostSetup.install for the ad
 * server and the bound billing service whose purchases never complete, and one test briefly points
 * http.proxyPort at a closed port. Network and image loads run off the main thread, so await
 * repeats HostSetup.settle until a condition holds or 50 rounds pass, and the asserts follow such
 * waits. The static lists in MoreAppsActivity and AdData are reset so that no test sees another's
 * data.
 */
package com.car.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.car.photoeditor.model.AppListResponse;
import com.car.photoeditor.ui.ImageListFragment;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import billing.android.play.iab.library.PurchaseProcessor;

import java.net.ServerSocket;
import java.util.ArrayList;

/** The more-apps list, the app center and the removal of ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreAppsCenterBillingTest {

    /**
     * Shadow of the application, used to read the intents that any activity started.
     */
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        HostSetup.install();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // moreApps is static and filled by the response callback; a fresh list keeps counts from
        // leaking between tests.
        MoreAppsActivity.moreApps = new ArrayList<>();
        AppState.screenWidth = 480;
        AppState.screenHeight = 800;
    }

    @Test
    public void moreAppsListsOtherAppsAndOpensThem() throws Exception {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // The adapter is set only once the list response has arrived, so its presence marks the
        // load as done.
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("Photo Frames", ((TextView) row.findViewById(R.id.tv_draw_more_name)).getText().toString());
        assertEquals("Frames for every photo", ((TextView) row.findViewById(R.id.tv_draw_more_sd)).getText().toString());
        await(() -> ((ImageView) row.findViewById(R.id.iv_draw_more)).getDrawable() instanceof BitmapDrawable);
        // Sampling (24, 24) gives one colour from inside the icon, compared with the colour the
        // server's image carries.
        assertEquals(0xFFC8C800, pixel(row.findViewById(R.id.iv_draw_more)));

        // Not installed: the store page.
        row.performClick();
        Intent store = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", store.getDataString());

        // Installed: the app itself.
        ComponentName main = new ComponentName("com.example.stickermaker", "com.example.stickermaker.Main");
        // Registering a launcher activity for the package lets the package manager resolve a
        // launch intent, so the tap opens the app instead of the store.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        list.getChildAt(1).performClick();
        assertEquals(main, app.getNextStartedActivity().getComponent());
    }

    @Test
    public void moreAppsOfflineOrServerDownShowsRetryAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        HostSetup.settle();
        View retry = activity.findViewById(R.id.tv_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        // Online, but the server cannot be reached: the failure shows the retry view again.
        shadowOf(cm).setActiveNetworkInfo(online);
        String port = System.getProperty("http.proxyPort");
        // Port 0 picks a free port; once the socket closes nothing listens there, so connections
        // through that proxy port are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        retry.performClick();
        await(() -> retry.getVisibility() == View.VISIBLE);
        // The saved port is restored so that the next retry reaches the server again.
        System.setProperty("http.proxyPort", port);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());

        retry.performClick();
        await(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void moreAppsDropsOnlyThisAppsEntry() throws Exception {
        // get without setup skips the lifecycle, so no request runs; recyclerView is set because
        // the callback fills it.
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).get();
        activity.recyclerView = new RecyclerView(activity);
        // With this app's entry, and without it: only that entry leaves the list.
        for (String own : new String[]{"{package_name:'com.car.photoeditor'},", ""}) {
            // Gson's lenient parsing accepts the single-quoted JSON used here.
            String json = "{status:'true',data:[{package_name:'a'}," + own + "{package_name:'b'}]}";
            new MoreAppsResponseCallback(activity, new ProgressDialog(activity))
                    .success(new Gson().fromJson(json, AppListResponse.class), null);
            // Both runs must end with only a and b, so only the entry named com.car.photoeditor is
            // dropped, and only when present.
            assertEquals(2, MoreAppsActivity.moreApps.size());
            assertEquals("a", MoreAppsActivity.moreApps.get(0).getPackageName());
            assertEquals("b", MoreAppsActivity.moreApps.get(1).getPackageName());
        }
    }

    @Test
    public void appCenterTabsListAppsAndBackOpensMoreAppsDialog() throws Exception {
        // Emptied so that the tabs and counts come only from the load that SplashHomeActivity
        // starts next.
        AdData.appCenterCategories.clear();
        AdData.homeCategories.clear();
        AdData.adItems.clear();
        AdData.suggestedApps.clear();
        Robolectric.setupActivity(SplashHomeActivity.class);
        await(() -> !AdData.suggestedApps.isEmpty());
        // Drops intents started by the splash screen, so later reads see only the center's starts.
        app.clearNextStartedActivities();
        AdCenterActivity center = Robolectric.setupActivity(AdCenterActivity.class);
        TabLayout tabs = center.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Photo", tabs.getTabAt(1).getText().toString());
        assertEquals("Stickers", tabs.getTabAt(2).getText().toString());

        // The first fragment is the Home tab's page; its first row is checked.
        View home = ((RecyclerView) center.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.ll_main)).getChildAt(0);
        assertEquals("Background Eraser", ((TextView) home.findViewById(R.id.tv_draw_more_name)).getText().toString());
        await(() -> ((ImageView) home.findViewById(R.id.iv_draw_more)).getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFFF69B4, pixel(home.findViewById(R.id.iv_draw_more)));
        home.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bgeraser",
                app.getNextStartedActivity().getDataString());

        tabs.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) center.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView stickers = null;
        // Several pages may be attached at once, so the Stickers page is found by its
        // categoryName.
        for (Fragment page : center.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImageListFragment && "Stickers".equals(((ImageListFragment) page).categoryName)) {
                stickers = page.getView().findViewById(R.id.ll_main);
            }
        }
        assertEquals(1, stickers.getAdapter().getItemCount());
        View row = stickers.getChildAt(0);
        assertEquals("Sticker Maker", ((TextView) row.findViewById(R.id.tv_draw_more_name)).getText().toString());
        await(() -> ((ImageView) row.findViewById(R.id.iv_draw_more)).getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFA000C8, pixel(row.findViewById(R.id.iv_draw_more)));

        // Back: the dialog's grid holds the listed ads, newest first.
        MoreAppsDialog dialog = backDialog(center);
        RecyclerView grid = dialog.findViewById(R.id.rv_load_ads);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.bgeraser",
                app.getNextStartedActivity().getDataString());
        // Cancel closes only the dialog; the center keeps running.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(center.isFinishing());

        // Each back press opens a new dialog, so it is fetched again before every check.
        dialog = backDialog(center);
        dialog.findViewById(R.id.iv_more_apps).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes",
                app.getNextStartedActivity().getDataString());

        dialog = backDialog(center);
        dialog.findViewById(R.id.btn_exit).performClick();
        // Exit goes to the menu screen and finishes the center.
        assertEquals(SplashMenuActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
    }

    @Test
    public void galleryRemoveAdsAsksAndOnlyARecordedPurchaseRemovesThem() throws Exception {
        GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
        removeAds(gallery);
        Intent album = new Intent(RuntimeEnvironment.getApplication(), AlbumImagesActivity.class).putExtra("album_name", "Camera");
        // A purchase recorded on one screen also hides the ads on the other screen when it opens.
        assertNoAds(Robolectric.buildActivity(AlbumImagesActivity.class, album).setup().get());
    }

    @Test
    public void albumImagesRemoveAdsAsksAndOnlyARecordedPurchaseRemovesThem() throws Exception {
        Intent album = new Intent(RuntimeEnvironment.getApplication(), AlbumImagesActivity.class).putExtra("album_name", "Camera");
        removeAds(Robolectric.buildActivity(AlbumImagesActivity.class, album).setup().get());
        assertNoAds(Robolectric.setupActivity(GalleryActivity.class));
    }

    private void removeAds(Activity activity) {
        View button = activity.findViewById(R.id.iv_remove_ad);
        View ads = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // No on the first prompt just closes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Yes: the store never completes the purchase, so the ads stay.
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the store's billing service never completing a purchase, ads stay on and the button
        // stays visible.
        assertTrue(AppState.shouldShowAds(activity));
        assertEquals(View.VISIBLE, button.getVisibility());

        ads.setVisibility(View.VISIBLE); // as when an ad has filled it (the ad stand-in never fills)
        // Records the product key as bought, so the next Yes finds a completed purchase.
        PurchaseProcessor.recordPurchaseForTest(activity, activity.getString(R.string.ads_product_key));
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AppState.shouldShowAds(activity));
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, ads.getVisibility());
        // After the ads are removed, a dialog shows the remove_ads_msg text.
        assertEquals(activity.getString(R.string.remove_ads_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static void assertNoAds(Activity activity) {
        assertEquals(View.GONE, activity.findViewById(R.id.iv_remove_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    private static MoreAppsDialog backDialog(AdCenterActivity center) throws Exception {
        center.onBackPressed();
        // The latest dialog must be the app's MoreAppsDialog, or the cast fails.
        MoreAppsDialog dialog = (MoreAppsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Runs the main looper while the app's background work (http, image loads) goes on, until done. */
    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Each settle runs about 30 rounds of 100 ms looper time and 20 ms real sleep, so 50
        // rounds allow roughly 30 seconds of real time.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) HostSetup.settle();
    }

    private static int pixel(ImageView icon) {
        // Assumes the icon holds a BitmapDrawable, which the await calls above check before this
        // is read.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(24, 24);
    }
}
