/*
 * Builds a landscape photo composition from three layers: a face image read from a temporary PNG,
 * a suit image from the assets picked in a pager, and a background that can be a picked image, a
 * camera photo, a plain color or none. Touches on the face view go to four gesture detectors,
 * whose listeners update shared scale, rotation, translation and opacity fields; onTouch turns
 * these into one image matrix. Background choice, suit position and face mode live in AppState
 * statics and PrefsHelper keys, so they survive across screens and are read back in onResume and
 * applyBackground. Camera, gallery and save actions first record pendingAction and request
 * permissions, then resume in onRequestPermissionsResult. Saving hides the controls, captures the
 * main layout's drawing cache and writes it as a JPEG on a background task.
 */
package com.car.photoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.adapter.SuitAdapter;
import com.car.photoeditor.adapter.SuitPagerAdapter;
import com.car.photoeditor.gesture.MoveGestureDetector;
import com.car.photoeditor.gesture.OpacityGestureDetector;
import com.car.photoeditor.gesture.RotateGestureDetector;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AnimationHelper;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NetworkUtil;
import com.car.photoeditor.util.PrefsHelper;
import com.car.photoeditor.widget.CustomViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import media.picker.core.ImagePicker;

/**
 * Acts as the touch listener for the face view and the click listener for the done button and the
 * color views, all wired in initComponents.
 */
public class HomeActivity extends ProgressDialogHelper implements View.OnTouchListener, View.OnClickListener {

    /**
     * actionBarHeight is set once in initComponents. imageHeight and imageWidth hold the size of
     * the last bitmap that decodeSampledBitmap decoded.
     */
    public static int actionBarHeight, imageHeight, imageWidth;
    public static List<Object> cachedSuitDrawables = new ArrayList<>();
    /**
     * Set in onCreate and used by the adapters, intents, dialogs and isFinishing checks
     * throughout, so it points at the most recently created instance.
     */
    public static Activity currentActivity;
    /**
     * Written only by setMode and logged in onResume.
     */
    public static ModeSelection mode = ModeSelection.NONE;
    /**
     * The minimum width and height that decodeFinalBitmap tries to reach before it stops lowering
     * the sample size.
     */
    private static int minBitmapHeight = 400;
    private static int minBitmapWidth = 400;
    static final String TAG = "HomeActivity";
    /**
     * Created by onClickSelectFace and dismissed by the permission-result branches for the face
     * camera and gallery actions.
     */
    Dialog cameraGalleryDialog;
    /**
     * Shown by SaveImageTask.onPreExecute and dismissed in onPostExecute, or earlier by onPause or
     * onStop when they cancel the task.
     */
    Dialog saveProgressDialog;
    private AnimationHelper menuAnimator;
    private LinearLayout bottomMenu;
    RelativeLayout mainBackground;
    private LinearLayout suitItems, backgroundMenu, colorLayout, selectSuitLayout;
    private ImageView suitView, faceView, doneButton, colorPickerView, adsView, flipFaceView, selectBackgroundView, myPhotosView, moreSuitView;
    private FirebaseAnalytics analytics;
    private int faceHeight, faceWidth;
    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;
    private MoveGestureDetector moveDetector;
    private OpacityGestureDetector opacityDetector;
    boolean isResumed;
    private AssetManager assets;
    private TextView titleText;
    /**
     * Dismissed before the background camera or gallery flow starts, but only when it is non-null
     * and showing.
     */
    private Dialog pendingDialog;
    /**
     * Every Picasso background load goes into this one target, so each new load replaces the
     * pending one for the same target.
     */
    private Target target;
    private ImageView closeMenuView, editFaceView, faceButtonView;
    RecyclerView suitList;
    private LinearLayoutManager suitLayoutManager;
    SuitAdapter suitAdapter;
    CustomViewPager viewPager;
    private SuitPagerAdapter pagerAdapter;
    /**
     * Holds the running SaveImageTask. onPause and onStop cancel it, and onResume treats a
     * non-null value as a return from a save.
     */
    AsyncTask currentTask;
    /**
     * pendingAction names the action to resume once permissions are granted: "save", "camera_bg",
     * "gallery_bg", "camera" or "gallery", as mapped in onRequestPermissionsResult.
     */
    String savedFilePath, pendingAction = "";
    /**
     * Request code 23 marks requests that carry a pendingAction. requestStoragePermissions uses
     * code 0 instead.
     */
    int permissionRequestCode = 23;
    /**
     * Emptied and refilled by each call to hasStorageAndCameraPermissions, so it only lists the
     * permissions missing at the last check.
     */
    List<String> neededPermissions = new ArrayList<>();
    private boolean isBusy = false;
    Bitmap backgroundBitmap;
    /**
     * The face transform state. The gesture listeners write these fields and onTouch rebuilds
     * faceMatrix from them after every event.
     */
    private Matrix faceMatrix = new Matrix();
    /**
     * ScaleListener keeps this between 0.1 and 10.
     */
    private float faceScale = 1.0f;
    private float faceRotation = 0;
    private float faceTranslateX = 0;
    private float faceTranslateY = 0;
    /**
     * Alpha from 0 to 255, kept in range by OpacityListener.
     */
    private int faceOpacity = 255;
    /**
     * The first restoreFacePreview places the face with an initial matrix and clicks the face
     * button. Later calls only re-enable the editing views.
     */
    private boolean isFirstFaceLoad = true;
    boolean isReady = true;

