/*
 * Runs the crop screen on a retained fragment whose lifecycle methods drive a chain of
 * asynchronous steps, each bracketed by the progress dialog. onCreate shows the dialog,
 * onCreateView finds the ten mode buttons, and onViewCreated wires every button to one
 * CropButtonListener and asks Glide for the image; that request's target sets the bitmap and
 * dismisses the dialog. Later steps, either an image picked through onActivityResult or a crop
 * started by cropImage, show the dialog again and rely on the load, crop or save callbacks to
 * dismiss it. Those callback objects hold this fragment and reach its package-visible cropView and
 * buttons.
 */
package com.car.photoeditor.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.car.photoeditor.R;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.widget.LayoutHelper;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

/**
 * Crop screen. Loads AppState.selectedImagePath into cropView, lets the user pick a crop mode or rotate,
 * and on Done crops toward getOutputUri(). It then passes the bitmap to CropImageActivity.
 */
public class CropFragment extends androidx.fragment.app.Fragment {


    /**
     * Public so CropButtonListener can highlight them; all ten are assigned in onCreateView, and
     * resetButtonColors needs each one to be non-null.
     */
    public Button fitImageButton;

    public Button ratio1x1Button;
    public Button ratio3x4Button;
    public Button ratio4x3Button;
    public Button ratio9x16Button;
    public Button ratio16x9Button;
    public Button freeButton;
    public Button customButton;
    public Button circleButton;
    public Button circleSquareButton;

  /**
   * Assigned in bindViews during onViewCreated; the callbacks and Glide targets write the bitmap
   * into it.
   */
  CropImageView cropView;
    private LinearLayout rootLayout;

    /**
     * Created once per instance; because the instance is retained, the same listeners serve every
     * recreated view.
     */
    private  final View.OnClickListener clickListener = new CropButtonListener(this);

    private  final com.isseiaoki.simplecropview.callback.LoadCallback cropListener = new CropLoadListener(this);
    private  final com.isseiaoki.simplecropview.callback.CropCallback cropResultListener = new CropResultListener(this);
    private  final com.isseiaoki.simplecropview.callback.SaveCallback saveListener = new CropSaveListener(this);



    public CropFragment() {
        // Required empty public constructor
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment.

     * @return A new instance of this fragment.
     */
    public static CropFragment newInstance() {
        CropFragment fragment = new CropFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

  /**
   * Paints all ten mode buttons windowBackground so the caller can then colour only the chosen
   * one.
   */
  final void resetButtonColors() {
    fitImageButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    ratio1x1Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    ratio3x4Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    ratio4x3Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    ratio9x16Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    ratio16x9Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    freeButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    customButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    circleButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
    circleSquareButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
  }

    /**
     * Removes the dialog added under the tag that showProgress uses. It returns quietly when the
     * fragment is detached or has no manager, and commitAllowingStateLoss lets the removal go
     * through even after the activity has saved its state, since callbacks can arrive then.
     */
    public void dismissProgress() {
        if (!isAdded()) return;
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        ProgressDialogFragment f = (ProgressDialogFragment) fm.findFragmentByTag("ProgressDialog");
        if (f != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commitAllowingStateLoss();
        }
    }
    /**
     * Adds a new ProgressDialogFragment on every call, so the fragment must be attached for
     * getFragmentManager to return a manager; each dismissProgress removes one dialog found by the
     * tag.
     */
    public void showProgress() {
        ProgressDialogFragment f = ProgressDialogFragment.newInstance();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(f, "ProgressDialog");
        ft.commitAllowingStateLoss();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK responses for these two request codes load an image: 10011 takes the Uri
        // straight from the result Intent, while 10012 passes the Intent through
        // ensureUriPermission first. Any other result leaves the view and the dialog unchanged.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            showProgress();
            cropView.startLoad(data.getData(), cropListener);
        } else if (requestCode == 10012 && resultCode == Activity.RESULT_OK) {
            showProgress();
            cropView.startLoad(com.isseiaoki.simplecropview.util.Utils.ensureUriPermission(getContext(), data), cropListener);
        }
    }

    // ================================================================================
    // LIFECYCLE
    // ================================================================================
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate when the activity is recreated, so this dialog is
        // shown once while the views are rebuilt.
        setRetainInstance(true);
        Log.e("MainFragment", "onCreate");
        // Dismissed by CropLoadedBitmapTarget when the first image arrives.
        showProgress();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, null, false);
        fitImageButton = (Button) view.findViewById(R.id.buttonFitImage);
        // Fit image starts highlighted as the selected mode.
        fitImageButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ratio1x1Button = (Button) view.findViewById(R.id.button1_1);
        ratio3x4Button = (Button) view.findViewById(R.id.button3_4);
        ratio4x3Button = (Button) view.findViewById(R.id.button4_3);
        ratio9x16Button = (Button) view.findViewById(R.id.button9_16);
        ratio16x9Button = (Button) view.findViewById(R.id.button16_9);
        freeButton = (Button) view.findViewById(R.id.buttonFree);
        customButton = (Button) view.findViewById(R.id.buttonCustom);
        circleButton = (Button) view.findViewById(R.id.buttonCircle);
        circleSquareButton = (Button) view.findViewById(R.id.buttonShowCircleButCropAsSquare);


