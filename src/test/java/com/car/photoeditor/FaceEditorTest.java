/*
 * Robolectric tests that drive ImageEditorActivity with synthetic touches and seek-bar drags, then
 * read pixels from the editor's result bitmap. setUp resets the static flags that every test
 * shares and paints a fresh 320x200 picture. Each test calls open() first, then steers the editor
 * with tab, slide, stroke, tap and click. Every helper idles the main looper afterwards, so work
 * the editor posts has run before the next assertion. The stroke and tap helpers turn bitmap
 * coordinates into view coordinates, because the picture sits vertically centred in a taller view.
 */
package com.car.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.car.photoeditor.util.AppState;
import com.car.photoeditor.widget.CircleCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The face editor: the cropped face opened, cut out with eraser, repair, magic and zoom, and handed home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEditorTest {
    // 320 px wide, the screen's width, so the editor shows it unscaled; left and right backgrounds
    // differ by 8 in red; a red square stands in the left half.
    static final int W = 320, H = 200, LEFT = 0xFF4080C0, RIGHT = 0xFF4880C0, SQUARE = 0xFFE02020;
    /**
     * The same picture is the editor's input and the reference that later results are compared
     * against with sameAs.
     */
    Bitmap picture;
    /**
     * Kept so a test can pause and stop the first editor before opening a second one.
     */
    ActivityController<ImageEditorActivity> controller;
    ImageEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        HostSetup.install();
        // These statics outlive a single test. They are reset so that, for example, a FACE mode
        // left by another test cannot hide a failure of the FACE assertion in the first test.
        AppState.isFromFace = false;
        AppState.fromHomeAgain = false;
        HomeActivity.mode = HomeActivity.ModeSelection.NONE;
        picture = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // Pixels with x in 40..79 and y in 80..119 are SQUARE, other pixels with x below 160 are
        // LEFT, and the rest are RIGHT. So (60,100) is SQUARE, (50,50) and (150,50) are LEFT, and
        // (200,50) is RIGHT.
        for (int x = 0; x < W; x++)
            for (int y = 0; y < H; y++)
                picture.setPixel(x, y, x >= 40 && x < 80 && y >= 80 && y < 120 ? SQUARE : x < W / 2 ? LEFT : RIGHT);
    }

    @Test
    public void cutsTheCroppedFaceOutAndHandsItHome() throws Exception {
        // As CropImageActivity opens it: a folder holding profile.png.
        open(new Intent().putExtra("cropfile", AppState.saveBitmap(picture)));
        // The first activity the editor starts is the intro screen, with "s2" as its "s" extra.
        Intent intro = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShowScreenDialogActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("s2", intro.getStringExtra("s"));

        tab(1);
        slide(editor.eraserSizeSeekBar, 20);
        slide(editor.offsetSeekBar, 60);
        // A 20 px eraser along row 50 from x 100 to 200 clears (150,50). The LEFT pixel at (50,50)
        // and the SQUARE pixel at (60,100) lie outside it, and the saved face must keep them.
        stroke(100, 200, 50);
        click("Done");

        Intent home = shadowOf(editor).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeActivity.ModeSelection.FACE, HomeActivity.mode);
        // Done writes the face to the .tempImage folder under AppState.photoFolderPath, and the
        // test reads it back from there.
        Bitmap face = BitmapFactory.decodeFile(AppState.photoFolderPath + "/.tempImage/profile.png");
        assertEquals(0, Color.alpha(face.getPixel(150, 50)));
        assertEquals(LEFT, face.getPixel(50, 50));
        assertEquals(SQUARE, face.getPixel(60, 100));
    }

    @Test
    public void cropFolderWithoutTheFaceOpensNothingToEdit() {
        // Cleared so that no bitmap left by an earlier test is shown. The cache dir has no
        // profile.png, so the editor is expected to create no editorView.
        ImageEditorActivity.bitmap = null;
        open(new Intent().putExtra("cropfile", RuntimeEnvironment.getApplication().getCacheDir().getPath()));
        assertEquals(null, editor.editorView);
    }

    @Test
    public void opensTheSavedFaceKeepsSizesTogglesBackgroundAndGoesBack() throws Exception {
        // With no "cropfile" extra, the editor loads profile.png from the app's "imageDir"
        // directory, as the sameAs check below confirms.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getDir("imageDir", 0), "profile.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(new Intent());
        assertEquals(ShowScreenDialogActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.editorView.getResultBitmap().sameAs(picture));
        tab(1);
        slide(editor.eraserSizeSeekBar, 30);
        slide(editor.offsetSeekBar, 90);
        tab(2);
        slide(editor.eraserSizeSeekBar, 70);
        // Compared by identity: Backdrop must swap in a different drawable object.
        Object before = editor.mainLayout.getBackground();
        click("Backdrop");
        assertFalse(editor.mainLayout.getBackground() == before);
        click("Close");
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping the first editor makes the next open a real reopen. That reopen
        // must skip the intro and restore each mode's own size.
        controller.pause().stop();

        // Reopened: the intro is not shown again, and each mode gets its own size back.
        open(new Intent());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertEquals(90, editor.offsetSeekBar.getProgress());
        tab(2);
        assertEquals(70, editor.eraserSizeSeekBar.getProgress());
        tab(1);
        assertEquals(30, editor.eraserSizeSeekBar.getProgress());
    }

    @Test
    public void eraserClearsUnderTheOffsetBrushAndUndoRedoFollow() {
        open(new Intent().putExtra("cropfile", AppState.saveBitmap(picture)));
        TextView undo = editor.findViewById(R.id.tv_undo1), redo = editor.findViewById(R.id.tv_redo1);
        tab(1);
        slide(editor.eraserSizeSeekBar, 20);
        slide(editor.offsetSeekBar, 60);
        stroke(100, 200, 50);
        // With a 20 px brush (radius 10) on row 50 from x 100 to 200, points up to 8 px from the
        // row stay cleared. Points 13 to 14 px beyond the stroke's ends or edges, such as x 86 and
        // 214 or y 37 and 63, keep the original colour.
        Bitmap result = editor.editorView.getResultBitmap();
        // A 20 px round brush 60 px above the finger: the row and 8 px around it cleared, nothing beyond.
        for (int[] p : new int[][]{{100, 50}, {150, 50}, {200, 50}, {150, 42}, {150, 58}})
            assertEquals(0, Color.alpha(result.getPixel(p[0], p[1])));
        for (int[] p : new int[][]{{86, 50}, {214, 50}, {150, 37}, {150, 63}, {150, 110}})
            assertEquals(picture.getPixel(p[0], p[1]), result.getPixel(p[0], p[1]));
        // Checks both the enabled state and the alpha, which is 1 when enabled and 0.3 when
        // disabled.
        assertEnabled(true, undo);
        assertEnabled(false, redo);

        // One undo must give back exactly the original picture, and after it only redo is
        // available.
        click("Undo");
        assertTrue(editor.editorView.getResultBitmap().sameAs(picture));
        assertEnabled(false, undo);
        assertEnabled(true, redo);

        click("Redo");
        assertTrue(editor.editorView.getResultBitmap().sameAs(result));
        assertEnabled(true, undo);
        assertEnabled(false, redo);
    }

    @Test
    public void repairBringsBackTheOriginalUnderItsBrush() {
        open(new Intent().putExtra("cropfile", AppState.saveBitmap(picture)));
        tab(1);
        // A 40 px eraser clears rows 30 to 70. A 10 px repair brush on row 50 then brings back
        // rows 45 to 55, so (120,50) and (180,50) return while (150,40) and (150,60), 10 px off
        // the row, stay clear.
        slide(editor.eraserSizeSeekBar, 40);
        slide(editor.offsetSeekBar, 60);
        stroke(100, 200, 50);
        tab(2);
        slide(editor.eraserSizeSeekBar, 10);
        stroke(100, 200, 50);
        Bitmap result = editor.editorView.getResultBitmap();
        assertEquals(LEFT, result.getPixel(120, 50));
        assertEquals(RIGHT, result.getPixel(180, 50));
        assertEquals(0, Color.alpha(result.getPixel(150, 40)));
        assertEquals(0, Color.alpha(result.getPixel(150, 60)));
    }

    @Test
    public void magicClearsTheTappedRegionWithinTheThreshold() {
        open(new Intent().putExtra("cropfile", AppState.saveBitmap(picture)));
        // Opens in magic mode; the tap acts at the finger, not at the brush offset (40 above).
        tap(60, 85);
        Bitmap result = editor.editorView.getResultBitmap();
        assertEquals(0, Color.alpha(result.getPixel(60, 100)));
        assertEquals(LEFT, result.getPixel(60, 45));
        click("Undo");

        // A tap on the LEFT background clears all of LEFT. RIGHT differs from LEFT by 8 in red, so
        // at the starting threshold it is kept, and so is the square.
        tap(10, 10);
        result = editor.editorView.getResultBitmap();
        assertEquals(0, Color.alpha(result.getPixel(10, 190)));
        assertEquals(0, Color.alpha(result.getPixel(159, 10)));
        assertEquals(SQUARE, result.getPixel(60, 100));
        assertEquals(RIGHT, result.getPixel(160, 10));

        // Raising the magic threshold to 8 re-applies the fill without a new tap, so RIGHT at
        // (300,190) is cleared as well. The square, far from both colours, stays.
        slide(editor.findViewById(R.id.magic_seekbar), 8);
        result = editor.editorView.getResultBitmap();
        assertEquals(0, Color.alpha(result.getPixel(300, 190)));
        assertEquals(SQUARE, result.getPixel(60, 100));
    }

    @Test
    public void zoomMovesThePictureWithoutEditingIt() {
        open(new Intent().putExtra("cropfile", AppState.saveBitmap(picture)));
        tab(3);
        assertEquals(CircleCropView.MODE_ZOOM, editor.editorView.getMode());
        // A one-finger drag in zoom mode moves the view by 30 px. It must leave the bitmap
        // unchanged and add nothing to the undo history.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 115, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 100);
        touch(MotionEvent.ACTION_UP, 130, 100);
        assertTrue(editor.editorView.getResultBitmap().sameAs(picture));
        assertFalse(editor.editorView.canUndo());

        // Pinched to twice the size about the view's centre: the point there stays, the brush halves on the picture.
        // The first finger lifts first; the other one, left still, must not move the picture.
        pinch(MotionEvent.ACTION_DOWN, 0, 1, 70);
        // POINTER_DOWN with pointer index 1 in the index bits tells the view that a second finger
        // has joined.
        pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 2, 70);
        pinch(MotionEvent.ACTION_MOVE, 0, 2, 90);
        pinch(MotionEvent.ACTION_MOVE, 0, 2, 180);
        // POINTER_UP with index 0 in the index bits lifts finger id 0. The next two events carry
        // only finger id 1, which stays where it was.
        pinch(MotionEvent.ACTION_POINTER_UP, 0, 2, 180);
        pinch(MotionEvent.ACTION_MOVE, 1, 2, 180);
        pinch(MotionEvent.ACTION_UP, 1, 2, 180);
        assertTrue(editor.editorView.getResultBitmap().sameAs(picture));

        // Moved 30 px right, then zoomed: a 10 px eraser dot at the centre clears bitmap (130, 100), 2.5 px around.
        tab(1);
        slide(editor.eraserSizeSeekBar, 10);
        slide(editor.offsetSeekBar, 60);
        // With a 60 px offset, this touch puts the brush at the view's centre. After the 30 px
        // move that point is bitmap (130,100), and the zoom keeps it fixed. The 10 px brush
        // shrinks to 5 px on the picture, so pixels 4 px away are untouched.
        touch(MotionEvent.ACTION_DOWN, 160, editor.editorView.getHeight() / 2f + 60);
        touch(MotionEvent.ACTION_UP, 160, editor.editorView.getHeight() / 2f + 60);
        Bitmap result = editor.editorView.getResultBitmap();
        assertEquals(0, Color.alpha(result.getPixel(130, 100)));
        assertEquals(LEFT, result.getPixel(134, 100));
        assertEquals(LEFT, result.getPixel(126, 100));
    }

    /** Fingers first..last-1 of two, d from the view's centre on both axes, on opposite sides. */
    private void pinch(int action, int first, int last, float d) {
        // Sized by last - first, so (0,2) sends both fingers and (1,2) sends only finger id 1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[last - first];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[last - first];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = first + i;
            at[i] = new MotionEvent.PointerCoords();
            // Finger id 0 goes d up and left of (160, centre y), and finger id 1 goes d down and
            // right of it. 160 is half of W.
            at[i].x = 160 + (first + i == 0 ? -d : d);
            at[i].y = editor.editorView.getHeight() / 2f + (first + i == 0 ? -d : d);
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        editor.editorView.dispatchTouchEvent(event);
        event.recycle();
    }

    private void open(Intent intent) {
        // setup() runs the activity through create, start and resume. The idle then runs anything
        // those steps posted.
        controller = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup();
        editor = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(int position) {
        editor.tabLayout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger stroke along bitmap row y (the finger sits the offset below it), x in view pixels. */
    private void stroke(float fromX, float toX, float y) {
        // Adds half the view's spare height, because the picture is centred vertically, plus the
        // offset, because the brush sits that far above the finger. For a 400 px view, row 50 with
        // offset 60 gives 50 + 100 + 60 = 210.
        float viewY = y + (editor.editorView.getHeight() - H) / 2f + editor.offsetSeekBar.getProgress();
        touch(MotionEvent.ACTION_DOWN, fromX, viewY);
        // Sends a MOVE every 10 px, including both ends. From 100 to 200 that is 11 moves.
        for (float x = fromX; x <= toX; x += 10) touch(MotionEvent.ACTION_MOVE, x, viewY);
        touch(MotionEvent.ACTION_UP, toX, viewY);
    }

    private void tap(float x, float y) {
        // No offset is added, because magic acts at the finger itself.
        float viewY = y + (editor.editorView.getHeight() - H) / 2f;
        touch(MotionEvent.ACTION_DOWN, x, viewY);
        touch(MotionEvent.ACTION_UP, x, viewY);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        editor.editorView.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag of the seek bar's thumb to the given progress. */
    private void slide(SeekBar bar, int progress) {
        // Maps progress onto the track between the paddings. With no padding, a 300 px width and a
        // max of 100, progress 20 gives x = 60.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        // Fails the test if rounding made the drag land on a neighbouring value.
        assertEquals(progress, bar.getProgress());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String label) {
        // Searches the whole window depth-first and clicks the first match. If nothing matches,
        // the null result makes performClick throw.
        find(editor.getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // A view matches by its TextView text or by its content description. A view with no
        // description never matches that way, because label.equals(null) is false.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())
                || label.equals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    private static void assertEnabled(boolean enabled, View button) {
        assertEquals(enabled, button.isEnabled());
        assertEquals(enabled ? 1f : 0.3f, button.getAlpha(), 0f);
    }
}
