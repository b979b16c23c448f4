/*
 * Robolectric tests that drive the saved-photos gallery, the full-screen viewer and the save
 * screen by clicking their own views, then check files on external storage, the AppState statics
 * and the intents each screen starts. Each test makes empty .jpeg files in one folder, opens a
 * screen through open(), and reads started intents one at a time with next(). Confirmation dialogs
 * are answered through answer(), and share intents are unwrapped from their chooser with chosen().
 * AppState's fields are static and outlive a single test in the same JVM, so setUp resets the
 * path, the list and the menu flag before every test.
 */
package com.car.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** My Photos, the viewer and the save screen, driven through their own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosViewerSaveTest {

    private Application app;
    private ShadowApplication shadowApp;
    /**
     * The folder the jpeg() helper writes into; setUp also stores its path in
     * AppState.photoFolderPath, and the gallery's listing in these tests matches its contents.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        HostSetup.install();
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Both storage permissions are granted before any screen opens; the save-screen tests read
        // and write real files under external storage.
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), "CarPhotoEditor");
        AppState.photoFolderPath = folder.getAbsolutePath();
        AppState.savedImagePaths.clear();
        // With 0, Back from My Photos starts HomeActivity, as the second part of
        // myPhotosBackAndAfterSave checks; opening through the menu's My Photos button gives the
        // other Back behaviour.
        AppState.myPhotosFromMenu = 0;
    }

    /**
     * Creates the folder if needed and an empty file in it; createNewFile returns false when the
     * file already exists, so a repeated name fails the test here. The listing only looks at
     * names, so no image bytes are needed.
     */
    private File jpeg(String name) throws Exception {
        folder.mkdirs();
        File f = new File(folder, name);
        assertTrue(f.createNewFile());
        return f;
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs posted work so adapters and views are filled before the caller asserts.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleMainLooper();
        return activity;
    }

    private MyPhotosActivity photos() {
        return open(MyPhotosActivity.class, new Intent(app, MyPhotosActivity.class));
    }

    /**
     * Pops the oldest started intent from the shadow's queue and returns null once it is empty, so
     * each call consumes one intent and assertNull(next()) proves nothing else was started.
     */
    private Intent next() {
        return shadowApp.getNextStartedActivity();
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Shares here go through a chooser; this checks the outer action and returns the wrapped
     * intent carried in EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Registers a bare PackageInfo per name so the package manager reports the app as installed,
     * which switches the share buttons from their store-page or toast fallback to sending the
     * picture.
     */
    private void install(String... pkgs) {
        for (String pkg : pkgs) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Depth-first search from v that returns the first TextView, in child order, whose text equals
     * the given string exactly, or null; the save screen's buttons are found this way by their
     * label.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    // button1: Yes, button2: No
    private static void answer(int button) {
        // Clicks the given button on the most recent dialog, then idles so the deletion or
        // dismissal it posts has run before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idleMainLooper();
    }

    @Test
    public void myPhotosListsJpegsAndRowsShareDeleteAndOpen() throws Exception {
        // 2.JPEG is listed but x.jpg is not, so the listing matches the .jpeg extension without
        // regard to case.
        File a = jpeg("1.jpeg"), b = jpeg("2.JPEG"), c = jpeg("3.jpeg");
        jpeg("x.jpg");
        AppState.shareText = "try the app";
        MyPhotosActivity photos = photos();
        RecyclerView grid = photos.findViewById(R.id.rv_gallery);
        // Only the .jpeg files, newest name first (reverse path order).
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), AppState.savedImagePaths);
        assertEquals(3, grid.getChildCount());

        // Rows follow the list order [3, 2, 1], so row 1 is file b and its share carries b's file
        // Uri plus AppState.shareText.
        grid.getChildAt(1).findViewById(R.id.iv_item_share).performClick();
        Intent sent = chosen(next());
        assertEquals(Uri.fromFile(b), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("try the app", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 is c: answering No keeps the file and all three rows, answering Yes deletes it,
        // drops it from the list and shrinks the grid.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        answer(android.R.id.button2);
        assertTrue(c.exists());
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        answer(android.R.id.button1);
        assertFalse(c.exists());
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), AppState.savedImagePaths);
        assertEquals(2, grid.getChildCount());

        // After the delete the list is [b, a], so row 1 is a and the viewer is asked to start at
        // index 1; the gallery finishes when it opens the viewer.
        grid.getChildAt(1).findViewById(R.id.ivItemGridImage).performClick();
        assertEquals(ViewSaveImagesActivity.class.getName(), cls(next()));
        assertEquals(1, AppState.currentImageIndex);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void myPhotosRemoveAllAndEmptyState() throws Exception {
        File a = jpeg("a.jpeg"), b = jpeg("b.jpeg");
        MyPhotosActivity photos = photos();
        View removeAll = photos.findViewById(R.id.iv_all_remove);
        // Full opacity while photos exist; after everything is removed the button is dimmed to
        // 0.5.
        assertEquals(1f, removeAll.getAlpha(), 0f);
        removeAll.performClick();
        answer(android.R.id.button1);
        assertFalse(a.exists() || b.exists());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.iv_nophoto).getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.rv_gallery).getVisibility());
        assertEquals(0.5f, removeAll.getAlpha(), 0f);

        // No folder: My Photos makes it, shows the empty state.
        assertTrue(folder.delete());
        // folder.delete() above only succeeds because Remove All left the folder empty; opening My
        // Photos again recreates it.
        MyPhotosActivity empty = photos();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_nophoto).getVisibility());
        assertEquals(0.5f, empty.findViewById(R.id.iv_all_remove).getAlpha(), 0f);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void myPhotosBackAndAfterSave() throws Exception {
        jpeg("a.jpeg");
        // Opened by the menu's My Photos button: Back only closes it.
        SplashMenuActivity menu = open(SplashMenuActivity.class, new Intent(app, SplashMenuActivity.class));
        // Going through the menu's My Photos button is what makes the following Back start
        // nothing.
        menu.findViewById(R.id.iv_myphoto).performClick();
        MyPhotosActivity photos = open(MyPhotosActivity.class, next());
        photos.onBackPressed();
        assertNull(next());
        assertTrue(photos.isFinishing());

        // Opened by the compose screen: Back returns to it.
        photos = photos();
        photos.onBackPressed();
        assertEquals(HomeActivity.class.getName(), cls(next()));
        assertTrue(photos.isFinishing());

        // a.jpeg from the start of this test still exists; with is_saved "true" the gallery
        // forwards straight to the viewer, passing is_saved as "false".
        photos = open(MyPhotosActivity.class, new Intent(app, MyPhotosActivity.class).putExtra("is_saved", "true"));
        Intent viewer = next();
        assertEquals(ViewSaveImagesActivity.class.getName(), cls(viewer));
        assertEquals("false", viewer.getStringExtra("is_saved"));
        assertTrue(photos.isFinishing());
    }

    /**
     * Opens the gallery, taps the image of the given row and opens the viewer with the intent that
     * tap started.
     */
    private ViewSaveImagesActivity viewerAt(int row) {
        MyPhotosActivity photos = photos();
        ((RecyclerView) photos.findViewById(R.id.rv_gallery)).getChildAt(row).findViewById(R.id.ivItemGridImage).performClick();
        return open(ViewSaveImagesActivity.class, next());
    }

    @Test
    public void viewerPagesAndShares() throws Exception {
        File a = jpeg("a.jpeg");
        jpeg("b.jpeg");
        jpeg("c.jpeg");
        // The list is [c, b, a], so row 1 is b and the counter shows a 1-based position over the
        // total, two digits each: "02/03"; moving the static pager to item 2 shows a and "03/03".
        ViewSaveImagesActivity viewer = viewerAt(1);
        TextView counter = viewer.findViewById(R.id.tv_title);
        assertEquals("02/03", counter.getText().toString());
        ViewSaveImagesActivity.viewPager.setCurrentItem(2, false);
        assertEquals("03/03", counter.getText().toString());

        // Item 2 is a, so the share sends a's file Uri; the later buttons also send a because the
        // pager stays there.
        viewer.findViewById(R.id.iv_share_image).performClick();
        assertEquals(Uri.fromFile(a), chosen(next()).getParcelableExtra(Intent.EXTRA_STREAM));

        // Not installed: store pages for Facebook and Instagram, a toast for WhatsApp.
        viewer.findViewById(R.id.iv_facebook).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", next().getDataString());
        viewer.findViewById(R.id.iv_instagram).performClick();
        assertEquals("market://details?id=com.instagram.android", next().getDataString());
        viewer.findViewById(R.id.iv_whatsapp).performClick();
        assertNull(next());
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());
        // Installed: each gets the picture on screen.
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        install(apps);
        int[] ids = {R.id.iv_facebook, R.id.iv_instagram, R.id.iv_whatsapp};
        for (int i = 0; i < 3; i++) {
            viewer.findViewById(ids[i]).performClick();
            Intent sent = chosen(next());
            assertEquals(apps[i], sent.getPackage());
            assertEquals(Uri.fromFile(a), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Registers an activity that handles SENDTO with the mailto scheme, so the email button
        // finds a mail app; its chooser wraps an intent with data "mailto:" and the picture as
        // stream.
        ComponentName mail = new ComponentName("com.mail", "com.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto"); // a mail app
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        viewer.findViewById(R.id.iv_email).performClick();
        Intent email = chosen(next());
        assertEquals("mailto:", email.getDataString());
        assertEquals(Uri.fromFile(a), email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void viewerDeletesCurrentUntilNoneLeft() throws Exception {
        File a = jpeg("a.jpeg"), b = jpeg("b.jpeg");
        // The list is [b, a], so row 0 is b; deleting it leaves one page and starts nothing, and
        // deleting the last one returns to My Photos and finishes the viewer.
        ViewSaveImagesActivity viewer = viewerAt(0);
        View delete = viewer.findViewById(R.id.iv_item_del);
        delete.performClick();
        answer(android.R.id.button1);
        assertFalse(b.exists());
        assertEquals(Arrays.asList(a.getPath()), AppState.savedImagePaths);
        assertEquals(1, ViewSaveImagesActivity.viewPager.getAdapter().getCount());
        assertNull(next());
        delete.performClick();
        answer(android.R.id.button1);
        assertFalse(a.exists());
        assertEquals(MyPhotosActivity.class.getName(), cls(next()));
        assertTrue(viewer.isFinishing());
    }

    /**
     * Puts a 40x30 red bitmap in AppState.editedBitmap before opening the save screen, which shows
     * that same object and writes it to AppState.savedImageUri on opening.
     */
    private SaveImageActivity saveScreen() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        AppState.editedBitmap = picture;
        return open(SaveImageActivity.class, new Intent(app, SaveImageActivity.class));
    }

    @Test
    public void saveKeepsFileAndOpensMyPhotosThenViewer() throws Exception {
        SaveImageActivity save = saveScreen();
        assertSame(AppState.editedBitmap, ((BitmapDrawable) ((ImageView) save.findViewById(R.id.iv_photo)).getDrawable()).getBitmap());
        File written = new File(AppState.savedImageUri.getPath());
        Bitmap back = BitmapFactory.decodeFile(written.getPath());
        // The file decodes back to width 40 with a strongly red centre pixel at (20, 15); the
        // threshold of 200 avoids asking for an exact 255.
        assertTrue(back.getWidth() == 40 && Color.red(back.getPixel(20, 15)) > 200);

        View saveButton = byText(save.getWindow().getDecorView(), "Save");
        // Two clicks give one toast and one started intent, so the second click does nothing.
        saveButton.performClick();
        saveButton.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(save.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        Intent gallery = next();
        assertNull(next());
        assertEquals(MyPhotosActivity.class.getName(), cls(gallery));
        assertEquals(written.getPath(), gallery.getStringExtra("savedfilepath"));
        // After a save, Back keeps the file and goes Home, unlike Back without saving in the last
        // test.
        save.onBackPressed();
        assertTrue(written.exists());
        assertEquals(HomeActivity.class.getName(), cls(next()));

        // Opening the gallery with the intent the save started forwards to the viewer, showing the
        // one saved file as "01/01".
        open(MyPhotosActivity.class, gallery);
        ViewSaveImagesActivity viewer = open(ViewSaveImagesActivity.class, next());
        assertEquals(Arrays.asList(written.getPath()), AppState.savedImagePaths);
        assertEquals("01/01", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void saveScreenBackWithoutSaveAndShares() throws Exception {
        SaveImageActivity save = saveScreen();
        View root = save.getWindow().getDecorView();
        // Facebook falls back to its store page; Instagram, Twitter and WhatsApp start nothing and
        // show a toast beginning with the app name, spelled "What'sapp" for WhatsApp.
        byText(root, "Facebook").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", next().getDataString());
        for (String name : new String[]{"Instagram", "Twitter", "WhatsApp"}) {
            byText(root, name).performClick();
            assertNull(next());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(name.equals("WhatsApp") ? "What'sapp" : name));
        }
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp"};
        install(apps);
        String[] names = {"Facebook", "Instagram", "Twitter", "WhatsApp"};
        for (int i = 0; i < 4; i++) {
            byText(root, names[i]).performClick();
            Intent sent = chosen(next());
            assertEquals(apps[i], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared stream opens through the content resolver and decodes to a 40-pixel-wide
            // image, so it is the edited picture.
            assertEquals(40, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getWidth());
        }
        // The gallery cannot take the picture: Twitter gets nothing, and the screen stays.
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // Moves the Pictures directory aside and puts a plain file at its path, so nothing can be
        // written under it.
        assertTrue(pictures.renameTo(new File(pictures + ".old")) && pictures.createNewFile());
        byText(root, "Twitter").performClick();
        assertNull(next());
        assertFalse(save.isFinishing());

        File written = new File(AppState.savedImageUri.getPath());
        assertTrue(written.exists());
        // Back without saving deletes the file written on opening and goes Home.
        byText(root, "Back").performClick();
        assertFalse(written.exists());
        assertEquals(HomeActivity.class.getName(), cls(next()));
    }
}
