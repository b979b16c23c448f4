package com.car.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.android.play.iab.library.PurchaseProcessor;

import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.util.AppState2;
import com.car.photoeditor.util.PrefsHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Issue 6, jobs 1-3: start, ad home, house ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndAdHomeTest {

    static final String[] OTHERS = {"com.example.photoframes", "com.example.stickermaker", "com.example.bgeraser"};
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        resetAdState();
    }

    static void resetAdState() {
        AppState2.effectList.clear();
        AppState2.fileList.clear();
        AppState2.nameList.clear();
        AppState2.selectedEffects.clear();
        AppState2.overlayList.clear();
        AppState2.stickerList.clear();
        AppState2.selectedStickers.clear();
        AppState2.isEditing = false;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        HostSetup.settle();
        return activity;
    }

    static Intent next(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void startWithNothingBoughtOpensAdHomeAfterItsDelay() throws Exception {
        HostSetup.install();
        Robolectric.buildActivity(Splashscreen.class).setup();
        idle(7);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(PrefsHelper.contains2(app, "IS_ADS_REMOVED"));
        assertFalse(PrefsHelper.getBoolean2(app, "IS_ADS_REMOVED"));
        idle(2);
        next(SplashHomeActivity.class);
    }

    @Test
    public void startWithRecordedPurchaseOpensMenuSoon() throws Exception {
        HostSetup.install();
        PurchaseProcessor.recordPurchaseForTest(app, app.getString(R.string.ads_product_key));
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        idle(2);
        next(SplashMenuActivity.class);
        assertTrue(PrefsHelper.getBoolean2(app, "IS_ADS_REMOVED"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithSilentBillingServiceStillGoesOn() throws Exception {
        Robolectric.buildActivity(Splashscreen.class).setup();
        idle(9);
        next(SplashHomeActivity.class);
    }

    @Test
    public void adHomeOnlineShowsOtherAppsAndCachesTheirFullImages() throws Exception {
        HostSetup.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashHomeActivity home = open(SplashHomeActivity.class, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ad_data).getVisibility());
        RecyclerView grid = home.findViewById(R.id.rv_load_ads);
        assertEquals(3, grid.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) cell.findViewById(R.id.tv_app_name)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.iv_ad_image)).getDrawable());
        }
        assertEquals(List.of("Photo Frames", "Sticker Maker", "Background Eraser"), names);
        assertEquals(3, AppState2.effectList.size());
        assertEquals(2, AppState2.stickerList.size());
        assertEquals(1, AppState2.selectedStickers.size());
        assertEquals(3, AppState2.overlayList.size());
        assertTrue(AppState2.currentTitle.endsWith("/img/native.png"));
        assertTrue(AppState2.currentPath.endsWith("id=com.example.photoframes"));
        assertTrue(PrefsHelper.getString2(app, "Ad_data").contains("\"more_apps\""));

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_ad_image).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stickermaker", view.getDataString());

        File dir = new File(Environment.getExternalStorageDirectory(), ".AppsImages/SplashAdFull");
        assertColour(sourceColour("f1.png"), centre(BitmapFactory.decodeFile(new File(dir, "com_example_photoframes.jpg").getPath())));
        assertColour(sourceColour("f2.png"), centre(BitmapFactory.decodeFile(new File(dir, "com_example_stickermaker.jpg").getPath())));
        assertEquals(2, dir.list().length);
    }

    @Test
    public void adHomeWithStorageDeniedKeepsFullImagesEncodedInPrefs() throws Exception {
        HostSetup.install();
        SplashHomeActivity home = open(SplashHomeActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        HostSetup.settle();
        AdItem[] kept = new Gson().fromJson(PrefsHelper.getString2(app, "full_ad_img"), AdItem[].class);
        assertEquals(2, kept.length);
        assertEquals(OTHERS[0], kept[0].getPackageName());
        byte[] png = Base64.decode(kept[1].getEncodedImage(), Base64.DEFAULT);
        assertColour(sourceColour("f2.png"), centre(BitmapFactory.decodeByteArray(png, 0, png.length)));
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".AppsImages").exists());
    }

    @Test
    public void adHomeHidesAdViewsWhenStatusIsNotOne() throws Exception {
        HostSetup.install();
        File data = Files.createTempDirectory("adserver").toFile();
        Files.writeString(new File(data, "adlist.json").toPath(), "{\"status\":\"0\",\"message\":\"no ads\"}");
        HostSetup.server.setDataDir(data);
        try {
            SplashHomeActivity home = open(SplashHomeActivity.class, null);
            assertEquals(View.GONE, home.findViewById(R.id.iv_half_logo).getVisibility());
            assertEquals(View.INVISIBLE, home.findViewById(R.id.ll_adview).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.ll_ad_data).getVisibility());
            assertEquals("", PrefsHelper.getString2(app, "Ad_data"));
        } finally {
            HostSetup.server.setDataDir(new File("stubs/host/data"));
        }
    }

    @Test
    public void adHomeOfflineReloadsStoredListAndRetryFetchesOnceOnline() throws Exception {
        HostSetup.install();
        PrefsHelper.putString2(app, "Ad_data", Files.readString(new File("stubs/host/data/adlist.json").toPath()));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashHomeActivity home = open(SplashHomeActivity.class, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_connection).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_ad_data).getVisibility());
        assertEquals(3, AppState2.effectList.size());
        assertEquals("Background Eraser", AppState2.effectList.get(2).getName());

        shadowOf(cm).setActiveNetworkInfo(network);
        home.findViewById(R.id.tv_retry_start).performClick();
        HostSetup.settle();
        assertEquals(View.GONE, home.findViewById(R.id.ll_no_connection).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ad_data).getVisibility());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_load_ads)).getAdapter().getItemCount());
    }

    @Test
    public void startShowsMenuAndTheNextHouseAdWhoseTouchOpensItsStorePage() throws Exception {
        HostSetup.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashHomeActivity home = open(SplashHomeActivity.class, null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.start).performClick();
            Intent adIntent = next(FullScreenAdActivity.class);
            next(SplashMenuActivity.class);
            // Created only: its animations restart themselves, so an idled looper would never settle.
            FullScreenAdActivity ad = Robolectric.buildActivity(FullScreenAdActivity.class, adIntent).create().get();
            ImageView image = ad.findViewById(R.id.iv_ad_top);
            int colour = centre(((BitmapDrawable) image.getDrawable()).getBitmap());
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            String pkg = shadowOf(app).getNextStartedActivity().getDataString().replace("market://details?id=", "");
            assertColour(sourceColour(pkg.equals(OTHERS[0]) ? "f1.png" : "f2.png"), colour);
            assertTrue(ad.isFinishing());
            shown.add(pkg);
        }
        assertNotEquals(shown.get(0), shown.get(1));
        assertEquals(shown.get(0), shown.get(2));
        assertEquals(1, PrefsHelper.getInt2(app, "ad_index"));
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Glide keeps ad images as RGB 565: each channel within 8 of the source. */
    static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 8);
        }
    }

    static int sourceColour(String image) {
        return centre(BitmapFactory.decodeFile("stubs/host/data/img/" + image));
    }
}