        return  view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The image is let go with the view; a pause keeps it with its turns, so onResume loads
        // AppState.selectedImagePath only when no image has arrived yet.
        cropView.setImageDrawable(null);
    }

    /**
     * Reloads the image whenever the crop view has none. On first display onResume can run before
     * the request from onViewCreated completes, so both requests may be in flight, and each target
     * sets the bitmap it receives.
     */
    @Override public void onResume() {
        super.onResume();


        if (cropView.getImageBitmap()==null) {
            Log.e("TAG", "image uri1111:==>" + AppState.selectedImagePath);
            com.bumptech.glide.BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(getActivity()).load(AppState.selectedImagePath).asBitmap();
            // Both the disk and memory caches are skipped, so the file at the path is read fresh
            // on each load.
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            request.skipMemoryCache(true);
            // Requests a 300 by 300 target size, so cropView receives a downsampled bitmap instead
            // of the full-resolution file.
            request.override(300, 300);
            request.into(new PreviewBitmapTarget(this));
        }
    }


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first, because it sets rootLayout for adjustLayout and cropView for
        // the load below.
        bindViews(view);
        LayoutHelper.adjustLayout(rootLayout);

        if (cropView.getImageBitmap()==null) {
            Log.e("TAG", "image uri1111:==>" + AppState.selectedImagePath);
            com.bumptech.glide.BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(getActivity()).load(AppState.selectedImagePath).asBitmap();
            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            request.skipMemoryCache(true);
            request.override(300, 300);
            request.into(new CropLoadedBitmapTarget(this));
        }
    }

    /**
     * Static bridge that lets CropButtonListener call the private checkPermissions.
     */
    static boolean hasPermissions(CropFragment fragment, int requestCode) {
        return fragment.checkPermissions(requestCode);
    }

    /**
     * The result callback gets the cropped bitmap and the save callback learns that the file was
     * written; both dismiss the dialog on success, and only the save callback also does so on
     * error.
     */
    public void cropImage() {
        Log.e("cropImage","cropImage");
        showProgress();
        cropView.startCrop(getOutputUri(), cropResultListener, saveListener);
    }


    private void bindViews(View view) {
        cropView = (CropImageView) view.findViewById(R.id.cropImageView);
        view.findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        view.findViewById(R.id.button1_1).setOnClickListener(clickListener);
        view.findViewById(R.id.button3_4).setOnClickListener(clickListener);
        view.findViewById(R.id.button4_3).setOnClickListener(clickListener);
        view.findViewById(R.id.button9_16).setOnClickListener(clickListener);
        view.findViewById(R.id.button16_9).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_back).setOnClickListener(clickListener);
        rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
    }

    /**
     * A single file named cropped in the app cache directory, so every crop targets the same file.
     */
    public Uri getOutputUri() {
        return Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
    }

    /**
     * Returns true only when CAMERA is granted and at least one of the two storage permissions is
     * granted. The storage request fires only when both are missing: with write denied but read
     * granted, the first check is false and control goes straight to the camera check. Each
     * request uses the caller's requestCode, and the method returns false without waiting for the
     * answer.
     */
    private boolean checkPermissions( final int requestCode) {




        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);

            return false;
        }
        if ( androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }






}