    /**
     * The Picasso target is built here, before onCreate, so it exists before any background load
     * and stays referenced by this activity for as long as Picasso needs it.
     */
    public HomeActivity() {
        target = new PicassoBackgroundTarget(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The order matters: the toolbar must exist before initComponents reads the action bar
        // height, and the views must be bound before initComponents, restoreFacePreview and
        // loadSuits use them.
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        currentActivity = this;
        Log.e(TAG, "onCreate  :----------------------------------------------------------------------->");
        analytics = FirebaseAnalytics.getInstance(this);
        // Clearing the shared suit list makes loadSuits always start LoadSuitTask on a new
        // creation. onCreate passes null, so the suit menu is not opened when loading finishes.
        AppState.suitDrawables.clear();
        setupToolbar();
        bindViews();
        initComponents();
        restoreFacePreview();
        loadSuits(null);
    }

    /**
     * Runs from LoadSuitTask.onPostExecute once AppState.suitDrawables is filled. The list adapter
     * and the pager get their listeners here, and the pager starts at AppState.currentSuitIndex.
     * Any exception is printed and the lists stay without adapters.
     */
    private void setupSuitList() {
        try {
            suitAdapter = new SuitAdapter(currentActivity, AppState.suitDrawables);
            suitList.setAdapter(suitAdapter);
            suitAdapter.setOnSuitSelectedListener(new HomeTabSelectListener(this));
            pagerAdapter = new SuitPagerAdapter(currentActivity);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(AppState.currentSuitIndex);
            viewPager.addOnPageChangeListener(new HomePageChangeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initComponents, because getActionBarHeight calls getSupportActionBar, which
     * is null until setSupportActionBar.
     */
    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentTask != null) {
            currentTask.cancel(true);
            if (!currentActivity.isFinishing()) {
                if (saveProgressDialog != null && saveProgressDialog.isShowing()) {
                    saveProgressDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.refreshState(getApplicationContext());
        doneButton.setVisibility(View.VISIBLE);
        selectBackgroundView.setVisibility(View.VISIBLE);
        myPhotosView.setVisibility(View.VISIBLE);
        moreSuitView.setVisibility(View.VISIBLE);
        try {
            Log.e(TAG, "onResume :----------------------------------------------------------------> ");
            titleText.setText("" + AppState.appTitle);
            // A task reference left here means a save was started before this resume. It is
            // cleared and the suit position is kept rather than reset.
            if (currentTask != null) {
                currentTask = null;
                AppState.resetSuitPosition = false;
                Intent intent = new Intent(this, MyPhotosActivity.class);
                intent.putExtra("is_saved", "true");
                intent.putExtra("savedfilepath", savedFilePath);
            } else {
                Log.e("savedfilepath", "--> " + savedFilePath);
                PrefsHelper.putString2(this, "is_rate", "false");
                titleText.setText("" + AppState.appTitle);
                // On the first run the "show_s1" key is missing, so it is stored and
                // ShowScreenDialogActivity is opened once with request code 2.
                if (PrefsHelper.contains2(this, "show_s1")) {
                    Log.e(TAG, "modeSelection : " + mode);
                    // suitSelectionPending switches to suit mode and, if resetSuitPosition is set,
                    // starts at suit 0. applyBackground below clears suitSelectionPending, so this
                    // happens once per request.
                    if (AppState.suitSelectionPending) {
                        Log.e("TAG", "onresume cond if");
                        if (AppState.resetSuitPosition) {
                            Log.e("TAG", "onresume cond if1");
                            AppState.currentSuitIndex = 0;
                        }
                        setMode(ModeSelection.SUIT);
                    } else {
                        Log.e(TAG, "else : else");
                    }
                } else {
                    PrefsHelper.putString2(this, "show_s1", "true");
                    Intent intent = new Intent(this, ShowScreenDialogActivity.class);
                    intent.putExtra("s", "s1");
                    startActivityForResult(intent, 2);
                }
            }
            // homeFaceMode 1 is set by setMode(FACE) and by the viewer's Back, so face mode is
            // restored after returning from another screen.
            if (AppState.homeFaceMode == 1) {
                setMode(ModeSelection.FACE);
            }
            isResumed = true;
            // Runs after the mode is restored, so a background chosen on another screen is applied
            // each time the activity comes back.
            applyBackground();
            Log.e("Start onResume", "Called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
        if (currentTask != null) {
            currentTask.cancel(true);
            if (!currentActivity.isFinishing()) {
                if (saveProgressDialog != null && saveProgressDialog.isShowing()) {
                    saveProgressDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i(TAG, "getImageFromResult() called with: resultCode = [" + resultCode + "]");
        Uri uri = ImagePicker.getImageUriFromResult(currentActivity, requestCode, resultCode, intent);
        if (uri != null) {
            Log.e(TAG, "captureUri  " + uri.getPath());
            File file = new File(uri.getPath());
            if (file.exists()) {
                Log.e("TAG", "GlobalData.is_camera_backgroud:==>" + AppState.isCameraBackground);
                // isCameraBackground chooses the flow: true makes the picture the background,
                // false sends it to CropImageActivity as the new face image.
                if (AppState.isCameraBackground) {
                    // A file the decoder cannot read leaves the background as it is.
                    Bitmap picked = decodeFinalBitmap(getApplicationContext(), uri);
                    if (picked != null) {
                        // The decoded bitmap is written through AppState.saveBitmap, and the
                        // returned path becomes the stored camera background.
                        String outPutImage = AppState.saveBitmap(getApplicationContext(), picked);
                        File imageFile = new File(outPutImage);
                        applyCameraImage(imageFile);
                    }
                } else {
                    Log.e("TAG", "GlobalData.is_camera_backgroud:==>else");
                    Intent intent1 = new Intent(currentActivity, CropImageActivity.class);
                    intent1.putExtra("selected_phone_image", file.getAbsolutePath());
                    startActivity(intent1);
                }
            }
        } else
            AppState.isImageRequested = false;
    }

    /**
     * Caches every view the other methods use, so it must run before initComponents,
     * restoreFacePreview and any click handler. It also clears resetSuitPosition.
     */
    public void bindViews() {
        moreSuitView = (ImageView) findViewById(R.id.iv_moresuit);
        myPhotosView = (ImageView) findViewById(R.id.iv_myphotos);
        selectBackgroundView = (ImageView) findViewById(R.id.iv_select_bg);
        backgroundMenu = (LinearLayout) findViewById(R.id.ll_background);
        bottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
        suitItems = (LinearLayout) findViewById(R.id.ll_suit_items);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        selectSuitLayout = (LinearLayout) findViewById(R.id.ll_select_suit);
        mainBackground = (RelativeLayout) findViewById(R.id.rl_main_background);
        closeMenuView = (ImageView) findViewById(R.id.iv_close_menu);
        suitList = (RecyclerView) findViewById(R.id.rv_suits);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        editFaceView = (ImageView) findViewById(R.id.iv_edit_face);
        faceButtonView = (ImageView) findViewById(R.id.iv_face);
        suitView = (ImageView) findViewById(R.id.iv_suit);
        faceView = (ImageView) findViewById(R.id.iv_view_face);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        colorPickerView = (ImageView) findViewById(R.id.iv_color_picker);
        adsView = (ImageView) findViewById(R.id.iv_ads);
        titleText = (TextView) findViewById(R.id.tv_app_title);
        flipFaceView = (ImageView) findViewById(R.id.iv_flip_face);
        assets = getAssets();
        AppState.resetSuitPosition = false;

    }

    /**
     * Does nothing unless the face button is visible, which setMode(NONE) prevents. The controls
     * are hidden before capture so they do not appear in the saved picture, and they are not
     * restored here.
     */
    public void saveEditedImage() {
        if (faceButtonView.getVisibility() == View.VISIBLE) {
            moreSuitView.setVisibility(View.GONE);
            myPhotosView.setVisibility(View.GONE);
            faceButtonView.setVisibility(View.GONE);
            suitView.setVisibility(View.GONE);
            editFaceView.setVisibility(View.GONE);
            flipFaceView.setVisibility(View.GONE);
            closeMenuView.setVisibility(View.GONE);
            suitItems.setVisibility(View.GONE);
            backgroundMenu.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.VISIBLE);
            // With no background the layout is made white only for the capture, then set back to
            // its normal drawable right after.
            if (AppState.backgroundMode == AppState.MediaSource.NONE) {
                mainBackground.setBackgroundColor(Color.WHITE);
            }
            // The drawing cache bitmap is stored in AppState.capturedBitmap, which
            // SaveImageTask.onPreExecute reads into its own field before the background write.
            mainBackground.setDrawingCacheEnabled(true);
            mainBackground.buildDrawingCache();
            AppState.capturedBitmap = mainBackground.getDrawingCache();
            if (AppState.backgroundMode == AppState.MediaSource.NONE) {
                mainBackground.setBackgroundResource(R.drawable.bg_light_photo);
            }
            Log.e(TAG, "onDoneImage");
            currentTask = new SaveImageTask().execute();
        }
    }

    /**
     * Called from onCreate and from setMode(FACE). It shows the face and suit views, enables done,
     * and reloads the face bitmap from disk each time, so an edited face image appears on return.
     */
    private void restoreFacePreview() {
        try {
            viewPager.setPagingEnabled(false);
            faceButtonView.setVisibility(View.VISIBLE);
            suitView.setVisibility(View.VISIBLE);
            faceView.setVisibility(View.VISIBLE);
            doneButton.setAlpha(1f);
            doneButton.setEnabled(true);
            // Reads profile.png from the .tempImage folder under AppState.photoFolderPath. If the
            // file is missing, the exception is caught and the face views stay visible but empty.
            File file = new File(AppState.photoFolderPath + "/.tempImage");
            File faceFile = new File(file, "profile" + ".png");
            FileInputStream in = new FileInputStream(faceFile);
            Bitmap faceBitmap = BitmapFactory.decodeStream(in);
            in.close();
            faceView.setImageBitmap(faceBitmap);
            Drawable faceDrawable = faceView.getDrawable();
            // The intrinsic size of the face drawable sets the half-width and half-height that
            // every matrix build uses to center the face.
            faceHeight = faceDrawable.getIntrinsicHeight();
            faceWidth = faceDrawable.getIntrinsicWidth();
            if (isFirstFaceLoad) {
                Log.e(TAG, "" + isFirstFaceLoad);
                isFirstFaceLoad = false;
                // The matrix scales the face and moves it so the center of the scaled face lands
                // on the translate point. Example: a 200x300 face at scale 1 with translate (960,
                // 216) gives dx=100 and dy=150, so the top-left corner sits at (860, 66).
                float dx = faceWidth * faceScale / 2;
                float dy = faceHeight * faceScale / 2;
                faceMatrix.postScale(faceScale, faceScale);
                faceMatrix.postTranslate(faceTranslateX - dx, faceTranslateY - dy);
                faceView.setImageMatrix(faceMatrix);
                // Fires the face button's own click handler once, on the first load only.
                faceButtonView.performClick();
            } else {
                viewPager.setPagingEnabled(false);
                faceView.setEnabled(true);
                editFaceView.setVisibility(View.VISIBLE);
                flipFaceView.setVisibility(View.VISIBLE);
            }
            // The face button gets the selected background and the suit button the primary color,
            // which is the reverse of what setMode(SUIT) sets.
            faceButtonView.setBackgroundResource(R.drawable.bg_select_face);
            suitView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        if (doneButton == view) {
            if (hasStorageAndCameraPermissions()) {
                pendingAction = "save";
                saveEditedImage();
            } else {
                pendingAction = "save";
                // neededPermissions was just refilled by hasStorageAndCameraPermissions, so only
                // the missing permissions are requested.
                ActivityCompat.requestPermissions(this, neededPermissions.toArray(new String[neededPermissions.size()]), permissionRequestCode);
            }
        } else if (colorPickerView == view || colorLayout == view) {
            handleMenuAction(MenuAction.COLORS);
        }
    }

    /**
     * Opens the face editor. The face preview is reread from disk when restoreFacePreview runs
     * again.
     */
    public void onFaceEdit(View view) {
        Log.e(TAG, "onFaceEdit");
        startActivity(new Intent(this, ImageEditorActivity.class));
    }

    /**
     * These handlers each pass one MenuAction to handleMenuAction, which holds all the menu logic.
     */
    public void onClickBGImage(View view) {
        handleMenuAction(MenuAction.BGIMAGES);
    }

    public void onClickBGCamera(View view) {
        handleMenuAction(MenuAction.CAMERA);
    }

    public void onClickFrames(View view) {
        handleMenuAction(MenuAction.FRAMES);
    }

    public void onClickMyPhotos(View view) {
        handleMenuAction(MenuAction.MY_PHOTO);
    }

    public void onClickMoreFrames(View view) {
        handleMenuAction(MenuAction.MORE_FRAMES);
    }

    public void onClickNone(View view) {
        handleMenuAction(MenuAction.NONE);
    }

    public void onChangeBackground(View view) {
        handleMenuAction(MenuAction.BACKGROUND);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == permissionRequestCode) {
            // Only the first result is checked. An empty or denied first result falls through to
            // the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // pendingAction is mapped to an index first, and the index picks the action. An
                // unknown string gives -1 and returns without doing anything.
                int actionIndex = -1;
                switch (pendingAction) {
                    case "save":
                        actionIndex = 0;
                        break;
                    case "camera_bg":
                        actionIndex = 1;
                        break;
                    case "gallery_bg":
                        actionIndex = 2;
                        break;
                    case "camera":
                        actionIndex = 3;
                        break;
                    case "gallery":
                        actionIndex = 4;
                        break;
                    default:
                        break;
                }
                switch (actionIndex) {
                    case 0:
                        saveEditedImage();
                        return;
                    case 1:
                        if (!currentActivity.isFinishing()) {
                            if (pendingDialog != null && pendingDialog.isShowing()) {
                                pendingDialog.dismiss();
                            }
                        }
                        // Sets the background flag again right before launching, so
                        // onActivityResult treats the photo as a background.
                        AppState.isCameraBackground = true;
                        launchCamera();

                        return;
                    case 2:
                        if (!currentActivity.isFinishing()) {
                            if (pendingDialog != null && pendingDialog.isShowing()) {
                                pendingDialog.dismiss();
                            }
                        }
                        // The "activity" extra tells GalleryActivity which screen opened it.
                        Intent intent = new Intent(currentActivity, GalleryActivity.class);
                        intent.putExtra("activity", "HomeActivity");
                        startActivity(intent);
                        return;
                    case 3:
                        if (!currentActivity.isFinishing()) {
                            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                                cameraGalleryDialog.dismiss();
                            }
                        }
                        openCameraForFace();
                        return;
                    case 4:
                        if (!currentActivity.isFinishing()) {
                            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                                cameraGalleryDialog.dismiss();
                            }
                        }
                        openGalleryForFace();
                        return;
                    default:
                        return;
                }
            }
            Toast.makeText(this, "OOps, you just denied permissions!", Toast.LENGTH_LONG).show();
        } else if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int secondResult = grantResults[1];
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog1);
            Window window = dialog.getWindow();
            double d = getResources().getDisplayMetrics().widthPixels;
            // The dialog is 95% of the screen width. Example: 1920 px wide gives (int)(1920 ×
            // 0.95) = 1824 px.
            window.setLayout((int) (d * 0.95d), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Button btnNo = dialog.findViewById(R.id.btn_no);
            ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new CloseButtonListener(this));
            btnNo.setOnClickListener(new DialogDismissListener(this, dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes back to face mode and swaps whichever slide-up menu is open for the bottom menu,
     * animating each view that changes.
     */
    public void onCloseMenu(View view) {
        setMode(ModeSelection.FACE);
        menuAnimator.slideDown(closeMenuView);
        closeMenuView.setVisibility(View.GONE);
        if (suitItems.getVisibility() == View.VISIBLE) {
            suitItems.setVisibility(View.GONE);
            menuAnimator.slideDown(suitItems);
        }
        if (backgroundMenu.getVisibility() == View.VISIBLE) {
            backgroundMenu.setVisibility(View.GONE);
            menuAnimator.slideDown(backgroundMenu);
        }
        bottomMenu.setVisibility(View.VISIBLE);
        menuAnimator.slideUp(bottomMenu);
    }

    /**
     * Returns to face mode and hides the suit strip and close button without animating them.
     */
    public void onSelectFace(View view) {
        setMode(ModeSelection.FACE);
        suitItems.setVisibility(View.GONE);
        closeMenuView.setVisibility(View.GONE);
    }

    /**
     * Turns on suit mode, then opens the suit strip, loading the suits first if the shared list is
     * empty.
     */
    public void onSelectSuit(View view) {
        Log.e(TAG, "onSelectSuit");
        setMode(ModeSelection.SUIT);
        handleMenuAction(MenuAction.FRAMES);
    }

    /**
     * Hides the bottom and background menus, then slides in the suit strip. The close button is
     * animated only if it was hidden.
     */
    private void showSuitMenu() {
        if (bottomMenu.getVisibility() == View.VISIBLE) {
            bottomMenu.setVisibility(View.GONE);
            menuAnimator.slideDown(bottomMenu);
        }
        if (backgroundMenu.getVisibility() == View.VISIBLE) {
            backgroundMenu.setVisibility(View.GONE);
            menuAnimator.slideDown(backgroundMenu);
        }
        suitItems.setVisibility(View.VISIBLE);

        if (closeMenuView.getVisibility() != View.VISIBLE) {
            closeMenuView.setVisibility(View.VISIBLE);
            menuAnimator.slideUp(closeMenuView);
        }
        closeMenuView.setVisibility(View.VISIBLE);

        menuAnimator.slideUp(suitItems);

    }

    /**
     * The camera/gallery chooser opens only when storage permission is held. Otherwise
     * requestStoragePermissions asks with code 0 and the chooser is not shown.
     */
    public void onClickSelectFace(View view) {
        if (requestStoragePermissions()) {
            cameraGalleryDialog = new Dialog(this);
            cameraGalleryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cameraGalleryDialog.setContentView(R.layout.dlg_camera_gallery);
            cameraGalleryDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cameraGalleryDialog.setCancelable(true);
            cameraGalleryDialog.setCanceledOnTouchOutside(true);
            cameraGalleryDialog.show();
            cameraGalleryDialog.findViewById(R.id.tv_camera).setOnClickListener(new CameraButtonListener(this));
            cameraGalleryDialog.findViewById(R.id.tv_gallery).setOnClickListener(new GalleryButtonListener(this));
        }
    }

    /**
     * Toggles a mirror of the face view around its vertical axis. A rotationY of -180 goes back to
     * 0, and any other value goes to -180.
     */
    public void onClickFaceFlip(View view) {

        try {
            boolean isFlipped = false;
            if (faceView.getRotationY() == -180.0f) {
                isFlipped = true;
            }
            faceView.setRotationY(isFlipped ? 0.0f : -180.0f);
            faceView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sharing runs only after the ad data has loaded, and any exception is printed.
     */
    public void initShareIntent(View view) {
        try {
            if (AdData.adDataLoaded) {
                AppState.shareApp(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e("TAG", "onTouch:==>");
        scaleDetector.onTouchEvent(motionEvent);
        rotateDetector.onTouchEvent(motionEvent);
        moveDetector.onTouchEvent(motionEvent);
        opacityDetector.onTouchEvent(motionEvent);
        // Rotation is around the center of the scaled face, then the translate places that center
        // at (faceTranslateX, faceTranslateY). Example: a 200x100 face at scale 2 gives dx=200 and
        // dy=100, so it turns around (200, 100) and then moves by (tx−200, ty−100).
        float dx = faceWidth * faceScale / 2;
        float dy = faceHeight * faceScale / 2;
        faceMatrix.reset();
        faceMatrix.postScale(faceScale, faceScale);
        faceMatrix.postRotate(faceRotation, dx, dy);
        faceMatrix.postTranslate(faceTranslateX - dx, faceTranslateY - dy);
        // Kept in AppState so initComponents can apply the same placement when the activity is
        // created again.
        AppState.faceMatrix = faceMatrix;
        faceView.setImageMatrix(AppState.faceMatrix);
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    /**
     * isCameraBackground is cleared so onActivityResult sends the photo to CropImageActivity as
     * the face.
     */
    void openCameraForFace() {
        AppState.isPickingFace = true;
        AppState.isImageRequested = true;
        AppState.isCameraBackground = false;
        launchCamera();
    }

    /**
     * The face flags tell GalleryActivity the picked image is for the face. No "activity" extra is
     * added here, unlike the background gallery flow.
     */
    void openGalleryForFace() {
        AppState.isPickingFace = true;
        AppState.isImageRequested = true;
        startActivity(new Intent(currentActivity, GalleryActivity.class));
    }

    private void launchCamera() {
        try {
            ImagePicker.pickImage(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when write, read and camera are all granted, and leaves the missing ones
     * in neededPermissions for the caller to request.
     */
    boolean hasStorageAndCameraPermissions() {
        neededPermissions.clear();
        int writeState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraState = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        if (writeState != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (readState != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraState != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.CAMERA);
        }

        Log.e("TAG", "listPermissionsNeeded===>" + neededPermissions);
        if (neededPermissions.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Asks only when both write and read are denied. If either is granted it returns true at once.
     * Otherwise it requests both with code 0 and returns false, so the caller stops.
     */
    private boolean requestStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            permissions[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(this, permissions, 0);
            return false;
        }
        return true;
    }

    /**
     * The action bar's own height is used when it is nonzero. Otherwise actionBarSize is read from
     * the theme, and the result is 0 if that fails.
     */
    private int getActionBarHeight() {
        int height = getSupportActionBar().getHeight();
        if (height != 0) {
            return height;
        }
        TypedValue tv = new TypedValue();
        // The theme size is a dimension converted to pixels. Example: 56 dp at density 2.0
        // resolves to 112 px.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
                && getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
                ? TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()) : height;
    }

    /**
     * Sets up the suit strip layout, click listeners and gesture detectors, and sets the face's
     * starting position. Any exception is printed and later steps are skipped.
     */
    private void initComponents() {
        try {
            menuAnimator = new AnimationHelper(this);
            suitLayoutManager = new LinearLayoutManager(this);
            suitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            suitList.setLayoutManager(suitLayoutManager);
            actionBarHeight = getActionBarHeight();
            doneButton.setOnClickListener(this);
            colorLayout.setOnClickListener(this);
            colorPickerView.setOnClickListener(this);

            AppState.isHomeInitialized = true;

            // Each detector gets its own listener, which writes one of the face fields. onTouch
            // reads those fields after feeding the detectors.
            scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
            rotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
            moveDetector = new MoveGestureDetector(getApplicationContext(), new PanListener());
            opacityDetector = new OpacityGestureDetector(getApplicationContext(), new OpacityListener());

            faceView.setOnTouchListener(this);
            // Uses the placement saved by an earlier onTouch if there is one, so a recreated
            // activity shows the face where it was.
            if (AppState.faceMatrix == null) {
                faceView.setImageMatrix(faceMatrix);
            } else {
                faceView.setImageMatrix(AppState.faceMatrix);
            }
            Display currentDisplay = getWindowManager().getDefaultDisplay();
            // The face starts centered horizontally and one fifth of the way down. Example: a
            // 1920x1080 display gives (960, 216).
            faceTranslateX = currentDisplay.getWidth() / 2.0f;
            faceTranslateY = currentDisplay.getHeight() / 5.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the background stored in AppState.backgroundMode together with its PrefsHelper
     * key. An image or camera mode whose key is missing falls through and leaves the background as
     * it is.
     */
    private void applyBackground() {
        Log.e(TAG, "setPhotoBackground()");
        AppState.suitSelectionPending = false;
        try {
            if (AppState.backgroundMode == AppState.MediaSource.BGIMAGE && PrefsHelper.contains2(this, "background_image")) {
                // Online, the stored "background_image" string is loaded as a Uri. Offline, the
                // same key is read as an int resource and fetched with NetworkPolicy.OFFLINE.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    Picasso.with(this).load(Uri.parse(PrefsHelper.getString2(this, "background_image"))).into(target);
                } else {
                    Log.e(TAG, "offline resouce id : -> " + PrefsHelper.getInt2(this, "background_image"));
                    RequestCreator loadBackgroundReq = Picasso.with(this).load(PrefsHelper.getInt2(this, "background_image"));
                    loadBackgroundReq.networkPolicy(NetworkPolicy.OFFLINE);
                    loadBackgroundReq.into(target);
                }
                AppState.backgroundMode = AppState.MediaSource.BGIMAGE;
            } else if (AppState.backgroundMode == AppState.MediaSource.CAMETA && PrefsHelper.contains2(this, "camera_file")) {
                loadCameraPhoto();
            } else if (AppState.backgroundMode == AppState.MediaSource.COLOR) {
                AppState.backgroundMode = AppState.MediaSource.COLOR;
                mainBackground.setBackgroundColor(AppState.backgroundColor);
            } else if (AppState.backgroundMode == AppState.MediaSource.NONE) {
                AppState.backgroundMode = AppState.MediaSource.NONE;
                // For no background, the no-background view's click handler runs and any cached
                // background bitmap is dropped.
                findViewById(R.id.iv_nobackground).performClick();
                backgroundBitmap = null;
                Log.e(TAG, "BGIMAGE_REQUEST : ");
            }

            Log.e(TAG, "modeBackground : " + AppState.backgroundMode);
            // The close button is shown only while the suit strip or background menu is open.
            if (suitItems.getVisibility() == View.VISIBLE || backgroundMenu.getVisibility() == View.VISIBLE) {
                closeMenuView.setVisibility(View.VISIBLE);
            } else {
                closeMenuView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isCameraBackground so the next picker result goes back to the face flow. The path is
     * saved under "camera_file" for applyBackground, and NO_CACHE stops Picasso from reusing a
     * cached bitmap for the same path.
     */
    private void applyCameraImage(File file) {
        Log.e("TAG", "GlobalData.is_camera_backgroud:==>if");
        AppState.isCameraBackground = false;
        AppState.backgroundMode = AppState.MediaSource.CAMETA;
        PrefsHelper.putString2(this, "camera_file", file.getAbsolutePath());
        RequestCreator cameraReq = Picasso.with(this).load(file);
        cameraReq.memoryPolicy(MemoryPolicy.NO_CACHE);
        cameraReq.into(target);
    }

    // Decodes with decreasing sample sizes until the bitmap reaches the minimum size.
    private static Bitmap decodeFinalBitmap(Context context, Uri uri) {
        int i = 0;
        Bitmap decodeSampledBitmap;
        // Tries 5, 3, 2 and 1 in that order and keeps the first result at least 400 px in both
        // width and height. A null decode stops the loop and returns null. If the decode at 5 is
        // 350 px high, the loop tries 3, and if no size reaches the minimum the result at 1 is
        // returned.
        int[] sampleSizes = new int[]{5, 3, 2, 1};
        do {
            decodeSampledBitmap = HomeActivity.decodeSampledBitmap(context, uri, sampleSizes[i]);
            i++;
        } while (decodeSampledBitmap != null && (decodeSampledBitmap.getWidth() < minBitmapWidth
                || decodeSampledBitmap.getHeight() < minBitmapHeight) && i < sampleSizes.length);
        Log.i(TAG, "Final bitmap width = " + (decodeSampledBitmap != null ? decodeSampledBitmap.getWidth() : "No final bitmap"));
        return decodeSampledBitmap;
    }

    /**
     * Opens the Uri through the ContentResolver, and try-with-resources closes the descriptor. A
     * missing file or read error is printed and null is returned. A successful decode also records
     * its size in the static imageWidth and imageHeight.
     */
    private static Bitmap decodeSampledBitmap(Context context, Uri uri, int sampleSize) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (AssetFileDescriptor openAssetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            bitmap = BitmapFactory.decodeFileDescriptor(openAssetFileDescriptor.getFileDescriptor(), null, options);
            // Content the decoder cannot read gives no bitmap, and the caller gets null.
            if (bitmap == null) {
                return null;
            }
            Log.i(TAG, "Trying sample size " + options.inSampleSize + "\t\tBitmap width: " + bitmap.getWidth()
                    + "\theight: " + bitmap.getHeight());
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    /**
     * With an empty suit list, LoadSuitTask fills it and opens the strip afterwards only for
     * FRAMES. With suits already loaded, the strip opens at once for any action.
     */
    private void loadSuits(MenuAction menuAction) {
        if (AppState.suitDrawables.size() == 0) {
            new LoadSuitTask(menuAction).execute();
        } else {
            showSuitMenu();
        }
    }

    /**
     * For a social image the stored string goes to Picasso as is. Otherwise it is loaded as a
     * local File. Offline, both add NetworkPolicy.OFFLINE, and NO_CACHE always skips the memory
     * cache.
     */
    private void loadCameraPhoto() {
        Log.e(TAG, "modeBackground : " + PrefsHelper.getString2(this, "camera_file"));
        Log.e("TAG", "is_social if:==?" + getIntent().hasExtra("is_social"));
        Log.e("TAG", "is_social if:==2?" + AppState.isSocial);
        if (AppState.isSocial) {
            Log.e("TAG", "is_social if");
            if (NetworkUtil.isNetworkAvailable(this)) {
                RequestCreator imageRequest = Picasso.with(this).load(PrefsHelper.getString2(this, "camera_file"));
                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
                imageRequest.into(target);
            } else {
                RequestCreator imageRequest = Picasso.with(this).load(PrefsHelper.getString2(this, "camera_file"));
                imageRequest.networkPolicy(NetworkPolicy.OFFLINE);
                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
                imageRequest.into(target);
            }
        } else {
            Log.e("TAG", "is_social else");
            if (NetworkUtil.isNetworkAvailable(this)) {
                File file = new File(PrefsHelper.getString2(this, "camera_file"));
                RequestCreator imageRequest = Picasso.with(this).load(file);
                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
                imageRequest.into(target);
            } else {
                RequestCreator imageRequest = Picasso.with(this).load(new File(PrefsHelper.getString2(this, "camera_file")));
                imageRequest.networkPolicy(NetworkPolicy.OFFLINE);
                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE);
                imageRequest.into(target);
            }
        }
    }

    /**
     * The mode is kept in the static field mode. FACE and SUIT also set AppState.homeFaceMode to
     * 1 and 0, which onResume reads back.
     */
    private void setMode(ModeSelection modeSelection) {
        try {
            mode = modeSelection;
            if (!PrefsHelper.contains2(this, "showface") || !PrefsHelper.getString2(this, "showface").equals("true")) {
                NetworkUtil.isNetworkAvailable(this);
            }
            if (ModeSelection.FACE == modeSelection) {
                AppState.homeFaceMode = 1;
                // The first entry into face mode stores "show_s3" and shows the intro screen with
                // request code 2 instead of restoring the preview. Later entries restore it right
                // away.
                if (PrefsHelper.contains2(this, "show_s3")) {
                    Log.e(TAG, "onSelectFace");
                    restoreFacePreview();

                } else {
                    PrefsHelper.putString2(this, "show_s3", "true");
                    Intent intent = new Intent(this, ShowScreenDialogActivity.class);
                    intent.putExtra("s", "s3");
                    startActivityForResult(intent, 2);
                }
            } else if (ModeSelection.SUIT == modeSelection) {
                AppState.homeFaceMode = 0;
                Log.e(TAG, "MODE_SELECTION.SUIT ");
                editFaceView.setVisibility(View.GONE);
                flipFaceView.setVisibility(View.GONE);
                // Suit mode hides the face editing buttons, enables pager swiping and disables the
                // face view, so swipes change the suit instead of moving the face.
                viewPager.setPagingEnabled(true);
                faceView.setEnabled(false);
                suitView.setBackgroundResource(R.drawable.bg_select_face);
                faceButtonView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Runs the suit layout's click handler so the suit controls react as if tapped.
                selectSuitLayout.performClick();
            } else if (ModeSelection.NONE == modeSelection) {
                editFaceView.setVisibility(View.GONE);
                flipFaceView.setVisibility(View.GONE);
                faceButtonView.setVisibility(View.GONE);
                suitView.setVisibility(View.GONE);
                faceView.setVisibility(View.GONE);
                doneButton.setAlpha(0.5f);
                doneButton.setEnabled(false);
                viewPager.setPagingEnabled(true);
                bottomMenu.setVisibility(View.VISIBLE);
                suitItems.setVisibility(View.GONE);
                backgroundMenu.setVisibility(View.GONE);
            }
            Log.e(TAG, "modeSelection :- > " + modeSelection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the array in place with NumericSuffixComparator using the given prefix, so later loops
     * see the sorted order.
     */
    private void sortSuitFiles(String[] fileNames, String prefix) {
        Arrays.sort(fileNames, new NumericSuffixComparator(this, prefix));
    }

    /**
     * Sends each menu action to its handler. Actions that need permissions only record
     * pendingAction and request them, and onRequestPermissionsResult continues the flow. Any
     * exception is printed.
     */
    private void handleMenuAction(MenuAction menuAction) {
        try {
            if (menuAction == MenuAction.FRAMES) {
                Log.e("click", "FRAMES");
                loadSuits(menuAction);
            } else if (menuAction == MenuAction.BACKGROUND) {
                // Replaces the suit strip or bottom menu with the background menu, sliding out
                // only the views that were visible.
                if (suitItems.getVisibility() == View.VISIBLE) {
                    suitItems.setVisibility(View.GONE);
                    menuAnimator.slideDown(suitItems);
                }
                if (bottomMenu.getVisibility() == View.VISIBLE) {
                    bottomMenu.setVisibility(View.GONE);
                    menuAnimator.slideDown(bottomMenu);
                }
                backgroundMenu.setVisibility(View.VISIBLE);
                closeMenuView.setVisibility(View.VISIBLE);
                menuAnimator.slideUp(backgroundMenu);
                menuAnimator.slideUp(closeMenuView);
            } else if (menuAction == MenuAction.MY_PHOTO) {
                // Opens My Photos through AppState.startActivityWithAd, but only when storage
                // permission is already held.
                if (requestStoragePermissions()) {
                    Intent intent = new Intent(currentActivity, MyPhotosActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AppState.startActivityWithAd(currentActivity, intent, false);
                }
            } else if (menuAction == MenuAction.MORE_FRAMES) {
                try {
                    // Sends a plain-text share through the system chooser, with the app name as
                    // subject and promotional text built around this package's name. Any failure
                    // is ignored.
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nAre you looking for a Car Photo Editor? Want to try different type of Car Photo Frame ? Then Car Photo Editor is the ultimate app for Editing with Different  Car Frame..\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            } else {
                if (menuAction == MenuAction.NONE) {
                    // Shows the default background drawable and records NONE, which
                    // applyBackground turns into the no-background state.
                    mainBackground.setBackgroundResource(R.drawable.bg_light_photo);
                    AppState.backgroundMode = AppState.MediaSource.NONE;
                } else if (menuAction == MenuAction.BGIMAGES) {
                    // The permission result opens the gallery for a background (see "gallery_bg").
                    pendingAction = "gallery_bg";
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
                } else if (menuAction == MenuAction.CAMERA) {
                    Log.e(TAG, "onClickBGCamera");
                    // The flags make the next camera result the background, read as a local
                    // file; the permission result opens the camera (see "camera_bg").
                    AppState.isCameraBackground = true;
                    AppState.isSocial = false;
                    pendingAction = "camera_bg";
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permissionRequestCode);

                } else if (menuAction == MenuAction.COLORS) {
                    // The color values and color names arrays are matched by position, so the
                    // tapped index picks its value. Example: tapping the third name uses
                    // colors[2].
                    final int[] colors = getResources().getIntArray(R.array.bg_color_values);
                    new AlertDialog.Builder(this).setItems(R.array.bg_color_names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppState.backgroundColor = colors[which];
                            AppState.backgroundMode = AppState.MediaSource.COLOR;
                            applyBackground();
                        }
                    }).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onPreExecute runs on the UI thread and copies the captured bitmap. doInBackground writes it
     * as a quality-100 JPEG into AppState.photoFolderPath, named by the time to the second.
     * onPostExecute opens My Photos once the file exists. Two saves in the same second share a
     * name, and the second replaces the first.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmapToSave;

        @Override
        protected Void doInBackground(Void... params) {
            FileOutputStream fos = null;
            // Set only once the picture is written; while null, no save is reported.
            savedFilePath = null;
            File directory = new File(AppState.photoFolderPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            String currentDateandTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            try {
                // If no capture was stored, nothing is written and savedFilePath stays null, so no
                // success is reported.
                if (bitmapToSave != null) {
                    File file = new File(directory, currentDateandTime + ".jpeg");
                    Log.e("TAG", "imageFile=>" + file);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try {
                        Log.e("save_task", "--> doInBackground");
                        fos = new FileOutputStream(file);
                        bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        // Set once written, so onPostExecute can pass the path to MyPhotosActivity.
                        savedFilePath = file.getAbsolutePath();
                        // The media scan registers the new file with the system media store, and
                        // HomeMediaScanClient gets the scan callback.
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new HomeMediaScanClient(this));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.flush();
                            }
                            fos.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                } else {
                    Log.e("TAG", "Not Saved Image------------------------------------------------------->");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveProgressDialog = AppState.createProgressDialog(HomeActivity.this, "Saving...");
            saveProgressDialog.show();
            bitmapToSave = AppState.capturedBitmap;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // If onPause or onStop has already dismissed the dialog, no navigation happens even
            // when the file was written.
            if (saveProgressDialog.isShowing()) {
                saveProgressDialog.dismiss();
                // Success needs the task not to be cancelled and the file to have been written.
                // The task reference is cleared so onResume does not treat the next resume as a
                // return from a save.
                if (!currentTask.isCancelled() && savedFilePath != null) {
                    Toast.makeText(HomeActivity.this, "Image save successfully", Toast.LENGTH_LONG).show();
                    AppState.resetSuitPosition = false;
                    currentTask = null;
                    AppState.resetSuitPosition = false;
                    Intent intent = new Intent(HomeActivity.this, MyPhotosActivity.class);
                    intent.putExtra("is_saved", "true");
                    intent.putExtra("savedfilepath", savedFilePath);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AppState.startActivityWithAd(currentActivity, intent, false);
                }
            }
        }
    }

    /**
     * FACE lets the face be edited with gestures, SUIT lets the pager change suits, and NONE hides
     * both and disables saving.
     */
    public enum ModeSelection {
        FACE,
        SUIT,
        NONE
    }

    /**
     * Every menu entry point maps to one of these values and is handled by handleMenuAction.
     */
    private enum MenuAction {
        FRAMES, BACKGROUND, MY_PHOTO, MORE_FRAMES, NONE, BGIMAGES, CAMERA, COLORS
    }

    /**
     * Adds the gesture's focus movement to the face's translate point, so a drag moves the face
     * center by the same number of pixels.
     */
    private class PanListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onPan(MoveGestureDetector moveGestureDetector) {
            PointF moveDistance = moveGestureDetector.getFocusDelta();
            faceTranslateX += moveDistance.x;
            faceTranslateY += moveDistance.y;
            return true;
        }
    }

    /**
     * The rotation delta is subtracted, so the face angle changes in the opposite sign to the
     * detector's reported delta.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector rotateGestureDetector) {
            faceRotation -= rotateGestureDetector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Scale multiplies, then is clamped to 0.1–10. Example: 8 × 1.5 = 12 is clamped to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            faceScale *= detector.getScaleFactor();
            faceScale = Math.max(0.1f, Math.min(faceScale, 10.0f));
            return true;
        }
    }

    /**
     * Opacity is applied to the view here rather than in onTouch. Example: 250 plus a delta of 20
     * is clamped to 255.
     */
    private class OpacityListener extends OpacityGestureDetector.SimpleOnOpacityGestureListener {
        @Override
        public boolean onOpacityChange(OpacityGestureDetector opacityGestureDetector) {
            faceOpacity += opacityGestureDetector.getOpacityDelta();
            if (faceOpacity > 255) {
                faceOpacity = 255;
            } else if (faceOpacity < 0) {
                faceOpacity = 0;
            }
            faceView.setImageAlpha(faceOpacity);
            return true;
        }
    }

    /**
     * onPreExecute shows the loading indicator, doInBackground loads every asset under "suits"
     * into AppState.suitDrawables, and onPostExecute binds the list and pager before hiding the
     * indicator.
     */
    private class LoadSuitTask extends AsyncTask<Void, Void, Void> {
        private MenuAction menuAction;

        public LoadSuitTask(MenuAction menuAction) {
            this.menuAction = menuAction;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("TAG", "LoadSuitAsync: ");
            try {
                // Suit files from assets/suits are sorted by NumericSuffixComparator with the "suit_"
                // prefix before loading. An exception partway keeps the drawables already added.
                String[] list = assets.list("suits");
                sortSuitFiles(list, "suit_");
                for (int i = 0; i < list.length; i++) {
                    // Each name from the sorted listing is opened under "suits/", so list order
                    // becomes suit order in the adapter and pager.
                    java.io.InputStream in = assets.open("suits/" + list[i]);
                    Drawable suitDrawable = Drawable.createFromStream(in, null);
                    in.close();
                    AppState.suitDrawables.add(suitDrawable);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(currentActivity, getString(R.string.please_wait));
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after loading, so the adapters see the full shared list. The
            // strip opens only when FRAMES started the load.
            setupSuitList();
            if (menuAction == MenuAction.FRAMES) {
                showSuitMenu();
            }
            hideLoading();
        }
    }
}
