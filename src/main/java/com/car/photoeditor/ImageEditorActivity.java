/*
 * Runs the photo cutout editing screen around a CircleCropView and a set of seek bars. Setup is
 * split: initViews finds the views and registers a global layout listener, while
 * initTabsAndActions and initDimensions, which are package visible, build the four tool tabs
 * (magic, eraser, repair, zoom), wire the seek bars and measure the bars. Brush size and offset
 * are read from PrefsHelper during setup and written back in onStop, and the editor's mode picks
 * which size key is used. Undo and redo buttons are refreshed after each undo, redo and invoke
 * callback. completeEdit stores the result bitmap in AppState and returns to HomeActivity.
 */
package com.car.photoeditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.car.photoeditor.callbacks.Callback;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.PrefsHelper;
import com.car.photoeditor.widget.CircleCropView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ImageEditorActivity extends AppCompatActivity implements Callback {

    /**
     * Static, so it belongs to the class rather than to one activity and stays set after this
     * screen is gone.
     */
    public static Bitmap bitmap;

    private Toolbar toolbar;
    private TextView backgroundLabel;
    private TextView backgroundButton;
    private TextView redoButton, undoButton;
    LinearLayout offsetLayout, bottomBar;
    RelativeLayout magicSeekBarLayout, mainLayout;
    TextView eraserSizeLabel, seekBarLabel, magicSizeLabel, offsetLabel, titleLabel;
    TabLayout tabLayout;
    SeekBar eraserSizeSeekBar, offsetSeekBar;
    com.car.photoeditor.widget.CircleCropView editorView;
    private SeekBar magicSeekBar;
    private InterstitialAd interstitialAd;
    TabLayout.Tab magicTab;
    private FirebaseAnalytics analytics;
    ProgressDialog progressDialog;
    /**
     * Filled by initDimensions: the display density, then the toolbar and bottom bar heights
     * converted from dp to pixels with it.
     */
    double density;
    int bottomBarHeight, displayWidth, displayHeight, toolbarHeight;
    public static Activity activity;

    public static ImageEditorActivity instance;
    /**
     * True from onResume until onStop or onDestroy clears it.
     */
    boolean resumed;

    /**
     * The backdrop starts dark, so the first changeBackground call switches to the light image.
     */
    boolean isDarkBackground = true, isFirstLoad = true;
    int fittedWidth = 0;
    int layoutHeight = 0;
    boolean isPaused = false;

    public ImageEditorActivity() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_editor);
        Log.e("Image_onCreate", "--> onCreate");
        analytics = FirebaseAnalytics.getInstance(ImageEditorActivity.this);
        // Both statics are set before initViews runs, because initViews builds its progress dialog
        // from the static activity field.
        instance = this;
        activity = this;
        initViews();
    }

    @Override
    public void onDestroy() {
        resumed = false;
        // The null check covers the case where no interstitial was ever created for this screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Log.e("Start onResume", "Called");
        Log.e("GlobalData.isFromF", "--> " + com.car.photoeditor.util.AppState.isFromFace);
        // Each resume with AppState.isFromFace set adds a new ImagePreDrawListener. The flag is
        // read before AppState.refreshState runs, so this check sees the state from before the
        // refresh.
        if (AppState.isFromFace) {
            mainLayout.getViewTreeObserver().addOnPreDrawListener(new ImagePreDrawListener(this));
        }
        com.car.photoeditor.util.AppState.refreshState(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onStop", "onStop");
        // Nothing is saved when the editor view was never set. Mode 0 saves the size under
        // eraser_size and MODE_REPAIR saves it under repair_size, so each tool keeps its own size;
        // in any other mode only the offset is written.
        if (editorView != null) {
            if (eraserSizeSeekBar != null && editorView.getMode() == 0) {
                PrefsHelper.putInt2(this, "eraser_size", eraserSizeSeekBar.getProgress());
            } else if (eraserSizeSeekBar != null && editorView.getMode() == CircleCropView.MODE_REPAIR) {
                PrefsHelper.putInt2(this, "repair_size", eraserSizeSeekBar.getProgress());
            }
            if (offsetSeekBar != null) {
                PrefsHelper.putInt2(this, "eraser_offset", offsetSeekBar.getProgress());
            }
        }
        resumed = false;
    }

    /**
     * The redo runs before the buttons are refreshed, because a redo changes what can be undone as
     * well as what can be redone.
     */
    public void onClickRedo(View view) {
        Log.e("TAG", "onClickRedo");
        editorView.redo();
        updateUndoButton();
        updateRedoButton();
    }

    public void onClickUndo(View view) {
        Log.e("TAG", "onClickUndo");
        // The undo runs before canUndo and canRedo are read, so both buttons reflect the step just
        // taken; an undo can also make a redo possible.
        editorView.undo();
        if (editorView.canUndo()) {
            Log.e("TAG", "if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "else");
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
        updateUndoButton();
        updateRedoButton();
    }

    /**
     * The result bitmap is stored in AppState, and HomeActivity's mode is set to FACE, before the
     * intent is sent. showface is stored as the string "true", not as a boolean.
     */
    public void completeEdit(View view) {
        PrefsHelper.putString2(ImageEditorActivity.this, "showface", "true");
        com.car.photoeditor.util.AppState.setEditedBitmap(editorView.getResultBitmap());
        HomeActivity.mode = HomeActivity.ModeSelection.FACE;
        com.car.photoeditor.util.AppState.editingFace = false;
        Log.e("completeEdit", "completeEdit");
        Intent i = new Intent(activity, HomeActivity.class);
        // With SINGLE_TOP, a HomeActivity already at the top of the task receives the intent
        // through onNewIntent instead of a new copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        com.car.photoeditor.util.AppState.startActivityWithAd(activity, i, false);

    }

    public void changeBackground(View view) {
        try {

            // The flag flips together with the backdrop, and the top icon of both labels is
            // swapped to match, so the flag always names the backdrop now shown.
            if (isDarkBackground) {
                Log.e("TAG", "changeBackground if:==>");
                isDarkBackground = false;
                mainLayout.setBackgroundResource(R.drawable.bg_light_photo);
                backgroundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_bg_light, 0, 0);
                backgroundLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_bg_light, 0, 0);
            } else {
                Log.e("TAG", "changeBackground else:==>");
                isDarkBackground = true;
                mainLayout.setBackgroundResource(R.drawable.bg_dark_photo);
                backgroundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_bg_dark, 0, 0);
                backgroundLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_bg_dark, 0, 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeActivity(View view) {
        Log.e("TAG", "Image Editor close:==" );
        // Goes through onBackPressed, so the close button and the back key do the same thing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press does not finish this activity; it only starts
        // HomeActivity.
        startActivity(new Intent(this, HomeActivity.class));
    }
    private void initViews() {


        backgroundButton = (TextView) findViewById(R.id.tv_bg_img);
        tabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        seekBarLabel = (TextView) findViewById(R.id.tv_btm_Seekbar);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        offsetSeekBar = (SeekBar) findViewById(R.id.sb_offset);
        magicSeekBarLayout = (RelativeLayout) findViewById(R.id.rl_magic_seekbar);
        magicSeekBar = (SeekBar) findViewById(R.id.magic_seekbar);
        offsetLabel = (TextView) findViewById(R.id.tv_offset);
        backgroundLabel = (TextView) findViewById(R.id.tv_bg_img1);
        eraserSizeSeekBar = (SeekBar) findViewById(R.id.sb_eraser_size);
        eraserSizeLabel = (TextView) findViewById(R.id.tv_eraser_size);
        redoButton = (TextView) findViewById(R.id.tv_redo1);
        undoButton = (TextView) findViewById(R.id.tv_undo1);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        magicSizeLabel = (TextView) findViewById(R.id.tv_magic_size);
        offsetLayout = (LinearLayout) findViewById(R.id.ll_offset);
        titleLabel = (TextView) findViewById(R.id.tv_title);

        Log.e("ImageEditorActivity", "initView");
        ViewTreeObserver viewTreeObserver = mainLayout.getViewTreeObserver();
        // The layout listener and the dialog are only set up while the observer is alive, because
        // adding a listener to a dead observer throws. The dialog is not cancelable, so the back
        // key cannot dismiss it.
        if (viewTreeObserver.isAlive())
        {
            progressDialog = AppState.buildProgressDialog(ImageEditorActivity.activity);
            progressDialog.setCancelable(false);
            viewTreeObserver.addOnGlobalLayoutListener(new ImageLayoutListener(this));
        }
    }

    final void initTabsAndActions() {
        try {
            Log.e("ImageEditorActivity", "initViewAction");

            // The magic tab is added first and selected before the tab listener is attached below,
            // so this first selection never reaches EditorTabListener.
            magicTab = tabLayout.newTab();
            magicTab.setText(getResources().getString(R.string.magic));
            magicTab.setIcon(R.mipmap.ic_magic);
            tabLayout.addTab(magicTab);

            magicTab.select();
            TabLayout.Tab eraserTab = tabLayout.newTab();
            eraserTab.setText(getResources().getString(R.string.Eraser));
            eraserTab.setIcon(R.mipmap.ic_tab_eraser);
            tabLayout.addTab(eraserTab);

            TabLayout.Tab repairTab = tabLayout.newTab();
            repairTab.setText(getResources().getString(R.string.Repair));
            repairTab.setIcon(R.mipmap.ic_tab_manual);
            tabLayout.addTab(repairTab);

            TabLayout.Tab zoomTab = tabLayout.newTab();
            zoomTab.setText(getResources().getString(R.string.Zoom));
            zoomTab.setIcon(R.mipmap.ic_tab_zoom);
            tabLayout.addTab(zoomTab);

            tabLayout.setOnTabSelectedListener(new EditorTabListener(this));
            // The seek bar listeners are attached before the saved values are restored below, so
            // those setProgress calls can reach them whenever the value actually changes.
            offsetSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
            eraserSizeSeekBar.setOnSeekBarChangeListener(new EraseOffsetListener(this));
            magicSeekBar.setOnSeekBarChangeListener(new MagicThresholdListener(this));
            applySavedSizes();


            // Sets the size slider from eraser_size whatever the mode is, falling back to 0 when
            // the key is absent.
            eraserSizeSeekBar.setProgress(PrefsHelper.getIntWithDefault(getApplicationContext(), "eraser_size", 0));
            // The editor starts in magic mode with a zero threshold, matching the magic tab
            // selected above.
            editorView.setMode(CircleCropView.MODE_MAGIC);
            resetMagicThreshold();
            // Labels show half the progress by integer division: progress 50 shows 25, and 51 also
            // shows 25.
            eraserSizeLabel.setText(eraserSizeSeekBar.getProgress()/2 + "");

            // The offset is restored only when it was saved before; otherwise the slider keeps its
            // current value.
            if (PrefsHelper.contains2(this, "eraser_offset")) {
                offsetSeekBar.setProgress(PrefsHelper.getInt2(this, "eraser_offset"));
            }

            Log.e("TAG", "sb_offset:==>" + offsetSeekBar.getProgress()/2);
            // The editor receives the full progress as the circle spacing, while the label shows
            // half of it.
            editorView.setCircleSpace(offsetSeekBar.getProgress());
            offsetLabel.setText(offsetSeekBar.getProgress()/2 + "");

            // Opaque white tints the secondary layer, the background layer and the thumb.
            tintSeekBar(offsetSeekBar, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            tintSeekBar(eraserSizeSeekBar, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void initDimensions() {
        density = getResources().getDisplayMetrics().density;
        // Converts 110 dp and 60 dp to pixels, truncating: at density 2.0 the bar is 220 px and
        // the toolbar 120 px; at 1.5 they are 165 and 90.
        bottomBarHeight = (int) (density * 110.0d);
        toolbarHeight = (int) (density * 60.0d);
        Log.e("TAG", "bottom bar height:==>" + bottomBar.getLayoutParams().height);
        // The runnable is posted to mainLayout's queue, so it runs on the UI thread after this
        // method returns rather than inline.
        mainLayout.post(new BitmapSizeRunnable(this));
    }

    /**
     * Seeds a default of 50 for each size key the first time, then loads the key for the current
     * mode: mode 0 reads eraser_size, MODE_REPAIR reads repair_size, and any other mode leaves the
     * slider unchanged.
     */
    public void applySavedSizes() {
        if (!PrefsHelper.contains2(getApplicationContext(), "eraser_size"))
            PrefsHelper.putInt2(getApplicationContext(), "eraser_size", 50);
        if (!PrefsHelper.contains2(getApplicationContext(), "repair_size"))
            PrefsHelper.putInt2(getApplicationContext(), "repair_size", 50);

        if (PrefsHelper.contains2(this, "eraser_size") && editorView.getMode() == 0) {
            eraserSizeSeekBar.setProgress(PrefsHelper.getInt2(this, "eraser_size"));
        } else if (PrefsHelper.contains2(this, "repair_size") && editorView.getMode() == CircleCropView.MODE_REPAIR) {
            eraserSizeSeekBar.setProgress(PrefsHelper.getInt2(this, "repair_size"));
        }
    }

    public void resetMagicThreshold() {
        // The slider is zeroed before the editor, so both hold the same threshold. setProgress(0)
        // only notifies the slider's listener if the value was not already 0.
        magicSeekBar.setProgress(0);
        editorView.setMagicThreshold(0);
    }

    public void updateRedoButton() {
        // An enabled button is fully opaque and a disabled one is drawn at 30% alpha, so the state
        // can be seen as well as being enforced.
        if (editorView.canRedo()) {
            Log.e("TAG", "updateRedoButton if");
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    public void updateUndoButton() {
        // Follows the same enabled and alpha rule as updateRedoButton, driven by canUndo.
        if (editorView.canUndo()) {
            Log.e("TAG", "updateUndoButton if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }

    /**
     * progressColor tints the progress layer, secondaryColor tints the secondary progress layer and
     * the thumb, and backgroundColor tints the background layer. The progress drawable must be a
     * LayerDrawable that holds all three ids, or the cast or a null layer throws. SRC_ATOP draws the color only over the drawable's opaque pixels, so
     * each layer keeps its shape.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void tintSeekBar(SeekBar seekBar, int progressColor, int secondaryColor, int backgroundColor) {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progressLayer = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        Drawable secondaryLayer = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable backgroundLayer = layerDrawable.findDrawableByLayerId(android.R.id.background);
        Drawable thumb = seekBar.getThumb();
        progressLayer.setColorFilter(progressColor, mode);
        secondaryLayer.setColorFilter(secondaryColor, mode);
        backgroundLayer.setColorFilter(backgroundColor, mode);
        thumb.setColorFilter(secondaryColor, mode);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, progressLayer);
        layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryLayer);
        layerDrawable.setDrawableByLayerId(android.R.id.background, backgroundLayer);
    }

    /**
     * The editor view calls this after each edit, undo and redo, so the buttons follow it.
     */
    @Override
    public void invoke() {
        updateUndoButton();
        updateRedoButton();
    }

}
