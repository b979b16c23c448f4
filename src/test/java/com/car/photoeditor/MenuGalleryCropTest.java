/*
 * Drives the menu, gallery, album and crop screens through Robolectric as a user would: it clicks
 * views, idles the main looper and then reads the intents each screen starts, feeding results back
 * with receiveResult. Each test first runs HostSetup.install and resets the static flags
 * AdData.adDataLoaded and AppState.backgroundMode, so every test starts from the same shared
 * state. The helper image writes PNGs with known colour halves and modification times into
 * external storage. The checks then compare single pixels at fixed points rather than whole
 * bitmaps. next pops the next started intent, asked drains permission prompts by cancelling each,
 * and click idles the looper so that posted work has run before the assertions.
 */
package com.car.photoeditor;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.*;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.car.photoeditor.util.*;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

/** The menu, the gallery and the crop screen, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuGalleryCropTest {
    /**
     * Extra key under which a permission-request intent carries the requested names; asked reads
     * it, and the grant in the menu test echoes it back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Store links are checked as this prefix followed by a package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Compared with assertEquals on lists, so the order matters: write, then read, as the screens
     * request them.
     */
    private static final List<String> STORAGE = Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test; HostSetup itself only sets the JVM-wide URL handler and proxy
        // once.
        HostSetup.install();
        // Cleared so the menu does not treat ad data from an earlier test as already loaded.
        AdData.adDataLoaded = false;
        AppState.backgroundMode = AppState.MediaSource.NONE;
    }

    @Test
    public void cameraPicksOrCapturesImageIntoCrop() throws Exception {
        // With CAMERA already granted, the camera button goes straight to the chooser instead of a
        // permission prompt.
        shadowOf(app).grantPermissions(CAMERA);
        SplashMenuActivity menu = setupActivity(SplashMenuActivity.class);
        click(menu, R.id.splash_camera);
        Intent chooser = next(menu);
        // A picked file whose data URI comes back in the result must reach the crop screen under
        // the same absolute path.
        File picked = image(external("picked.png"), Color.RED, 0);
        shadowOf(menu).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertCrop(next(menu), picked);
        // The camera writes where the chooser says and returns no data.
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // An 8x8 blue image written to the chooser's EXTRA_OUTPUT URI, so the crop screen can only
        // show blue if the app reads that file.
        Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A null result intent forces the path where the app falls back to the output location it
        // chose itself.
        shadowOf(menu).receiveResult(chooser, Activity.RESULT_OK, null);
        Intent crop = next(menu);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Pixel (4, 4) lies inside the 8x8 image, so any decoded copy of the written file reads
        // blue there.
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(crop.getStringExtra("selected_phone_image")).getPixel(4, 4));
    }

    @Test
    public void menuAsksForPermissionsOpensWithThemAndOffersSettingsWhenRefusedForGood() {
        // No permissions are granted here, so every button below only starts a permission request;
        // asked cancels each one and collects its names.
        SplashMenuActivity menu = setupActivity(SplashMenuActivity.class);
        click(menu, R.id.splash_camera);
        assertEquals(Arrays.asList(CAMERA), asked(menu));
        click(menu, R.id.splash_gallery);
        assertEquals(STORAGE, asked(menu));
        click(menu, R.id.iv_myphoto);
        assertEquals(STORAGE, asked(menu));
        // The camera refused for good: the dialog offers the settings.
        menu.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        // Runs what the dialog's positive click posted before the settings intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = next(menu);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own details page, through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Granted in the prompt: the gallery opens.
        click(menu, R.id.splash_gallery);
        // The prompt's result returns the same names with new int[2], i.e. two zeros, which equals
        // PERMISSION_GRANTED for both; grantPermissions makes later permission checks agree.
        Intent prompt = next(menu);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        shadowOf(menu).receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra(NAMES, prompt.getStringArrayExtra(NAMES))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[2]));
        assertEquals(new ComponentName(menu, GalleryActivity.class), next(menu).getComponent());
        // Once storage is granted, the next gallery and my-photos taps open their screens with no
        // prompt.
        click(menu, R.id.splash_gallery);
        assertEquals(new ComponentName(menu, GalleryActivity.class), next(menu).getComponent());
        click(menu, R.id.iv_myphoto);
        assertEquals(new ComponentName(menu, MyPhotosActivity.class), next(menu).getComponent());
    }

    @Test
    public void offlineShareSendsStoreLink() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);   // offline
        SplashMenuActivity menu = setupActivity(SplashMenuActivity.class);
        click(menu, R.id.menu_share);
        Intent sent = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);   // through a chooser
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + app.getPackageName()));
    }

    @Test
    public void onlineMoreAndBannerUseLoadedAdData() throws Exception {
        buildActivity(SplashHomeActivity.class).setup();   // loads the ad data, as at start
        // Each settle idles about three seconds of looper time; up to ten rounds are allowed for
        // the ad data to load.
        for (int i = 0; i < 10 && !AdData.adDataLoaded; i++) HostSetup.settle();
        // A stored count of 0 makes the first more tap open the first link in the list.
        PrefsHelper.putInt2(app, "more_app_count", 0);
        SplashMenuActivity menu = setupActivity(SplashMenuActivity.class);
        HostSetup.settle();
        // stubs/host/data/adlist.json: native_add (native.png, a store link), then the more_apps links.
        ImageView banner = menu.findViewById(R.id.iv_ntvads);
        // getCurrent picks the drawable actually shown when the view holds a container drawable.
        Bitmap shown = ((GlideBitmapDrawable) banner.getDrawable().getCurrent()).getBitmap();
        // The mask 0xF8F8F8 drops alpha and the low three bits of each channel, so that small
        // rounding from decoding and scaling still matches; e.g. 0x7F and 0x79 both become 0x78.
        assertEquals(pixel(BitmapFactory.decodeFile("stubs/host/data/img/native.png")) & 0xF8F8F8, pixel(shown) & 0xF8F8F8);
        banner.performClick();
        assertEquals(STORE + "com.example.photoframes", next(menu).getDataString());
        click(menu, R.id.splash_more);
        // The banner tap does not advance the count: the first more tap still opens photoframes,
        // and the second moves on to stickermaker.
        assertEquals(STORE + "com.example.photoframes", next(menu).getDataString());
        click(menu, R.id.splash_more);
        assertEquals(STORE + "com.example.stickermaker", next(menu).getDataString());
    }

    @Test
    public void moreOpensEachLinkInTurnAndStartsOverPastTheList() {
        // The list is filled by hand and marked as loaded, so the menu works from exactly these
        // links.
        AdData.adDataLoaded = true;
        AdData.suggestedApps.clear();
        AdData.suggestedApps.add(new com.car.photoeditor.model.OverlayItem());
        AdData.suggestedApps.get(0).setAppLink(STORE + "one");
        PrefsHelper.putInt2(app, "more_app_count", 0);
        SplashMenuActivity menu = setupActivity(SplashMenuActivity.class);
        // One link: it opens on every tap.
        click(menu, R.id.splash_more);
        assertEquals(STORE + "one", next(menu).getDataString());
        click(menu, R.id.splash_more);
        assertEquals(STORE + "one", next(menu).getDataString());
        // A count stored when the list was longer: the first link.
        AdData.suggestedApps.add(new com.car.photoeditor.model.OverlayItem());
        AdData.suggestedApps.get(1).setAppLink(STORE + "two");
        // A count of 3 with only two links is past the end, so the next tap opens link one and the
        // tap after that opens link two.
        PrefsHelper.putInt2(app, "more_app_count", 3);
        click(menu, R.id.splash_more);
        assertEquals(STORE + "one", next(menu).getDataString());
        click(menu, R.id.splash_more);
        assertEquals(STORE + "two", next(menu).getDataString());
    }

    @Test
    public void galleryListsAlbumsNewestFirstAndOpensPhotos() throws Exception {
        GalleryActivity gallery = setupActivity(GalleryActivity.class);   // no images yet: the empty view
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.iv_no_photo).getVisibility());
        // Modified at 1000, 2000 and 3000 seconds: Trips holds the newest file and lists first,
        // and each album's cover is its newest image (green, then blue).
        File old = image(external("Cars/c1.png"), Color.RED, 1000);
        image(external("Cars/c2.png"), Color.BLUE, 2000);
        image(external("Trips/t1.png"), Color.GREEN, 3000);
        gallery = setupActivity(GalleryActivity.class);
        HostSetup.settle();
        RecyclerView albums = gallery.findViewById(R.id.rcv_album);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Trips", text(albums.getChildAt(0), R.id.tv_album_name));
        assertEquals("Cars", text(albums.getChildAt(1), R.id.tv_album_name));
        assertEquals(Color.GREEN, cover(albums.getChildAt(0)));
        assertEquals(Color.BLUE, cover(albums.getChildAt(1)));
        // Index 1 is Cars; inside it c2 (2000 s) lists before c1 (1000 s), so child 1 is the
        // older, all-red c1.
        AlbumImagesActivity album = openAlbum(gallery, 1);
        assertEquals("Cars", text(album.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView photos = album.findViewById(R.id.rcv_album_images);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(Color.RED, cover(photos.getChildAt(1)));
        photos.getChildAt(1).performClick();
        assertCrop(next(album), old);
    }

    @Test
    public void photoFromHomeBecomesItsBackgroundUnlessItFailedToLoad() throws Exception {
        File photo = image(external("Cars/good.png"), Color.RED, 1000);
        File broken = external("Cars/broken.jpg");
        java.nio.file.Files.write(broken.toPath(), "not an image".getBytes());
        // 2000_000 ms is 2000 s, newer than good.png, so the broken file is the first cell of the
        // album.
        broken.setLastModified(2000_000L);
        // The HomeActivity extra makes a picked photo return to the home screen instead of opening
        // the crop screen.
        GalleryActivity gallery = buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).putExtra("activity", "HomeActivity")).setup().get();
        HostSetup.settle();
        AlbumImagesActivity album = openAlbum(gallery, 0);
        RecyclerView photos = album.findViewById(R.id.rcv_album_images);
        View cell = photos.getChildAt(0);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_corrupt_image).getVisibility());
        cell.performClick();
        assertEquals(app.getString(R.string.image_failed_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The failed image opens an error dialog and starts nothing.
        assertNull(next(album));
        photos.getChildAt(1).performClick();
        assertEquals(new ComponentName(app, HomeActivity.class), next(album).getComponent());
        assertEquals(photo.getAbsolutePath(), PrefsHelper.getString2(app, "camera_file"));
        // The choice is also recorded in preferences and static state for the home screen to read.
        assertEquals(AppState.MediaSource.CAMETA, AppState.backgroundMode);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cropShowsImageModesRotatesAndBackLeaves() throws Exception {
        CropImageActivity crop = openCrop();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        Bitmap shown = view.getImageBitmap();
        // The top-right pixel lies in the right half that openCrop paints blue.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 1, 0));
        // in the order of CropMode
        int[] buttons = {R.id.buttonFitImage, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16,
                R.id.button16_9, R.id.buttonFree, R.id.buttonCustom, R.id.buttonCircle, R.id.buttonShowCircleButCropAsSquare};
        // cropMode is private, so it is read by reflection; the buttons array follows
        // CropMode.values() index by index.
        Field mode = CropImageView.class.getDeclaredField("cropMode");
        mode.setAccessible(true);
        // After each click exactly one button, the one just clicked, carries colorPrimary and
        // every other button carries windowBackground.
        for (int i = buttons.length - 1; i >= 0; i--) {
            click(crop, buttons[i]);
            assertEquals(CropImageView.CropMode.values()[i], mode.get(view));
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(crop.getColor(i == j ? R.color.colorPrimary : R.color.windowBackground),
                        ((ColorDrawable) crop.findViewById(buttons[j]).getBackground()).getColor());
            }
        }
        // Turning 200x100 clockwise gives 100x200, with the red left half now on top: (0, 0) reads
        // red and the height exceeds the width.
        click(crop, R.id.buttonRotateRight);
        // A pause keeps the turned image.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(crop);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(crop);
        HostSetup.settle();
        assertEquals(Color.RED, view.getImageBitmap().getPixel(0, 0));
        assertTrue(view.getImageBitmap().getHeight() > view.getImageBitmap().getWidth());
        click(crop, R.id.buttonRotateLeft);
        Bitmap upright = view.getImageBitmap();
        // Turning left restores the upright image, blue again at the top right.
        assertEquals(Color.BLUE, upright.getPixel(upright.getWidth() - 1, 0));
        click(crop, R.id.tv_back);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void doneAsksForPermissionsThenCropsToFrameAndOpensEditor() throws Exception {
        CropImageActivity crop = openCrop();
        click(crop, R.id.button1_1);
        // Done without storage permission only asks for it and writes nothing; the missing cache
        // directory shows that no crop was saved.
        click(crop, R.id.buttonDone);
        HostSetup.settle();
        assertEquals(STORAGE, asked(crop));
        assertFalse(new File(crop.getCacheDir(), "cropped").exists());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA);
        click(crop, R.id.buttonDone);
        HostSetup.settle();
        Intent editor = next(crop);
        assertEquals(new ComponentName(app, ImageEditorActivity.class), editor.getComponent());
        // The cropfile extra is a directory that holds profile.png.
        Bitmap saved = BitmapFactory.decodeFile(new File(editor.getStringExtra("cropfile"), "profile.png").getPath());
        // square, centred
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(1, 0));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 2, 0));
    }

    private CropImageActivity openCrop() throws Exception {
        File photo = image(external("Pictures/car.png"), Color.BLUE, 1000);
        CropImageActivity crop = buildActivity(CropImageActivity.class, new Intent(app, CropImageActivity.class)
                .putExtra("selected_phone_image", photo.getAbsolutePath())).setup().get();
        HostSetup.settle();
        return crop;
    }

    /**
     * Robolectric records started activities without launching them, so the album is built from
     * the intent the gallery started.
     */
    private static AlbumImagesActivity openAlbum(GalleryActivity gallery, int index) throws Exception {
        ((RecyclerView) gallery.findViewById(R.id.rcv_album)).getChildAt(index).performClick();
        AlbumImagesActivity album = buildActivity(AlbumImagesActivity.class, next(gallery)).setup().get();
        HostSetup.settle();
        return album;
    }

    /** The permissions asked for (nothing else started); the user dismisses each request. */
    private static List<String> asked(Activity activity) {
        List<String> asked = new ArrayList<>();
        // Stops at the first null, once no started intent remains.
        for (Intent i; (i = next(activity)) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", i.getAction());
            asked.addAll(Arrays.asList(i.getStringArrayExtra(NAMES)));
            shadowOf(activity).receiveResult(i, Activity.RESULT_CANCELED, null);
        }
        return asked;
    }

    /**
     * Returns null when nothing is pending, which the corrupt-photo test asserts.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertCrop(Intent intent, File image) {
        assertEquals(CropImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), intent.getStringExtra("selected_phone_image"));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs work that the click posted, such as dialogs or starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int cover(View cell) {
        // Album covers are read straight from the cell's BitmapDrawable.
        return pixel(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iv_album_image)).getDrawable()).getBitmap());
    }

    private static int pixel(Bitmap bitmap) {
        // For the 200x100 test images this samples (150, 50), inside the right half that carries
        // the given colour.
        return bitmap.getPixel(bitmap.getWidth() * 3 / 4, bitmap.getHeight() / 2);
    }

    private static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** A 200x100 PNG, left half red, right half the given colour, modified at the given second. */
    private static File image(File file, int right, long second) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to the left 100 columns, leaving the right half in the given
        // colour.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setLastModified takes milliseconds, so the galleries order files by these seconds times
        // 1000.
        file.setLastModified(second * 1000);
        return file;
    }
}
