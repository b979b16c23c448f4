/*
 * Landscape full-screen viewer that pages through the image paths in AppState.savedImagePaths,
 * starting at AppState.currentImageIndex, and shares the image on the current page. Each share
 * action uses viewPager.getCurrentItem() as an index into that shared list and attaches the file
 * as a file URI, or attaches nothing when the list is empty. Toolbar buttons handle back and
 * delete through separate listener classes, and the back key picks the next screen from the
 * is_saved extra. removeFromMediaStore drops a path's row from the device image collection.
 */
package com.car.photoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NetworkUtil;
import com.car.photoeditor.widget.ExtendedViewPager;
import com.car.photoeditor.widget.ScrollableView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class ViewSaveImagesActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TAG = ViewSaveImagesActivity.class.getSimpleName();

    /**
     * Static, so other classes can reach the pager; each onCreate replaces it with the pager of
     * the newest instance.
     */
    public static ExtendedViewPager viewPager;
    /**
     * Created only when saved paths exist; otherwise the pager is left without an adapter.
     */
    ImagePagerAdapter imagePagerAdapter;
    private ImageView shareImage, facebookImage, whatsappImage, instagramImage, emailImage;
    TextView titleText;
    private ImageView deleteButton;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_save_images);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        analytics = FirebaseAnalytics.getInstance(ViewSaveImagesActivity.this);

        viewPager = findViewById(R.id.viewpager);
        titleText = findViewById(R.id.tv_title);

        // initViews must run before setClickListeners, which would otherwise call methods on null
        // share buttons.
        initViews();

        setClickListeners();

        NetworkUtil.checkConnection(ViewSaveImagesActivity.this);

        // The adapter keeps a reference to this same list rather than a copy.
        if (AppState.savedImagePaths.size() > 0) {
            imagePagerAdapter = new ImagePagerAdapter(ViewSaveImagesActivity.this, AppState.savedImagePaths);
            viewPager.setAdapter(imagePagerAdapter);
            viewPager.setCurrentItem(AppState.currentImageIndex);
        }

        viewPager.addOnPageChangeListener(new ViewSaveImagesPageListener(this));
    }

    /**
     * Routes the five share buttons to onClick, which tells them apart by reference.
     */
    private void setClickListeners() {
        shareImage.setOnClickListener(this);
        facebookImage.setOnClickListener(this);
        instagramImage.setOnClickListener(this);
        emailImage.setOnClickListener(this);
        whatsappImage.setOnClickListener(this);
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        shareImage = findViewById(R.id.iv_share_image);
        whatsappImage = findViewById(R.id.iv_whatsapp);
        instagramImage = findViewById(R.id.iv_instagram);
        facebookImage = findViewById(R.id.iv_facebook);
        emailImage = findViewById(R.id.iv_email);
        toolbar.setTitleTextColor(Color.WHITE);

        // Title and delete button are looked up inside the toolbar, so the toolbar layout must
        // contain these ids; this replaces the titleText found in onCreate.
        titleText = toolbar.findViewById(R.id.tv_title);
        deleteButton = toolbar.findViewById(R.id.iv_item_del);

        View backImage = toolbar.findViewById(R.id.iv_back);
        backImage.setOnClickListener(new ViewSaveBackClickListener(this));
        deleteButton.setOnClickListener(new DeleteButtonListener(this));

        setSupportActionBar(toolbar);
    }

    /**
     * Email share: ACTION_SENDTO with a bare mailto URI limits the targets to mail apps, and the
     * chooser opens only if some app resolves the intent, otherwise the tap does nothing.
     */
    private void shareByEmail() {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

        if (AppState.savedImagePaths.size() > 0) {
            // Attaches the image on the current page; with an empty list no attachment is added.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedImagePaths.get(viewPager.getCurrentItem()))));
        }

        intent.putExtra(Intent.EXTRA_TEXT, "Are you looking for a Car Photo Editor? Want to try different type of Car Photo Frame ? Then Car Photo Editor is the ultimate app for Editing with Different  Car Frame..  \n https://play.google.com/store/apps/details?id=" + getPackageName());
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "Share Picture"));
        }

    }

    /**
     * When the target app is installed, sends the current image as JPEG to that package only;
     * otherwise opens the app's store page through an https link.
     */
    private void shareToFacebook() {
        boolean installed = isAppInstalled( "com.facebook.katana");
        if (installed) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.facebook.katana");
            if (AppState.savedImagePaths.size() > 0) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedImagePaths.get(viewPager.getCurrentItem()))));
            }
            intent.setType("image/jpeg");

            startActivity(Intent.createChooser(intent, "Share Picture"));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                      Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"));
            startActivity(intent);
        }
    }

    /**
     * Same pattern as the previous method, but also adds the share text and a read-URI permission;
     * when the app is absent it tries the market: link first and falls back to the https page if
     * no activity handles it.
     */
    private void shareToInstagram() {
        boolean installed = isAppInstalled("com.instagram.android");
        if (installed) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.instagram.android");
            if (AppState.savedImagePaths.size() > 0) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedImagePaths.get(viewPager.getCurrentItem()))));
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Are you looking for a Car Photo Editor? Want to try different type of Car Photo Frame ? Then Car Photo Editor is the ultimate app for Editing with Different  Car Frame..  \n https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share Picture"));
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
            }
        }
    }

    /**
     * One try block covers the whole share, so any failure is only logged; an absent app shows a
     * toast rather than a store link.
     */
    private void shareToWhatsapp() {
        try {
            boolean installed = isAppInstalled("com.whatsapp");
            if (installed) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("image/jpeg");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Are you looking for a Car Photo Editor? Want to try different type of Car Photo Frame ? Then Car Photo Editor is the ultimate app for Editing with Different  Car Frame..  \n https://play.google.com/store/apps/details?id="
                        + getPackageName());

                if (AppState.savedImagePaths.size() > 0) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedImagePaths.get(viewPager.getCurrentItem()))));
                }
                startActivity(Intent.createChooser(sendIntent, "Select"));
            } else {
                Toast.makeText(ViewSaveImagesActivity.this,
                        "Whatsapp have not been installed", Toast.LENGTH_LONG)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the app itself through AppState.shareApp, but only once AdData.adDataLoaded is set;
     * any exception is logged.
     */
    public void initShareIntent(View v) {
        try {

            if (AdData.adDataLoaded) {
                AppState.shareApp(ViewSaveImagesActivity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the next screen from the is_saved extra: exactly "false" goes to HomeActivity with
     * homeFaceMode 1, while an absent extra or any other value goes to MyPhotosActivity with
     * homeFaceMode reset to 0. finish only marks this activity for removal, so the startActivity
     * that follows still runs.
     */
    @Override
    public void onBackPressed() {
        AppState.homeFaceMode = 1;
        Log.e(TAG, "ON back press viewsaveimages");
        if (getIntent().hasExtra("is_saved") && getIntent().getExtras().getString("is_saved").equals("false")) {
            Intent homeIntent = new Intent(ViewSaveImagesActivity.this, HomeActivity.class);
            Log.e(TAG, "ON back press viewsaveimages if");
            finish();
            startActivity(homeIntent);
        } else {
            AppState.homeFaceMode = 0;
            Intent photosIntent = new Intent(ViewSaveImagesActivity.this, MyPhotosActivity.class);
            finish();
            startActivity(photosIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the fields set in initViews; the generic share
        // sends the subject, the promo text and, when any paths exist, the current image, to any
        // app that accepts JPEG.
        if (v == shareImage) {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Are you looking for a Car Photo Editor? Want to try different type of Car Photo Frame ? Then Car Photo Editor is the ultimate app for Editing with Different  Car Frame.. \n https://play.google.com/store/apps/details?id=" + getPackageName());
            if (AppState.savedImagePaths.size() > 0) {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.savedImagePaths.get(viewPager.getCurrentItem()))));
            }
            startActivity(Intent.createChooser(sharingIntent, "Share Picture"));

        } else if (v == facebookImage) {

            shareToFacebook();

        } else if (v == emailImage) {

            shareByEmail();

        } else if (v == instagramImage) {

            shareToInstagram();

        } else if (v == whatsappImage) {
            shareToWhatsapp();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package not on the device, the only case
     * reported as not installed; any other exception propagates to the caller.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Looks up the image row whose DATA column equals the given path and deletes it by its _ID;
     * only the first matching row is removed, a path with no row changes nothing, and any
     * exception is only logged. Example: a path matching the row with _ID 42 deletes
     * EXTERNAL_CONTENT_URI/42.
     */
    public void removeFromMediaStore(String imagePath) {

        try {

            String where = MediaStore.Images.Media.DATA + " = ?";
            String[] selectionArgs = {imagePath};

            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(imageUri, new String[]{MediaStore.Images.Media._ID}, where, selectionArgs, null);

            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                contentResolver.delete(deleteUri, null, null);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
    }

    /**
     * Pager adapter over a list of file paths: each page is a new ScrollableView loaded from its
     * file, and that view also serves as the page key, which isViewFromObject checks by identity.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private Activity activity;
        private ArrayList<String> imagePaths = new ArrayList<>();

        ImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
            this.activity = activity;
            // Keeps the caller's list itself, so getCount follows any changes made to it
            // elsewhere.
            this.imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {

            ScrollableView imageView = new ScrollableView(container.getContext());

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            try {
                String imagePath = imagePaths.get(position);

                RequestCreator request = Picasso.with(activity).load(new File(imagePath));

                // OFFLINE tells Picasso not to use the network for this request; the image comes
                // from the local file.
                request.networkPolicy(NetworkPolicy.OFFLINE);
                // The same animation drawable shows while loading and when the file cannot be
                // decoded.
                request.placeholder(R.drawable.progress_animation);
                request.error(R.drawable.progress_animation);
                request.into(imageView);

                // Added at full width and height; the returned view is the key handed back to
                // isViewFromObject and destroyItem.
                container.addView(imageView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view built in instantiateItem, since each page key is that view
            // itself.
            container.removeView((View) object);
        }
    }
}
