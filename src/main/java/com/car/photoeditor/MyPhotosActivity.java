/*
 * Lists the .jpeg files in AppState.photoFolderPath as a three-column grid and lets the user
 * delete them all at once. Every onResume calls loadPhotos, which checks storage permission,
 * creates the folder if it is missing and runs scanPhotos. scanPhotos refills the shared
 * AppState.savedImagePaths in reverse string order, sets the empty-state views and rebuilds the
 * grid with a new adapter. The delete-all icon opens a confirmation dialog whose YES and NO/cancel
 * listeners write back into the package-private fields here. Started with is_saved set to "true",
 * the screen closes itself and opens ViewSaveImagesActivity instead.
 */
package com.car.photoeditor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.car.photoeditor.adapter.SavedImagesAdapter;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NativeAdHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyPhotosActivity extends AppCompatActivity {
    /**
     * Set in deleteGalleryPhoto and cleared by DeleteConfirmListener or CancelDeleteListener,
     * which reach it and the view fields below through package access.
     */
    boolean deleteDialogOpen = false;
    ImageView emptyImage;
    /**
     * Replaced by a new SavedImagesAdapter on every scan; DeleteConfirmListener notifies whichever
     * instance is current.
     */
    com.car.photoeditor.widget.grid.BaseGridAdapter galleryAdapter;
    RecyclerView galleryView;
    private FrameLayout adContainer;
    private FirebaseAnalytics analytics;
    private String[] photoPaths;
    private String[] photoNames;
    private File[] photoFiles;
    private RecyclerView.LayoutManager layoutManager;
    ImageView removeAllButton;
    private static final String TAG = "MyPhotosActivity";

    /**
     * Returns true when at least one of the two storage permissions is granted. Only when both are
     * denied does it request both with code 0 and return false; onRequestPermissionsResult then
     * calls loadPhotos again.
     */
    private boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
            return false;
        }
        return true;
    }

    private void initGallery() {
        setupRecyclerView();
        bindAdapter();
    }

    private void findViews() {
        galleryView = (RecyclerView) findViewById(R.id.rv_gallery);
        emptyImage = (ImageView) findViewById(R.id.iv_nophoto);
        removeAllButton = (ImageView) findViewById(R.id.iv_all_remove);
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        // The native ad is requested only here, once per onCreate; onResume can later hide the
        // container but never shows it again.
        if (AppState.shouldShowAds(this)) {
            NativeAdHelper.loadAd(this, adContainer, NativeAdHelper.bannerStyle);
        } else {
            adContainer.setVisibility(View.GONE);
        }

    }

    private void loadPhotos() {
        try {
            if (hasStoragePermission()) {
                File extStore = new File(AppState.photoFolderPath);
                if (!extStore.exists()) {
                    System.out.print("No Folder");
                    extStore.mkdir();
                    System.out.print("Folder created");
                }
                // Checked again because mkdir above may not have produced a folder; in that case
                // no listing is made here.
                if (extStore.isDirectory()) {
                    this.photoFiles = extStore.listFiles();
                    this.photoPaths = new String[this.photoFiles.length];
                    this.photoNames = new String[this.photoFiles.length];
                    for (int i = 0; i < this.photoFiles.length; i++) {
                        this.photoPaths[i] = this.photoFiles[i].getAbsolutePath();
                        this.photoNames[i] = this.photoFiles[i].getName();
                        Log.e(TAG, "FilePathStrings : " + i + " :- > " + this.photoPaths[i]);
                        Log.e(TAG, "FileNameStrings : " + i + " :- > " + this.photoNames[i]);
                    }
                }
                // scanPhotos lists the folder again on its own, so the arrays filled above are not
                // what the grid shows.
                scanPhotos(AppState.photoFolderPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindAdapter() {
        this.galleryView.setAdapter(this.galleryAdapter);
    }

    private void setupRecyclerView() {
        try {
            this.galleryView.setHasFixedSize(true);
            // The adapter reads AppState.savedImagePaths, the same list object that scanPhotos
            // refills and DeleteConfirmListener clears.
            this.layoutManager = new GridLayoutManager(this, 3);
            this.galleryView.setLayoutManager(this.layoutManager);
            this.galleryAdapter = new SavedImagesAdapter(this, AppState.savedImagePaths);
            // Coming back right after a save: jump straight to the image viewer
            if (getIntent().hasExtra("is_saved") && getIntent().getExtras().getString("is_saved").equals("true")) {
                Log.e(TAG, "is_saved ==================================================>");
                Intent intent = new Intent(this, ViewSaveImagesActivity.class);
                intent.putExtra("is_saved", "false");
                // Reached through scanPhotos, so the redirect happens on the first onResume and
                // only once storage permission is held.
                finish();
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * deleteDialogOpen blocks a second dialog while one is open; YES, NO and a dismissed dialog
     * clear it.
     */
    public void deleteGalleryPhoto(View v) {
        if (!this.deleteDialogOpen) {
            try {
                // An empty list opens no dialog and leaves the flag false, so the tap is simply
                // ignored.
                if (AppState.savedImagePaths.size() > 0) {
                    this.deleteDialogOpen = true;
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
                    mbuilder.setMessage(getResources().getString(R.string.msg_delete_all));
                    mbuilder.setPositiveButton("YES", new DeleteConfirmListener(this));
                    mbuilder.setNegativeButton("NO", new CancelDeleteListener(this));
                    mbuilder.setOnCancelListener(new CancelDeleteListener(this));
                    mbuilder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When myPhotosFromMenu is 1 (the menu opened this screen), the screen just closes and the
        // flag resets to 0. Any other value returns to HomeActivity.
        if (AppState.myPhotosFromMenu == 1) {
            finish();
            AppState.myPhotosFromMenu = 0;
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        finish();
        startActivity(intent);
    }

    public void onClickCloseGallery(View v) {
        finish();
    }

    public void onClickFabNext(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photos);
        this.analytics = FirebaseAnalytics.getInstance(this);
        findViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request lists two permissions, so slots 0 and 1 must both be granted; any denial
        // only shows a toast, and the grid stays unbuilt.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Accept all permission for used by app.", Toast.LENGTH_SHORT).show();
        } else {
            loadPhotos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so that files added or removed in the meantime appear, and
        // rebuilds the adapter each time.
        loadPhotos();
        // Only hides: a container hidden here stays hidden for as long as this activity lives.
        if (!AppState.shouldShowAds(this)) {
            this.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public ArrayList<File> scanPhotos(String directory) {
        ArrayList<File> fileList = new ArrayList<>();
        try {
            // Emptied first so that repeated scans never duplicate entries; an exception later in
            // the try leaves the list partly filled.
            AppState.savedImagePaths.clear();
            String savefile = "";
            if (getIntent().hasExtra("savedfilepath")) {
                savefile = getIntent().getExtras().getString("savedfilepath");
                Log.e(TAG, "savefile : -" + savefile);
            }
            File[] files = new File(directory).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Splits the whole path on dots and tests the last piece: "/p/car_1.JPEG"
                    // gives "JPEG" and is kept, while "/p/car_1.jpg" gives "jpg" and is skipped.
                    String[] fileExtension = file.toString().split("\\.");
                    if (fileExtension[fileExtension.length - 1].equalsIgnoreCase("jpeg")) {
                        fileList.add(file);
                        // Only logs the match; the list and its order are unaffected.
                        if (savefile.equals(file.getAbsolutePath()) && getIntent().getExtras().getString("is_saved").equals("true")) {
                            Log.e(TAG, "File path  : " + file.getAbsolutePath());
                        }
                        AppState.savedImagePaths.add(file.getAbsolutePath());
                    }
                }
                // Reverse string order, not date order: "img_9.jpeg" sorts ahead of "img_10.jpeg"
                // because '9' is greater than '1'.
                Collections.sort(AppState.savedImagePaths, Collections.reverseOrder());
                AppState.currentImageIndex = 0;
            }
            // An empty list dims the delete icon and shows the placeholder image in place of the
            // grid. The icon is looked up by id, and it is the same view that removeAllButton
            // holds.
            if (AppState.savedImagePaths.size() == 0) {
                findViewById(R.id.iv_all_remove).setAlpha(0.5f);
                this.emptyImage.setVisibility(View.VISIBLE);
                this.galleryView.setVisibility(View.GONE);
            } else {
                findViewById(R.id.iv_all_remove).setAlpha(1.0f);
                this.emptyImage.setVisibility(View.GONE);
                this.galleryView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the grid and adapter are rebuilt even when the scan throws.
            initGallery();
        }
        // Holds the same jpeg files as File objects in folder-listing order, unsorted; loadPhotos
        // ignores it.
        return fileList;
    }
}
