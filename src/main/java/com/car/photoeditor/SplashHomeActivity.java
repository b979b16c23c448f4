/*
 * Runs the app's start screen: after recording the screen size, it downloads an ad list as JSON
 * when the network is up, or rebuilds the list from the copy saved under "Ad_data" when it is not.
 * FetchAdListTask fetches the text and hands it to LoadAdDataTask, which parses it into the shared
 * static lists of AdData, saves the raw text, fills the grid and then caches the ad images. With
 * both storage permissions, CacheFullThumbsTask writes the images as files under a hidden folder
 * on external storage. Without them, permission is requested, and onRequestPermissionsResult
 * starts either that task or EncodeAdImagesTask, which stores the images as base64 JSON in
 * preferences instead. On the first run that has ads, a repeating alarm to AlarmReceiver is
 * scheduled. The back key opens an exit dialog with a rating view.
 */
package com.car.photoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.car.photoeditor.adapter.AdAdapter;
import com.car.photoeditor.model.AdItem;
import com.car.photoeditor.model.AdPayload;
import com.car.photoeditor.model.AppCategory;
import com.car.photoeditor.model.OverlayItem;
import com.car.photoeditor.network.HttpUtil;
import com.car.photoeditor.util.AdData;
import com.car.photoeditor.util.AlarmReceiver;
import com.car.photoeditor.util.AppState;
import com.car.photoeditor.util.NetworkUtil;
import com.car.photoeditor.util.PrefsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.hsalf.smilerating.BaseRating;
import com.hsalf.smilerating.SmileRating;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits showLoading and hideLoading from ProgressDialogHelper, which bracket each background
 * task, and is itself the click listener for the retry text.
 */
public class SplashHomeActivity extends ProgressDialogHelper implements OnClickListener {

	/**
	 * Static, so it keeps pointing at the most recently created instance; it serves as the context
	 * for network checks, preferences, Glide and the grid adapter.
	 */
	public static Activity currentActivity;

