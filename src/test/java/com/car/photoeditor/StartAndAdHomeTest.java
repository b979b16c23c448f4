/*
 * Robolectric tests for the splash screen, the ad home that lists other apps from a served ad
 * list, the full-screen house ad, the exit and rating dialogs, and the alarm-driven notifications.
 * Ad data lives in AdData's static lists, which outlive a test, so reset clears them and marks the
 * data as not loaded before each test. Served files come from stubs/host/data unless the host.data
 * system property points at another folder; tests that set it clear it in finally. After anything
 * that loads, HostSetup.settle runs before the assertions, which read started intents, values
 * stored through PrefsHelper and image files cached on external storage.
 */
package com.car.photoeditor;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.os.*;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import billing.android.play.iab.library.PurchaseProcessor;

import com.car.photoeditor.billing.BillingIntentFactory;
import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.PrefsHelper;
import com.google.gson.Gson;
import com.hsalf.smilerating.SmileRating;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

/** Start, ad home, house ad, exit and rating dialogs, notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndAdHomeTest {

    /**
     * Prefixes the tests complete with an app suffix such as photoframes or stickermaker, or with
     * a developer name: STORE is the web store page, MARKET the market: link, DEV the developer
     * page.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
    static final String MARKET = "market://details?id=com.example.", DEV = "https://play.google.com/store/apps/developer?id=";
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        HostSetup.install();
        shadowOf(app).grantPermissions(STORAGE);
        // Every AdData list is emptied and the loaded flag cleared, so each test's ad home fetches
        // and parses the list again instead of reusing a previous test's data.
        for (List<?> list : List.of(AdData.adItems, AdData.cachedAdImageFiles, AdData.cachedAdImageNames,
                AdData.encodedImageAds, AdData.suggestedApps, AdData.appCenterCategories, AdData.homeCategories)) list.clear();
        AdData.adDataLoaded = false;
    }

    /**
     * Builds and resumes the ad home, then settles so its loading has finished before the caller
     * looks at views or storage.
     */
    private static SplashHomeActivity home() throws Exception {
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        HostSetup.settle();
        return home;
    }

    /**
     * Pops the next started intent and checks its target class; with nothing started the
     * getComponent call fails the test.
     */
    private Intent next(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Advances the main looper's clock by the given seconds, running the delayed posts that fall
     * due in that time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void startOpensAdHomeAfterDelayOrMenuSoonOnceBought() throws Exception {
        // A billing service that does not answer (no binder) still ends on the ad home.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BillingIntentFactory.create(), null, null);
        // Even with no binder the splash opens the ad home within 9 seconds and records no
        // IS_ADS_REMOVED value.
        Robolectric.buildActivity(Splashscreen.class).setup();
        idle(9);
        next(SplashHomeActivity.class);
        assertFalse(PrefsHelper.contains2(app, "IS_ADS_REMOVED"));

        HostSetup.install();
        Robolectric.buildActivity(Splashscreen.class).setup();
        // With a billing answer, nothing has started at 7 seconds but IS_ADS_REMOVED is already
        // stored as false; the ad home follows by 9 seconds.
        idle(7);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(false, app.getSharedPreferences("sareesuit_shared_prefs", 0).getAll().get("IS_ADS_REMOVED"));
        idle(2);
        next(SplashHomeActivity.class);

        // Once the ads product is recorded as bought, the splash goes to the menu within 2
        // seconds, stores IS_ADS_REMOVED as true and finishes.
        PurchaseProcessor.recordPurchaseForTest(app, app.getString(R.string.ads_product_key));
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        idle(2);
        next(SplashMenuActivity.class);
        assertTrue(PrefsHelper.getBoolean2(app, "IS_ADS_REMOVED") && splash.isFinishing());
    }

    @Test
    public void adHomeShowsOtherAppsAndCachesFullImages() throws Exception {
        SplashHomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_ad_data).getVisibility());
        RecyclerView grid = home.findViewById(R.id.rv_load_ads);
        String[] names = {"Photo Frames", "Sticker Maker", "Background Eraser"};
        // Cells follow the list order of the served items; each shows the app name and a loaded
        // image.
        for (int i = 0; i < 3; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_app_name)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.iv_ad_image)).getDrawable());
        }
        // Item, app-centre category, home category and suggested-app counts compared as one list:
        // 3, 2, 1 and 3.
        assertEquals(List.of(3, 2, 1, 3), List.of(AdData.adItems.size(), AdData.appCenterCategories.size(),
                AdData.homeCategories.size(), AdData.suggestedApps.size()));
        assertTrue(AdData.nativeAdImageUrl.endsWith("/native.png") && AdData.nativeAdStoreLink.endsWith("photoframes"));
        assertTrue(PrefsHelper.getString2(app, "Ad_data").contains("\"more_apps\""));

        // Tapping cell 1's image opens its store page; action and data are joined so one assertion
        // checks both.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_ad_image).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + STORE + "stickermaker", view.getAction() + " " + view.getDataString());

        File dir = new File(Environment.getExternalStorageDirectory(), ".AppsImages/SplashAdFull");
        // Full images are cached as .jpg files named by package with dots replaced by underscores;
        // only the two listed full images are written.
        assertColour("f1.png", BitmapFactory.decodeFile(dir + "/com_example_photoframes.jpg"));
        assertColour("f2.png", BitmapFactory.decodeFile(dir + "/com_example_stickermaker.jpg"));
        assertEquals(2, dir.list().length);
    }

    @Test
    public void adHomeCachesTheOtherImagesWhenOneFails() throws Exception {
        File data = Files.createTempDirectory("adserver").toFile();
        new File(data, "img").mkdir();
        // Only f2.png is copied into the new folder, and the list's reference to f1.png is
        // renamed, so one download fails while the other still gets cached.
        Files.copy(new File("stubs/host/data/img/f2.png").toPath(), new File(data, "img/f2.png").toPath());
        // One full image is not served (a name no earlier load cached).
        Files.writeString(new File(data, "adlist.json").toPath(),
                Files.readString(new File("stubs/host/data/adlist.json").toPath()).replace("f1.png", "gone.png"));
        System.setProperty("host.data", data.getPath());
        try {
            home();
            File dir = new File(Environment.getExternalStorageDirectory(), ".AppsImages/SplashAdFull");
            assertEquals(List.of("com_example_stickermaker.jpg"), List.of(dir.list()));
        } finally {
            System.clearProperty("host.data");
        }
    }

    @Test
    public void adHomeWithStorageDeniedKeepsImagesInPrefs() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        SplashHomeActivity home = home();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Answers the storage request with two denials; the full images are then kept as Base64
        // inside a JSON array of AdItem stored under full_ad_img, the second one being f2.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        HostSetup.settle();
        AdItem[] kept = new Gson().fromJson(PrefsHelper.getString2(app, "full_ad_img"), AdItem[].class);
        assertEquals(2, kept.length);
        byte[] png = Base64.decode(kept[1].getEncodedImage(), Base64.DEFAULT);
        assertColour("f2.png", BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void adHomeHidesAdViewsWhenStatusIsNotOne() throws Exception {
        File data = Files.createTempDirectory("adserver").toFile();
        // A list whose status is "0" hides the half logo and the ad data, makes the ad view
        // invisible and stores an empty Ad_data.
        Files.writeString(new File(data, "adlist.json").toPath(), "{\"status\":\"0\"}");
        System.setProperty("host.data", data.getPath());
        try {
            SplashHomeActivity home = home();
            assertEquals(List.of(View.GONE, View.INVISIBLE, View.GONE), visibility(home, R.id.iv_half_logo, R.id.ll_adview, R.id.ll_ad_data));
            assertEquals("", PrefsHelper.getString2(app, "Ad_data"));
        } finally {
            System.clearProperty("host.data");
        }
    }

    @Test
    public void adHomeOfflineReloadsStoredListAndRetryFetches() throws Exception {
        PrefsHelper.putString2(app, "Ad_data", Files.readString(new File("stubs/host/data/adlist.json").toPath()));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network reads as offline; the home then shows the no-connection layout and
        // rebuilds its items from the Ad_data stored just before.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashHomeActivity home = home();
        assertEquals(List.of(View.VISIBLE, View.GONE), visibility(home, R.id.ll_no_connection, R.id.ll_ad_data));
        assertEquals("Background Eraser", AdData.adItems.get(2).getName());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, Retry fetches again, swaps the layouts back and fills the
        // grid with the three items.
        home.findViewById(R.id.tv_retry_start).performClick();
        HostSetup.settle();
        assertEquals(List.of(View.GONE, View.VISIBLE), visibility(home, R.id.ll_no_connection, R.id.ll_ad_data));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rv_load_ads)).getAdapter().getItemCount());
    }

    @Test
    public void startShowsMenuAndNextHouseAdWhoseTouchOpensItsStore() throws Exception {
        SplashHomeActivity home = home();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.start).performClick();
            // Each Start launches the house ad before the menu, so the intents are taken in that
            // order.
            Intent adIntent = next(FullScreenAdActivity.class);
            next(SplashMenuActivity.class);
            // Only created: its looping animations never let the looper settle.
            FullScreenAdActivity ad = Robolectric.buildActivity(FullScreenAdActivity.class, adIntent).create().get();
            ImageView image = ad.findViewById(R.id.iv_ad_top);
            // A touch-down at (5, 5) on the ad image opens that ad's market page and finishes the
            // ad screen.
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            String pkg = opened().replace(MARKET, "");
            // The photoframes ad shows f1.png and the other f2.png, so the image matches the app
            // whose page opened.
            assertColour(pkg.equals("photoframes") ? "f1.png" : "f2.png", ((BitmapDrawable) image.getDrawable()).getBitmap());
            assertTrue(ad.isFinishing());
            shown.add(pkg);
        }
        // The first and third ads match and the second differs, and after three shows the stored
        // ad_index is 1.
        assertNotEquals(shown.get(0), shown.get(1));
        assertEquals(shown.get(0), shown.get(2));
        assertEquals(1, PrefsHelper.getInt2(app, "ad_index"));
    }

    /**
     * Collects the visibility of each id in order, so several views are checked in one assertion.
     */
    private static List<Integer> visibility(Activity activity, int... ids) {
        List<Integer> result = new ArrayList<>();
        for (int id : ids) result.add(activity.findViewById(id).getVisibility());
        return result;
    }

    /**
     * Pixel at the integer-divided middle, for example (20, 15) for a 40x30 bitmap.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    // The served image's centre colour; Glide keeps RGB 565: each channel within 8.
    private static void assertColour(String served, Bitmap shown) {
        int expected = centre(BitmapFactory.decodeFile("stubs/host/data/img/" + served)), actual = centre(shown);
        // Shifts 0, 8 and 16 pick out blue, green and red; alpha at shift 24 is never compared.
        for (int shift = 0; shift < 24; shift += 8) assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
    }

    private void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private String opened() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    /**
     * On the latest dialog's smileys, OKAY shows a thanks toast and opens nothing, while GREAT
     * opens this app's own market page; the dialog is returned for further clicks.
     */
    private Dialog rate() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        SmileRating smileys = dialog.findViewById(R.id.smile_rating);
        smileys.setSelectedSmile(SmileRating.OKAY);
        assertEquals("Thanks for review", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        smileys.setSelectedSmile(SmileRating.GREAT);
        assertEquals("market://details?id=com.car.photoeditor", opened());
        return dialog;
    }

    private static Dialog back(SplashHomeActivity home) {
        // Sends a real key down and up rather than calling onBackPressed, so the activity's key
        // handling path is exercised before the dialog is checked.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void adHomeBackOpensExitDialog() throws Exception {
        SplashHomeActivity home = home();
        back(home);
        Dialog dialog = rate();
        dialog.findViewById(R.id.btn_yes_exit).performClick();
        // Successive Yes clicks on the exit dialog open successive apps' store pages: photoframes,
        // then stickermaker.
        assertEquals(STORE + "photoframes", opened());
        back(home).findViewById(R.id.btn_yes_exit).performClick();
        assertEquals(STORE + "stickermaker", opened());

        offline();
        // Offline, Yes opens the developer page instead and URL_INDEX is back at 0.
        back(home).findViewById(R.id.btn_yes_exit).performClick();
        assertEquals(DEV + "Example+Developer", opened());
        assertEquals(0, PrefsHelper.getInt2(app, "URL_INDEX"));
        // No app opens the store page: nothing opens, and the screen stays.
        shadowOf(app).checkActivities(true);
        back(home).findViewById(R.id.btn_yes_exit).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).checkActivities(false);
        dialog = back(home);
        // No closes the dialog and leaves the ad home running.
        dialog.findViewById(R.id.btn_no_exit).performClick();
        assertFalse(dialog.isShowing() || home.isFinishing());
    }

    @Test
    public void menuBackLeavesOnlineAndAsksForRatingOffline() {
        // Online, Back from the menu finishes it; offline it stays, shows the rating dialog, and
        // that dialog's Yes opens the developer page.
        SplashMenuActivity menu = Robolectric.buildActivity(SplashMenuActivity.class).setup().get();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());

        offline();
        menu = Robolectric.buildActivity(SplashMenuActivity.class).setup().get();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        rate().findViewById(R.id.btn_yes).performClick();
        assertEquals(DEV + "Sample+Studio", opened());
    }

    @Test
    public void adListSetsAlarmOnceAndEachBroadcastPostsOneNotification() throws Exception {
        home();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // One repeating alarm every 72 hours, which is 72 * 60 * 60 * 1000 = 259,200,000 ms.
        assertEquals(72L * 60 * 60 * 1000, alarm.getIntervalMs());

        ComponentName sticker = new ComponentName("com.example.stickermaker", "com.example.stickermaker.Main");
        // A launcher activity for stickermaker makes that app count as installed, so its
        // notification opens the app itself instead of a store page.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sticker);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sticker, launcher);

        // No store app here: the store's web page.
        String own = "Car Photo Editor " + SplashHomeActivity.class.getName();
        // Sends alternate between an app from the list, in list order, and this app's own
        // notification opening SplashHomeActivity; after the third app the list wraps back to
        // Photo Frames on the seventh send.
        String[] expected = {"Photo Frames " + STORE + "photoframes", own,
                "Sticker Maker " + sticker.getClassName(), own,
                "Background Eraser " + STORE + "bgeraser", own,
                "Photo Frames " + STORE + "photoframes"};
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int count = 0; count < expected.length; count++) {
            alarm.operation.send();
            HostSetup.settle();
            // Each send adds exactly one notification.
            assertEquals(count + 1, shadowOf(manager).size());
            Notification notification = shadowOf(manager).getNotification(count);
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            // Title followed by the content intent's target class when it has one, otherwise its
            // data URI.
            assertEquals(expected[count], notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                    + (open.getComponent() != null ? open.getComponent().getClassName() : open.getDataString()));
        }
        // After seven sends the stored m is 1.
        assertEquals(1, PrefsHelper.getInt2(app, "m"));

        // Opening the ad home again keeps noti_count at seven and still leaves a single scheduled
        // alarm.
        home();
        assertEquals(expected.length, PrefsHelper.getInt2(app, "noti_count"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // A stored list without its items still posts.
        PrefsHelper.putString2(app, "noti_list", "{}");
        alarm.operation.send();
        HostSetup.settle();
        assertEquals(expected.length + 1, shadowOf(manager).size());
    }
}
