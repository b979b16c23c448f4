/*
 * Robolectric tests of HomeActivity, covering the layout, the saved JPEG and the controls around
 * them. The edited face comes from AppState and sits over a car frame, and the tests check
 * dragging, two-finger turning and scaling, and flipping. They also cover the frame strip kept in
 * step with the pager, background choice from a file, a colour or none, the permission flow before
 * saving, and the back dialog. setUp resets AppState's static fields and sets a fresh 40x30 red
 * face each time. open() builds the activity and calls HostSetup.settle() before anything is
 * checked. Face positions are read through the face ImageView's image matrix, so most checks
 * compare transforms. Only the saved picture is checked pixel by pixel.
 */
package com.car.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.car.photoeditor.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** HomeActivity: the edited face over a car frame, moved by touch, saved as a JPEG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeComposeTest {

    /**
     * The order matters: the requested permissions are compared as a list, in this order, after a
     * denied save.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private File folder;

    @Before
    public void setUp() throws Exception {
        HostSetup.install();
        // photoFolderPath was fixed at class load; each test has its own external storage.
        folder = new File(Environment.getExternalStorageDirectory(), "CarPhotoEditor");
        AppState.photoFolderPath = folder.getPath();
        // Reset so that no value left by an earlier test in the same JVM changes how the home
        // screen starts.
        AppState.faceMatrix = null;
        AppState.backgroundMode = AppState.MediaSource.NONE;
        AppState.currentSuitIndex = 0;
        AppState.suitSelectionPending = false;
        AppState.homeFaceMode = 0;
        // The editor hands over a 40x30 red face.
        Bitmap face = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        AppState.setEditedBitmap(face);
    }

    private static HomeActivity open() throws InterruptedException {
        // setup() creates and resumes the activity, and settle() lets its started work finish
        // before any view is read.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HostSetup.settle();
        return home;
    }

    /** Where the middle of the face is drawn, in the composed layout (the face view fills it). */
    private static float[] faceCentre(HomeActivity home) {
        // (20, 15) is the middle of the 40x30 face. Mapping it through the image matrix gives
        // where it is drawn.
        float[] p = {20, 15};
        ((ImageView) home.findViewById(R.id.iv_view_face)).getImageMatrix().mapPoints(p);
        return p;
    }

    private static boolean red(int pixel) {
        // Uses a loose threshold instead of exact red, because JPEG compression shifts the colours
        // a little.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    private static File[] saved(File folder) {
        // File.listFiles returns null when the folder does not exist, and that case counts as no
        // files.
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".jpeg"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void composesFaceOnFrameAndSavesPicture() throws Exception {
        // Granted up front, so Done saves straight away without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        HomeActivity home = open();
        assertEquals(HomeActivity.ModeSelection.FACE, HomeActivity.mode);
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowScreenDialogActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("s1", intro.getStringExtra("s"));
        // First load: the face's middle sits at (display width / 2, display height / 5).
        float[] centre = faceCentre(home);
        assertEquals(home.getWindowManager().getDefaultDisplay().getWidth() / 2f, centre[0], 0.01f);
        assertEquals(home.getWindowManager().getDefaultDisplay().getHeight() / 5f, centre[1], 0.01f);

        home.findViewById(R.id.iv_done).performClick();
        HostSetup.settle();

        assertEquals(View.GONE, home.findViewById(R.id.iv_face).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_flip_face).getVisibility());
        File[] files = saved(folder);
        assertEquals(1, files.length);
        // The file name must be eight digits, an underscore, six digits and ".jpeg".
        assertTrue(files[0].getName(), files[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath(), options);
        // outMimeType, filled in by the decoder, proves the file really is a JPEG and not only
        // named one.
        assertEquals("image/jpeg", options.outMimeType);
        View layout = home.findViewById(R.id.rl_main_background);
        assertEquals(layout.getWidth(), picture.getWidth());
        assertEquals(layout.getHeight(), picture.getHeight());
        // The face shows through the frame's window where it was, and only there.
        assertTrue(red(picture.getPixel((int) centre[0], (int) centre[1])));
        // The face reaches 20 by 15 px from its middle. So a point 17 by 12 px away must be red,
        // while one 25 by 20 px away and the corner (5,5) must not be.
        assertTrue(red(picture.getPixel((int) centre[0] - 17, (int) centre[1] - 12)));
        assertFalse(red(picture.getPixel((int) centre[0] - 25, (int) centre[1] - 20)));
        assertFalse(red(picture.getPixel(5, 5)));

        assertEquals("Image save successfully", ShadowToast.getTextOfLatestToast());
        Intent photos = shadowOf(home).getNextStartedActivity();
        // Skips other started activities until MyPhotosActivity. If it is never started, photos
        // ends up null and the next line throws.
        while (photos != null && !MyPhotosActivity.class.getName().equals(photos.getComponent().getClassName())) {
            photos = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(files[0].getAbsolutePath(), photos.getStringExtra("savedfilepath"));
    }

    @Test
    public void stripHoldsAssetFramesInNumericOrderAndFollowsPager() throws Exception {
        HomeActivity home = open();
        String[] names = home.getAssets().list("suits");
        // Sorts by the number after "suit_", so the i-th name must be suit_(i+1).png.
        Arrays.sort(names, new NumericSuffixComparator(home, "suit_"));
        assertEquals(8, AppState.suitDrawables.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals("suit_" + (i + 1) + ".png", names[i]);
            Bitmap asset = BitmapFactory.decodeStream(home.getAssets().open("suits/" + names[i]));
            // Each frame drawable must hold exactly the pixels of its asset, in the same order.
            assertTrue(names[i], asset.sameAs(((BitmapDrawable) AppState.suitDrawables.get(i)).getBitmap()));
        }
        // The number, not the text, orders the names.
        String[] more = {"suit_10.png", "suit_9.png", "suit_2.png"};
        Arrays.sort(more, new NumericSuffixComparator(home, "suit_"));
        assertEquals(Arrays.asList("suit_2.png", "suit_9.png", "suit_10.png"), Arrays.asList(more));
        assertEquals(8, home.viewPager.getAdapter().getCount());

        home.findViewById(R.id.ll_select_suit).performClick();
        HostSetup.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_suit_items).getVisibility());
        // Tapping the frame in strip item 2 must move the pager to page 2 and mark that item.
        home.suitList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_suit).performClick();
        HostSetup.settle();
        assertEquals(2, home.viewPager.getCurrentItem());
        assertSelected(home, 2);

        // The reverse direction: turning the pager must move the strip's mark.
        home.viewPager.setCurrentItem(1, false);
        HostSetup.settle();
        assertSelected(home, 1);
        // The home screen opens again on the chosen frame.
        assertEquals(1, open().viewPager.getCurrentItem());
    }

    private static void assertSelected(HomeActivity home, int position) {
        for (int i = 0; i < home.suitAdapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = home.suitList.findViewHolderForAdapterPosition(i);
            // Items that are not laid out have no holder and are skipped.
            if (holder == null) continue;
            int border = shadowOf(holder.itemView.findViewById(R.id.iv_suit).getBackground()).getCreatedFromResId();
            // The selected item must carry the blac_border background and every other bound item
            // whit_border.
            assertEquals("strip item " + i, i == position ? R.drawable.blac_border : R.drawable.whit_border, border);
        }
    }

    @Test
    public void dragMovesFaceOnlyInFaceModeAndFlipMirrors() throws Exception {
        HomeActivity home = open();
        float[] start = faceCentre(home);
        // In face mode the face's middle must move by exactly the finger's (30, 20).
        drag(home, start, 30, 20);
        float[] moved = faceCentre(home);
        assertEquals(start[0] + 30, moved[0], 0.01f);
        assertEquals(start[1] + 20, moved[1], 0.01f);

        ImageView face = home.findViewById(R.id.iv_view_face);
        home.findViewById(R.id.iv_flip_face).performClick();
        // Each flip toggles rotationY between -180 and 0.
        assertEquals(-180f, face.getRotationY(), 0f);
        home.findViewById(R.id.iv_flip_face).performClick();
        assertEquals(0f, face.getRotationY(), 0f);

        // Suit mode: the touches no longer move the face.
        home.findViewById(R.id.iv_suit).performClick();
        HostSetup.settle();
        assertEquals(HomeActivity.ModeSelection.SUIT, HomeActivity.mode);
        drag(home, moved, 30, 20);
        assertEquals(moved[0], faceCentre(home)[0], 0.01f);
        home.findViewById(R.id.iv_face).performClick();
        drag(home, moved, -10, 5);
        assertEquals(moved[0] - 10, faceCentre(home)[0], 0.01f);
        assertEquals(moved[1] + 5, faceCentre(home)[1], 0.01f);

        // The s1 intro came with the first home screen only.
        Intent next;
        // Empties the first screen's queue of started activities, so the loop below sees only what
        // the second screen starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // skips what the first home screen started
        }
        HomeActivity again = open();
        while ((next = shadowOf(again).getNextStartedActivity()) != null) {
            assertNotEquals("s1", next.getStringExtra("s"));
        }
    }

    /** A finger put on the face (window coordinates) and moved by (dx, dy) in two steps. */
    private static void drag(HomeActivity home, float[] at, float dx, float dy) {
        int[] origin = new int[2];
        // The face position is in layout coordinates. Adding the layout's position in the window
        // gives window coordinates for events sent to the decor view.
        home.findViewById(R.id.rl_main_background).getLocationInWindow(origin);
        float x = origin[0] + at[0], y = origin[1] + at[1];
        long t = SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is sent in two steps, half first and then all of it.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void twoFingersTurnTheFaceWithThemAndScaleStaysWithinTen() throws Exception {
        HomeActivity home = open();
        ImageView face = home.findViewById(R.id.iv_view_face);
        // The second finger goes a quarter turn clockwise round the first: the face turns with it.
        long t = SystemClock.uptimeMillis();
        // Calls onTouch directly with the face view, so no hit-testing is involved.
        home.onTouch(face, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        home.onTouch(face, fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 100));
        // Finger 1 starts 100 px right of finger 0 at (200,100). It passes (171,171), about 45
        // degrees round at the same distance, and ends at (100,200), 90 degrees round. With y
        // pointing down, that turn is clockwise.
        home.onTouch(face, fingers(t, MotionEvent.ACTION_MOVE, 171, 171));
        home.onTouch(face, fingers(t, MotionEvent.ACTION_MOVE, 100, 200));
        home.onTouch(face, fingers(t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
        home.onTouch(face, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        float[] axis = axis(face);
        // The face's x axis must point along +y, to within 1 degree. Its length must stay 1,
        // because the fingers kept their distance.
        assertEquals(90, Math.toDegrees(Math.atan2(axis[1], axis[0])), 1);
        assertEquals(1, Math.hypot(axis[0], axis[1]), 0.01);
        // Spreading the fingers far apart scales the face up to ten times, no more.
        home.onTouch(face, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        home.onTouch(face, fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
        // The fingers spread from 100 px to 2900 px apart, 29 times, but the face's scale must
        // stop at exactly 10.
        for (int y = 300; y <= 3000; y += 100) home.onTouch(face, fingers(t, MotionEvent.ACTION_MOVE, 100, y));
        axis = axis(face);
        assertEquals(10, Math.hypot(axis[0], axis[1]), 0.01);
    }

    /** The face's unit x axis as drawn. */
    private static float[] axis(ImageView face) {
        // Maps the origin and (1, 0). Their difference is the face's unit x axis as drawn: its
        // length is the scale and its angle is the rotation.
        float[] p = {0, 0, 1, 0};
        face.getImageMatrix().mapPoints(p);
        return new float[]{p[2] - p[0], p[3] - p[1]};
    }

    /** Finger 0 stays at (100, 100); finger 1 is at (x, y). */
    private static MotionEvent fingers(long t, int action, float x, float y) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) props[i].id = i;
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = x;
        coords[1].y = y;
        // Both pointers go in every event, so finger 0 stays held throughout.
        return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void refusedPermissionSavesNothingAndGrantSaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        HomeActivity home = open();
        home.findViewById(R.id.iv_done).performClick();
        // A denied save must request exactly these three permissions, in this order.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        int code = shadowOf(home).getLastRequestedPermission().requestCode;
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // A denial must save nothing and show the "denied" toast.
        home.onRequestPermissionsResult(code, PERMISSIONS, denied);
        HostSetup.settle();
        assertEquals(0, saved(folder).length);
        assertEquals("OOps, you just denied permissions!", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // new int[3] holds three zeros, which is PERMISSION_GRANTED, so the same request code now
        // saves one picture.
        home.onRequestPermissionsResult(code, PERMISSIONS, new int[3]);
        HostSetup.settle();
        assertEquals(1, saved(folder).length);
    }

    @Test
    public void chosenBackgroundComesBackOnResumeAndNoneRestoresDefault() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> screen =
                Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // What the gallery opened with "activity" leaves for the home screen: the picked file, CAMETA.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked.png");
        Bitmap blue = Bitmap.createBitmap(90, 70, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Leaves what the gallery leaves behind: the picked file's path under "camera_file" and
        // the CAMETA mode.
        com.car.photoeditor.util.PrefsHelper.putString2(home, "camera_file", photo.getPath());
        AppState.backgroundMode = AppState.MediaSource.CAMETA;
        // Pausing and resuming makes the home screen read the stored choice again.
        screen.pause().resume();
        // Picasso decodes on its own threads: give it up to about 10 s.
        for (int i = 0; i < 5 && !(home.mainBackground.getBackground() instanceof BitmapDrawable); i++) {
            HostSetup.settle();
        }
        Bitmap background = ((BitmapDrawable) home.mainBackground.getBackground()).getBitmap();
        // The centre of the 90x70 blue picture must show in the background.
        assertEquals(Color.BLUE, background.getPixel(45, 35));

        home.findViewById(R.id.iv_nobackground).performClick();
        // No-background must restore the bg_light_photo drawable and set the mode back to NONE.
        assertEquals(R.drawable.bg_light_photo, shadowOf(home.mainBackground.getBackground()).getCreatedFromResId());
        assertEquals(AppState.MediaSource.NONE, AppState.backgroundMode);
    }

    @Test
    public void colourButtonPaintsTheBackgroundThroughResumeAndSave() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        org.robolectric.android.controller.ActivityController<HomeActivity> screen =
                Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        HostSetup.settle();
        home.findViewById(R.id.iv_select_bg).performClick();
        home.findViewById(R.id.iv_color_picker).performClick();
        android.app.AlertDialog colours = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Blue", colours.getListView().getAdapter().getItem(4));
        shadowOf(colours).clickOnItem(4);
        // Item 4, "Blue", must paint 0x1E88E5, and the same colour must still be there after pause
        // and resume.
        int blue = Color.rgb(0x1E, 0x88, 0xE5);
        assertEquals(blue, ((android.graphics.drawable.ColorDrawable) home.mainBackground.getBackground()).getColor());
        screen.pause().resume();
        assertEquals(blue, ((android.graphics.drawable.ColorDrawable) home.mainBackground.getBackground()).getColor());

        home.findViewById(R.id.iv_done).performClick();
        HostSetup.settle();
        int pixel = BitmapFactory.decodeFile(saved(folder)[0].getPath()).getPixel(5, 5);
        // A tolerance of 8 per channel allows for JPEG's change to the saved colour.
        assertEquals(0x1E, Color.red(pixel), 8);
        assertEquals(0x88, Color.green(pixel), 8);
        assertEquals(0xE5, Color.blue(pixel), 8);
    }

    @Test
    public void backgroundCameraAndImageButtonsPickTheBackground() throws Exception {
        HomeActivity home = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        home.onClickBGCamera(null);
        // After the permission result, the camera button must start the image picker for a result
        // with PICK_IMAGE_ID.
        home.onRequestPermissionsResult(home.permissionRequestCode, PERMISSIONS, new int[]{0, 0, 0});
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(media.picker.core.ImagePicker.PICK_IMAGE_ID, pick.requestCode);
        // A file that is no picture leaves the background as it was.
        File broken = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "broken.png");
        // A text file posing as a PNG must leave the mode at NONE.
        java.nio.file.Files.writeString(broken.toPath(), "not a picture");
        shadowOf(home).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(broken)));
        assertEquals(AppState.MediaSource.NONE, AppState.backgroundMode);
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "taken.png");
        Bitmap green = Bitmap.createBitmap(500, 450, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        assertEquals(AppState.MediaSource.CAMETA, AppState.backgroundMode);
        // A real picture must set CAMETA and store a file, and its width of 500 must survive.
        File saved = new File(com.car.photoeditor.util.PrefsHelper.getString2(home, "camera_file"));
        assertEquals(500, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // Takes one started activity off the queue, so the next one read is what the image button
        // starts.
        shadowOf(home).getNextStartedActivity();

        home.onClickBGImage(null);
        home.onRequestPermissionsResult(home.permissionRequestCode, PERMISSIONS, new int[]{0, 0});
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery must be started with "HomeActivity" in its "activity" extra.
        assertEquals("HomeActivity", gallery.getStringExtra("activity"));
    }

    @Test
    public void backYesClosesHomeAndEditor() throws Exception {
        // The editor is built first, because pressing Yes must finish it along with the home
        // screen.
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        HomeActivity home = open();
        home.onBackPressed();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back alone only shows the dialog: the home screen is not finishing yet.
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
        assertTrue(editor.isFinishing());
    }
}