	private RecyclerView rvLoadAds;
	private LinearLayout llAdData, llAdview, llNoConnection;
	private ImageView ivHalfLogo;
	private TextView tvRetryStart;
	private Button start;
	/**
	 * Both lists receive the same AdItem objects from LoadAdDataTask: listApps backs the grid
	 * adapter, while nativeAdData is what CacheFullThumbsTask walks. loadAdData fills only
	 * nativeAdData, so the grid stays empty on the offline path.
	 */
	private ArrayList<AdItem> listApps = new ArrayList<>();
	private ArrayList<AdItem> nativeAdData = new ArrayList<>();
	private Handler handler;
	private Runnable runnable;
	/**
	 * Holds the last listing made by loadAdImageFiles, sorted newest first.
	 */
	private File[] adImageFiles;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Rebuilt on every hasStoragePermissions call and then passed to requestPermissions, so that
	 * check must run first or a stale or empty list is requested.
	 */
	private List<String> listPermissionsNeeded = new ArrayList<String>();
	/**
	 * The request code that onRequestPermissionsResult matches to recognise this app's storage
	 * request.
	 */
	private int REQUEST_ID_MULTIPLE_PERMISSIONS = 23;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_home);
		currentActivity = this;
		Log.e("SplashHomeActivity", "onCreate");

		// initViews must run before the other two, because they use the views it looks up.
		initViews();
		initAdapters();
		bindEvents();

		storeDisplaySize();
		// screenWidth and screenHeight are set here from getSize and then set again from getWidth
		// and getHeight below, so the later values are the ones kept.
		Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		defaultDisplay.getSize(size);
		AppState.screenWidth = size.x;
		AppState.screenHeight = size.y;

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		AppState.screenWidth = display.getWidth();
		AppState.screenHeight = display.getHeight();

		// The offline branch shows the no-connection layout and reparses the stored JSON only when
		// it is non-empty, that is, after some earlier run saved a response with status "1".
		if (NetworkUtil.isNetworkAvailable(currentActivity)) {

			showLoading(currentActivity, getString(R.string.please_wait));
			new FetchAdListTask().execute();

		} else {
			Log.e("TAG", "else :");
			showNoConnection();
			String adData = PrefsHelper.getString2(currentActivity, "Ad_data");
			if (!adData.equals("")) {
				loadAdData();
			}

		}

	}

	private void initViews() {
		rvLoadAds = (RecyclerView) findViewById(R.id.rv_load_ads);
		llAdData = (LinearLayout) findViewById(R.id.ll_ad_data);
		llAdview = (LinearLayout) findViewById(R.id.ll_adview);
		llNoConnection = (LinearLayout) findViewById(R.id.ll_no_connection);
		ivHalfLogo = (ImageView) findViewById(R.id.iv_half_logo);
		tvRetryStart = (TextView) findViewById(R.id.tv_retry_start);
		start = (Button) findViewById(R.id.start);

	}

	private void initAdapters() {
		currentActivity = this;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// Three columns per row for the ad grid.
		rvLoadAds.setLayoutManager(new GridLayoutManager(currentActivity, 3));

	}

	private void bindEvents() {
		tvRetryStart.setOnClickListener(this);
		// The start button has its own listener class that receives this activity, so onClick
		// below never sees it.
		start.setOnClickListener(new SplashHomeClickListener(this));
	}

	/**
	 * Stores the default display's size in pixels into AppState.displayWidth and displayHeight.
	 */
	private void storeDisplaySize() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// in app, store screen size
		AppState.displayWidth = size.x;
		AppState.displayHeight = size.y;
	}

	/**
	 * Fetches the ad list in the background; response starts empty and stays empty if the fetch
	 * throws, and onPostExecute treats that as a failed load.
	 */
	private class FetchAdListTask extends AsyncTask<String, Void, Void> {

		String response = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				// fetch from web server

				String appApi = ("http://api.example/artwork_apps/api/AdvertiseNewApplications/17/" + getPackageName())
						.replaceAll(" ", "%20");
				// Any space in the built address is turned into %20 before the URL is parsed.
				URL url = new URL(appApi);
				response = HttpUtil.fetchText(url);
			} catch (Exception ex) {
				ex.printStackTrace();
				hideLoading();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A non-empty response goes on to parsing; an empty one hides the spinner and shows
			// the no-connection layout.
			if (!response.equals("")) {
				try {
					new LoadAdDataTask(response).execute();
				} catch (Exception ex) {
					ex.printStackTrace();
					hideLoading();
				}
			} else {
				hideLoading();
				showNoConnection();
				return;
			}

		}

	}

	/**
	 * Parses the ad JSON off the main thread into AdData and the activity's lists, then shows the
	 * grid and starts image caching in onPostExecute.
	 */
	private class LoadAdDataTask extends AsyncTask<String, Void, Void> {

		String strJson;

		public LoadAdDataTask(String response) {
			strJson = response;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e("LoadAdData", "onPreExecute");
			// Cleared on the main thread before each parse, so a retry does not add to items from
			// an earlier load.
			listApps.clear();
			nativeAdData.clear();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Text without "status" is not parsed here, so nothing is stored; onPostExecute
				// then makes its own attempt and falls into its catch block if the text is not
				// JSON.
				if (strJson.contains("status")) {
					JSONObject json = new JSONObject(strJson);
					String status = json.getString("status");
					if (status.equals("1")) {
						// Any missing key below throws JSONException, which is caught at the
						// bottom; lists filled before that point keep their entries and this flag
						// stays true.
						AdData.adDataLoaded = true;

						// clear all previous data
						AdData.adItems.clear();
						AdData.homeCategories.clear();
						AdData.appCenterCategories.clear();
						AdData.fullThumbPackages.clear();

						// The raw text is saved before the items are read, so loadAdData can
						// rebuild the ad list from it later without a network.
						PrefsHelper.putString2(currentActivity, "Ad_data", strJson.toString());
						// store native ad json array
						JSONArray jaDownApps = json.getJSONArray("data");
						for (int i = 0; i < jaDownApps.length(); i++) {
							JSONObject objDownApps = jaDownApps.getJSONObject(i);
							// Entries whose package equals this app's are skipped. For example, if
							// "data" lists this app and two others, the grid shows two.
							if (!getApplicationContext().getPackageName()
									.equals(objDownApps.getString("package_name"))) {
								AdItem downloadApp = new AdItem();

								downloadApp.setAppLink(objDownApps.getString("app_link"));
								downloadApp.setThumbImage(objDownApps.getString("thumb_image"));
								downloadApp.setFullThumbImage(objDownApps.getString("full_thumb_image"));
								downloadApp.setPackageName(objDownApps.getString("package_name"));
								downloadApp.setName(objDownApps.getString("name"));
								listApps.add(downloadApp);
								nativeAdData.add(downloadApp);

								// Only ads with a non-empty full_thumb_image also have their
								// package added to fullThumbPackages.
								AdData.adItems.add(downloadApp);
								// store paths
								if (!(objDownApps.getString("full_thumb_image") == null)
										&& !objDownApps.getString("full_thumb_image").equalsIgnoreCase("")) {
									AdData.fullThumbPackages.add(objDownApps.getString("package_name"));
								}
							}
						}
						// get appcenter data
						JSONArray jaAppCenter = json.getJSONArray("app_center");

						for (int i = 0; i < jaAppCenter.length(); i++) {
							JSONObject jsnObj = jaAppCenter.getJSONObject(i);
							AppCategory category = new AppCategory();
							category.setId(jsnObj.getString("id"));
							category.setName(jsnObj.getString("name"));
							category.setIsActive(jsnObj.getString("is_active"));

							ArrayList<OverlayItem> subCategory = new ArrayList<>();

							JSONArray jaSubCategory = jsnObj.getJSONArray("sub_category");

							for (int k = 0; k < jaSubCategory.length(); k++) {
								JSONObject jsnObj1 = jaSubCategory.getJSONObject(k);

								OverlayItem item = new OverlayItem();
								item.setId(jsnObj1.getString("id"));
								item.setAppId(jsnObj1.getString("app_id"));
								item.setPosition(jsnObj1.getString("position"));
								item.setName(jsnObj1.getString("name"));
								item.setIcon(jsnObj1.getString("icon"));
								item.setStar(jsnObj1.getString("star"));
								item.setInstalledRange(jsnObj1.getString("installed_range"));
								item.setAppLink(jsnObj1.getString("app_link"));
								item.setBannerImage(jsnObj1.getString("banner_image"));
								subCategory.add(item);
							}
							category.setSubCategories(subCategory);
							AdData.appCenterCategories.add(category);

						}

						// get home data
						JSONArray jaHomeCenter = json.getJSONArray("home");

						for (int i = 0; i < jaHomeCenter.length(); i++) {
							JSONObject jsnObj = jaHomeCenter.getJSONObject(i);
							AppCategory category = new AppCategory();
							category.setId(jsnObj.getString("id"));
							category.setName(jsnObj.getString("name"));
							category.setIsActive(jsnObj.getString("is_active"));

							ArrayList<OverlayItem> subCategory = new ArrayList<>();

							JSONArray jaSubCategory = jsnObj.getJSONArray("sub_category");

							for (int k = 0; k < jaSubCategory.length(); k++) {
								JSONObject jsnObj1 = jaSubCategory.getJSONObject(k);

								OverlayItem item = new OverlayItem();
								item.setId(jsnObj1.getString("id"));
								item.setAppId(jsnObj1.getString("app_id"));
								item.setPosition(jsnObj1.getString("position"));
								item.setName(jsnObj1.getString("name"));
								item.setIcon(jsnObj1.getString("icon"));
								item.setStar(jsnObj1.getString("star"));
								item.setInstalledRange(jsnObj1.getString("installed_range"));
								item.setAppLink(jsnObj1.getString("app_link"));
								item.setBannerImage(jsnObj1.getString("banner_image"));
								subCategory.add(item);
							}
							category.setSubCategories(subCategory);
							AdData.homeCategories.add(category);

						}

						// get Suggest app data
						JSONArray jaSuggestApps = json.getJSONArray("more_apps");
						// Only the first more_apps entry is read. suggestedApps is replaced only
						// when that array has an entry; otherwise it keeps its earlier contents,
						// since it is not cleared with the other lists above.
						if (jaSuggestApps.length() > 0) {
							JSONObject jsnObj = jaSuggestApps.getJSONObject(0);

							ArrayList<OverlayItem> subCategory = new ArrayList<>();

							JSONArray jaSubCategory = jsnObj.getJSONArray("sub_category");

							for (int k = 0; k < jaSubCategory.length(); k++) {
								JSONObject jsnObj1 = jaSubCategory.getJSONObject(k);

								OverlayItem item = new OverlayItem();
								item.setId(jsnObj1.getString("id"));
								item.setAppId(jsnObj1.getString("app_id"));
								item.setPosition(jsnObj1.getString("position"));
								item.setName(jsnObj1.getString("name"));
								item.setIcon(jsnObj1.getString("icon"));
								item.setStar(jsnObj1.getString("star"));
								item.setInstalledRange(jsnObj1.getString("installed_range"));
								item.setAppLink(jsnObj1.getString("app_link"));
								// More-apps items read the key "banner" and store it with
								// setBanner, unlike the category items above, which read
								// "banner_image".
								item.setBanner(jsnObj1.getString("banner"));
								subCategory.add(item);
							}

							AdData.suggestedApps.clear();
							AdData.suggestedApps.addAll(subCategory);

						}

						// native_add is required and read last, so if it is missing, every list
						// above is already filled when the exception is thrown.
						JSONObject nativeAdObj = json.getJSONObject("native_add");
						AdData.nativeAdImageUrl = nativeAdObj.getString("image");
						AdData.nativeAdStoreLink = nativeAdObj.getString("playstore_link");

					} else {

						// Any status other than "1" ends loading and hides every ad view.
						hideLoading();

						// hide the ad views (on the main thread: views may not be touched from here)
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideAdViews();
							}
						});
					}
				}
			} catch (Exception ex) {
				hideLoading();
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				String status = "";
				// strJson is parsed again here only to reread status. If status is "1" but
				// listApps is empty, for example when "data" lists only this app, the
				// no-connection layout is shown.
				JSONObject json = new JSONObject(strJson);
				status = json.getString("status");

				if (status.equals("1")) {
					if (listApps.size() > 0) {
						AdData.adDataLoaded = true;
						AdAdapter adAdapter = new AdAdapter(currentActivity, listApps);
						rvLoadAds.setAdapter(adAdapter);

						ivHalfLogo.setVisibility(View.VISIBLE);
						llAdview.setVisibility(View.VISIBLE);
						llAdData.setVisibility(View.VISIBLE);
						llNoConnection.setVisibility(View.GONE);

						// download all thumb images
						if (SplashHomeActivity.this.hasStoragePermissions())

						{
							new CacheFullThumbsTask().execute("");
						} else {
							ActivityCompat.requestPermissions(SplashHomeActivity.this,
									listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
									REQUEST_ID_MULTIPLE_PERMISSIONS);
						}
					} else {
						hideLoading();
						showNoConnection();
					}
				}

			} catch (Exception ex) {
				hideLoading();
				ex.printStackTrace();
			}
			// This runs whether or not parsing succeeded, and checks AdData.adItems.
			// scheduleNotificationAlarm sets is_open to "1", so the alarm is scheduled only on the
			// first run that has any ads.
			String is_open = PrefsHelper.getStringWithDefault(getApplicationContext(), "is_open", "0");
			if (is_open != null) {
				boolean firstOpen = is_open.equalsIgnoreCase("0");
				boolean hasAds = AdData.adItems.size() > 0;
				// Both operands are already computed booleans, so the non-short-circuit & gives
				// the same result as &&.
				if (hasAds & firstOpen) {
					scheduleNotificationAlarm();
				}
			}

		}
	}

	/**
	 * Downloads each ad's full image that is not yet on disk, deletes the saved file of any ad
	 * that now has no image, writes the new images, then lists the folder again.
	 */
	private class CacheFullThumbsTask extends AsyncTask<String, Void, Void> {
		ArrayList<Bitmap> listBitmap = new ArrayList<>();
		ArrayList<String> listBitmapNames = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading(currentActivity, getString(R.string.please_wait));
			// encodedImageAds is emptied here as well, so the base64 list left by an earlier
			// EncodeAdImagesTask run is dropped once images are cached as files.
			AdData.encodedImageAds.clear();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				// Filling cachedAdImageNames first with the names of saved files, for example
				// "com_car_photoeditor", lets the loop below skip any ad whose image is already on
				// disk.
				loadAdImageFiles("SplashAdFull");
				// listBitmap and listBitmapNames grow together, and only after a download
				// succeeds, so index i in one always matches index i in the other, as
				// saveBitmapToFile requires.
				listBitmap.clear();
				for (int i = 0; i < nativeAdData.size(); i++) {

					if (nativeAdData.get(i).getFullThumbImage() != null
							&& !nativeAdData.get(i).getFullThumbImage().equalsIgnoreCase("")) {

						// cachedAdImageNames holds package names with "." replaced by "_", so the
						// package name is converted the same way before the lookup.
						if (!AdData.cachedAdImageNames
								.contains(nativeAdData.get(i).getPackageName().replace(".", "_"))) {

							// Glide's get() blocks until the image is loaded, which is allowed
							// only because this runs in doInBackground. Each image is loaded at
							// 300 by 300. An image that fails is skipped; the others are kept.
							try {
								final Bitmap bmp = Glide.with(currentActivity)
										.load(nativeAdData.get(i).getFullThumbImage()).asBitmap().into(300, 300).get();
								listBitmap.add(bmp);
								listBitmapNames.add(nativeAdData.get(i).getPackageName());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else {
						// The file name is built the same way saveBitmapToFile builds it, so
						// package "a.b" maps to "a_b.jpg" and the matching file is removed.
						String fileName = nativeAdData.get(i).getPackageName().replace(".", "_") + ".jpg";
						File dir = new File(Environment.getExternalStorageDirectory() + "/." + "AppsImages" + "/"
								+ "SplashAdFull");
						if (dir.exists()) {
							// delete the stored image of this ad
							File prevFile = new File(dir, fileName);
							prevFile.delete();
						}

					}
				}
				// store full ad thumbs

				if (listBitmap.size() > 0) {
					for (int i = 0; i < listBitmap.size(); i++) {

						// saveBitmapToFile names the file from listBitmapNames at the same index
						// and always writes into the SplashAdFull folder, whatever folder string
						// is passed.
						saveBitmapToFile(listBitmap.get(i), i, "Full_thumb", listBitmapNames);
					}
				}
				// The folder is listed again so cachedAdImageFiles and cachedAdImageNames include the
				// files written above.
				loadAdImageFiles("SplashAdFull");

			} catch (Exception e) {
				e.printStackTrace();
				hideLoading();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Closes the spinner shown in onPreExecute once the background work ends, whether it
			// succeeded or not.
			hideLoading();
			super.onPostExecute(result);
		}
	}

	/**
	 * Used when storage permission is refused. It downloads every ad's full image with no disk
	 * check, stores each as base64 JPEG text on its AdItem, and saves the whole list as JSON under
	 * "full_ad_img".
	 */
	private class EncodeAdImagesTask extends AsyncTask<String, Void, Void> {
		ArrayList<Bitmap> listBitmap = new ArrayList<>();
		ArrayList<Integer> listIndex = new ArrayList<>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading(currentActivity, getString(R.string.please_wait));
			AdData.encodedImageAds.clear();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {
				for (int i = 0; i < AdData.adItems.size(); i++) {

					if (AdData.adItems.get(i).getFullThumbImage() != null
							&& !AdData.adItems.get(i).getFullThumbImage().equalsIgnoreCase("")) {
						// An image that fails is skipped; the others are kept.
						try {
							final Bitmap bmp = Glide.with(currentActivity)
									.load(AdData.adItems.get(i).getFullThumbImage()).asBitmap().into(300, 300).get();
							listBitmap.add(bmp);
							// listIndex stores each image's position in adItems so the second
							// loop can attach the encoded string to the right ad.
							listIndex.add(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// listIndex and listBitmap always have the same length, so i pairs each bitmap
				// with the adItems position it was loaded from.
				for (int i = 0; i < listIndex.size(); i++) {

					AdItem appItem = AdData.adItems.get(listIndex.get(i));
					ByteArrayOutputStream bOut = new ByteArrayOutputStream();
					listBitmap.get(i).compress(Bitmap.CompressFormat.JPEG, 100, bOut);
					String encodedImage = Base64.encodeToString(bOut.toByteArray(), Base64.DEFAULT);

					// The AdItem placed in encodedImageAds is the same object as in adItems, so
					// that entry in adItems also carries the encoded string.
					appItem.setEncodedImage(encodedImage);
					AdData.encodedImageAds.add(appItem);
				}

				Gson gson = new Gson();
				// The list is serialized even when every download failed, in which case Gson
				// writes an empty array.
				String json = gson.toJson(AdData.encodedImageAds);
				PrefsHelper.putString2(getApplicationContext(), "full_ad_img", json);

			} catch (Exception e) {
				e.printStackTrace();
				hideLoading();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			hideLoading();
			super.onPostExecute(result);
		}
	}

	/**
	 * Offline rebuild: only the "data" array is read back into nativeAdData and AdData.adItems.
	 * Categories, suggested apps and the grid list are left as they are, and status is not
	 * checked. A JSON error is printed and no caching starts.
	 */
	private void loadAdData() {
		// fetch stored data
		String adData = PrefsHelper.getString2(currentActivity, "Ad_data");
		nativeAdData.clear();
		AdData.adItems.clear();
		try {
			JSONObject json = new JSONObject(adData.toString());
			// store native ad json array
			JSONArray jaDownApps = json.getJSONArray("data");
			for (int i = 0; i < jaDownApps.length(); i++) {
				JSONObject objDownApps = jaDownApps.getJSONObject(i);
				if (!getApplicationContext().getPackageName().equals(objDownApps.getString("package_name"))) {
					AdItem appItem = new AdItem();

					appItem.setAppLink(objDownApps.getString("app_link"));
					appItem.setThumbImage(objDownApps.getString("thumb_image"));
					appItem.setFullThumbImage(objDownApps.getString("full_thumb_image"));
					appItem.setPackageName(objDownApps.getString("package_name"));
					appItem.setName(objDownApps.getString("name"));
					nativeAdData.add(appItem);
					AdData.adItems.add(appItem);
				}
			}

			// SAVE ALL FULL THUMBS
			if (hasStoragePermissions()) {
				new CacheFullThumbsTask().execute("");
			} else {
				ActivityCompat.requestPermissions(SplashHomeActivity.this,
						listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
						REQUEST_ID_MULTIPLE_PERMISSIONS);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when both the write and read permissions are held. As a side effect it
	 * refills listPermissionsNeeded with the missing ones; for example, if only read is missing,
	 * the list holds one entry and the result is false.
	 */
	private boolean hasStoragePermissions() {

		boolean is_granted = false;

		listPermissionsNeeded.clear();
		int permissionWriteStorage = ContextCompat.checkSelfPermission(SplashHomeActivity.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionReadStorage = ContextCompat.checkSelfPermission(SplashHomeActivity.this,
				Manifest.permission.READ_EXTERNAL_STORAGE);

		if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (permissionReadStorage != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		Log.e("TAG", "listPermissionsNeeded===>" + listPermissionsNeeded);
		if (!listPermissionsNeeded.isEmpty()) {
			is_granted = false;
		} else {
			is_granted = true;
		}

		return is_granted;
	}

	@Override
	public void onClick(View v) {
		// Only the retry text is handled here; it repeats the onCreate network check and fetch.
		switch (v.getId()) {

			case R.id.tv_retry_start:
				if (NetworkUtil.isNetworkAvailable(currentActivity)) {
					showLoading(currentActivity, getString(R.string.please_wait));
					new FetchAdListTask().execute();
				} else {
					showNoConnection();
				}
				break;
		}

	}

	/**
	 * Used when the server answers with a status other than "1". llAdview becomes INVISIBLE, not
	 * GONE, so it keeps its space in the layout.
	 */
	private void hideAdViews() {
		AdData.adDataLoaded = false;
		ivHalfLogo.setVisibility(View.GONE);
		llAdview.setVisibility(View.INVISIBLE);
		llAdData.setVisibility(View.GONE);
		llNoConnection.setVisibility(View.GONE);
	}

	/**
	 * Marks the ad data as not loaded and shows the logo with the no-connection layout in place of
	 * the ad grid.
	 */
	private void showNoConnection() {
		AdData.adDataLoaded = false;

		ivHalfLogo.setVisibility(View.VISIBLE);
		llAdview.setVisibility(View.VISIBLE);
		llAdData.setVisibility(View.GONE);
		llNoConnection.setVisibility(View.VISIBLE);
	}

	String[] storeUrls = {"https://play.google.com/store/apps/developer?id=Example+Developer",};
	/**
	 * Initialized from the single entry of storeUrls.
	 */
	String storeUrl = storeUrls[0];

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens an exit dialog: "no" only dismisses it, while "yes" and a smiley selection
		// are handed to separate listener classes that receive this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Dialog dialog = new Dialog(this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.new_exit_dialog);

			SmileRating smileRating = (SmileRating) dialog.findViewById(R.id.smile_rating);

			Button yesButton = (Button) dialog.findViewById(R.id.btn_yes_exit);

			Button noButton = (Button) dialog.findViewById(R.id.btn_no_exit);
			noButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			yesButton.setOnClickListener(new SplashHomeUrlClickListener(this, dialog));
			smileRating.setOnSmileySelectionListener(new SplashHomeRatingListener(this));
			dialog.show();
			// Back is taken by the dialog: passed on, it would close this screen under it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The market scheme is tried first; if no installed app can handle it, startActivity throws
	 * ActivityNotFoundException and the web store page opens instead. Package-private, so other
	 * classes in this package can call it.
	 */
	void openPlayStore() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException ex) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	private class AdImageFileFilter implements FilenameFilter {

		/**
		 * The match is case-sensitive, so "a_b.jpg" is accepted and "a_b.JPG" is not.
		 */
		public boolean accept(File dir, String name) {
			boolean val = false;
			if (name.endsWith(".jpg")) {
				val = true;
			}

			return val;

		}
	}

	private class FileModifiedComparator implements Comparator<File> {

		/**
		 * Reversed ordering: the older file compares as greater, so sorting puts the most recently
		 * modified file first.
		 */
		public int compare(File obj1, File obj2) {
			if (obj1.lastModified() < obj2.lastModified()) {
				return 1;
			} else if (obj1.lastModified() > obj2.lastModified()) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * Both cached lists are cleared first, so they stay empty when the folder does not exist. Only
	 * the "SplashAdFull" folder fills them; any other name is listed and sorted but adds nothing.
	 */
	private void loadAdImageFiles(String folder) {
		// load all files
		AdData.cachedAdImageFiles.clear();
		AdData.cachedAdImageNames.clear();
		File adImageDir = new File(Environment.getExternalStorageDirectory() + "/." + "AppsImages" + "/" + folder);
		if (adImageDir.exists()) {

			adImageFiles = adImageDir.listFiles(new AdImageFileFilter());
			// store last modified files at first
			Collections.sort(Arrays.asList(adImageFiles), new FileModifiedComparator());

			if (adImageFiles.length > 0) {

				if (folder.equalsIgnoreCase("SplashAdFull")) {

					for (int i = 0; i < adImageFiles.length; i++) {
						// skip the current app's banner
						if (!adImageFiles[i].getName().replace("_", ".").replace(".jpg", "")
								.equals(getPackageName())) {
							AdData.cachedAdImageFiles.add(adImageFiles[i]);
						}
					}
				}

			}

			for (int i = 0; i < AdData.cachedAdImageFiles.size(); i++) {
				// Names keep their underscores and lose only ".jpg", so "a_b.jpg" is stored as
				// "a_b", which is the form CacheFullThumbsTask looks up.
				AdData.cachedAdImageNames.add(AdData.cachedAdImageFiles.get(i).getName().replace(".jpg", ""));
			}
		}
	}

	/**
	 * Writes one bitmap to SplashAdFull under the name at listNames[index], with dots turned into
	 * underscores and ".jpg" appended, then relists the folder and returns the file's absolute
	 * path.
	 */
	private String saveBitmapToFile(Bitmap bitmapPicture, int index, String folder, ArrayList<String> listNames) {

		String fileName = listNames.get(index).replace(".", "_") + ".jpg";
		File dir = new File(Environment.getExternalStorageDirectory() + "/." + "AppsImages" + "/" + "SplashAdFull");
		if (!dir.exists()) {
			dir.mkdirs();

		}
		File newFile = new File(dir, fileName);
		String path = newFile.getAbsolutePath();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(newFile);
			// The data written is PNG even though the name ends in .jpg; PNG is lossless, so the
			// quality value of 100 has no effect.
			bitmapPicture.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (Exception e) {
			// A failed write is only printed, and the path is still returned.
			e.printStackTrace();

		}
		
		// The folder is relisted after every save, so the cached lists grow as each image is
		// written.
		loadAdImageFiles("SplashAdFull");
		return path;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {

			// Only the first result is checked, which is the first permission that was requested.
			// If it is granted, images are cached as files; otherwise they are base64-encoded into
			// preferences.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// download all images to SD Card
				new CacheFullThumbsTask().execute("");
			} else {
				new EncodeAdImagesTask().execute("");
				Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Saves the ad list wrapped in an AdPayload as JSON under "noti_list", marks is_open as "1",
	 * and resets the "noti_count" and "m" counters to 0 for the alarm's receiver to use.
	 */
	private void scheduleNotificationAlarm() {
		Log.e("SplashHomeActivity", "setAlarmforNotification");
		AdPayload payload = new AdPayload();
		payload.setApps(AdData.adItems);
		Gson gson = new Gson();
		String json = gson.toJson(payload);
		Log.e("json", "json" + json);

		PrefsHelper.putString2(getApplicationContext(), "noti_list", json);
		PrefsHelper.putString2(getApplicationContext(), "is_open", "1");
		PrefsHelper.putInt2(getApplicationContext(), "noti_count", 0);
		PrefsHelper.putInt2(getApplicationContext(), "m", 0);
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getDefault());
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 30);
		Intent intent = new Intent(getApplicationContext(), AlarmReceiver.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending broadcast made from
		// the same intent before creating a new one, so at most one such alarm stays set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// repeat every 72 hours
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 60 * 72,
				1000 * 60 * 60 * 72, pendingIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {
			// Removes any pending callbacks from the handler and drops both references once the
			// screen is destroyed.
			if (handler != null) {
				handler.removeCallbacks(runnable);
				handler = null;
				runnable = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
