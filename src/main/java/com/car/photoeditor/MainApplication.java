/*
 * Sets up process-wide services when the app starts: the Google Mobile Ads and Facebook SDKs,
 * Fresco, and a Universal Image Loader with a bounded disk cache. It also loads one interstitial
 * from each ad network up front. Other code reaches this object through getInstance and uses the
 * check and show methods, which consult AppState.isNetworkAvailable before touching an ad. A
 * callback manager and the access token and profile trackers are created in onCreate and stopped
 * in onTerminate. Ad loading swallows every exception without a log, so a failing step just leaves
 * its fields unassigned.
 */
package com.car.photoeditor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import com.car.photoeditor.util.AppState;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainApplication extends androidx.multidex.MultiDexApplication {

    /**
     * Assigned at the start of onCreate; getInstance returns null until then.
     */
    private static MainApplication instance;
    public CallbackManager callbackManager;
    /**
     * The request built by loadAds is kept here after the load starts.
     */
    public AdRequest adRequest;
    public AccessTokenTracker accessTokenTracker;
    public ProfileTracker profileTracker;
    public com.google.android.gms.ads.InterstitialAd googleInterstitial;
    public InterstitialAd facebookInterstitial;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Creates the Google interstitial with the unit id from resources, builds a request through
     * the builder, stores it in adRequest and starts loading. Any exception is caught with no log,
     * so the fields after the failing step stay unassigned.
     */
    public void loadAds() {
        try {
            Log.e("HairColorApplication", "LoadAds Called");
            googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
            AdRequest.Builder builder1 = new AdRequest.Builder();
            builder1.b("B3EEABB8EE11C2BE770B684D95219ECB");
            builder1.b("67F459F428BA080AC0E5D48751A42AD7");
            builder1.b("375329DC9922B2D2E82884AFEFC9EC09");
            builder1.b("74527FD0DD7B0489CFB68BAED192733D");
            builder1.b("AE74B0C567C2121A613144D22D3B0554");
            builder1.b("7377159F8453DCC60F4109F19FA52FFE");
            builder1.b("5317A09D929D329C75525F0D19F4EEB5");
            builder1.b("EC0086E4DD57398BD70018389A92BB9A");
            builder1.b("3A9619098ED320FC729B6ED2972C7536");
            builder1.b("EC45B6A428CFB26E69ED771307C929D3");
            builder1.b("A2256D5654F4F274C1ACB6DE338E3E37");
            builder1.b("2E4C00EE9959AC67D3372504F44CC93D");
            builder1.b("74527FD0DD7B0489CFB68BAED192733D");
            builder1.b("77CEFF0EEE993ADEC1334EBAD1CE3591");
            builder1.b("0D151F430D072F8E1DAA035420E0A955");
            builder1.b("1E2868C66DBD78444CCD4B8515001D71");
            builder1.b("53A3C3F91BC9BD0E0D856F53E6398800");
            builder1.b("8A188E0C7B18819160E9C64D672BFC5B");
            builder1.b("7377159F8453DCC60F4109F19FA52FFE");
            builder1.b("356CABE2C97DFC8A4879D626056B7603");
            builder1.b("666B3DD5220F1674F5E2465401A40926");
            builder1.b("EC45B6A428CFB26E69ED771307C929D3");
            builder1.b("0EC0223576DDAE9A55E86413E40CB519");
            builder1.b("E185CE7D452BBC401EFFB879A9EAA6D8");
            builder1.b("2D93CC33EEC1E93EC22372A6241036C0");
            builder1.b("67F459F428BA080AC0E5D48751A42AD7");
            builder1.b("03E2207FBED3E8811B414918D8077E25");
            builder1.b("7D27AE6CC478DBF13BAEFEB9F873562B");
            builder1.b("E65765D74A642A5F0993F9107AE0B307");
            builder1.b("86021572C8EFA2DD0DB69DB2BA2CA050");
            builder1.b("790037035108AEA31323422EBA149D03");
            builder1.b("65B441DD003840F64A6DD2C4AB4911DC");
            builder1.b("6951A7DFDC016130A7C94F5568794431");
            builder1.b("F2AA27AFF8597B00E7124AC5F4BA0DDA");
            builder1.b("AE74B0C567C2121A613144D22D3B0554");
            builder1.b("657179176DE7AB836E2FEBEE00545FD4");
            builder1.b("11CA164E3762550679794A4B095403CF");
            builder1.b("19124CE47E9C3DF2EEABE637E9FD0DF1");
            builder1.b("2E4C00EE9959AC67D3372504F44CC93D");
            builder1.b("804AD5E93FBBB803E056918F2718766F");
            builder1.b("964E578AD387AB3E509F9792E73BBA25");
            builder1.b("0E45853B0874EAA6418891AD964CC470");
            adRequest = builder1.a();
            googleInterstitial.loadAd(adRequest);

        } catch (Exception e) {
        }
    }

    /**
     * Creates the Facebook interstitial for the placement id in resources, registers each listed
     * hash through AdSettings.addTestDevice, starts the load and attaches
     * FacebookInterstitialListener. Exceptions are caught with no log.
     */
    public void loadFacebookInterstitial() {
        try {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter_placement));
            AdSettings.addTestDevice("2fe1ee86740792d6137cd36f635b64da");
            AdSettings.addTestDevice("5d759daab381fc498689930349584688");
            AdSettings.addTestDevice("f57104060e041141a9e96062d5e0f716");
            AdSettings.addTestDevice("256471a9dc831b5de0c4094715fb426b");
            AdSettings.addTestDevice("8bbc283426afdd3623fd1b34779a4233");
            AdSettings.addTestDevice("46cee01a9099368672136af311fc6a5a");
            AdSettings.addTestDevice("7665aca07009ff8dcdc67cd91cd46534");
            AdSettings.addTestDevice("5b49846243f66019357aebf6d88bac95");
            AdSettings.addTestDevice("936bcbbf814afaf13911bb898ac3f6ea");
            AdSettings.addTestDevice("f49394787031a52ffdf173b5c0156da6");
            AdSettings.addTestDevice("b4a1e63c495121a02ed4fd4147d3ebf6");
            AdSettings.addTestDevice("b22f7c0d284b17d33ce71fe857f7971f");
            AdSettings.addTestDevice("0f132c4b46f158e06512d7ca0a66bdcd");
            AdSettings.addTestDevice("6d2c1d504390b1dfde86e119e4ed4328");
            AdSettings.addTestDevice("428a9236e308d837091c0e91b8769e05");
            AdSettings.addTestDevice("94414266b3a4c9604dcb25e5ff4e4156");
            AdSettings.addTestDevice("6334bfc119070192e5336861c55facd6");
            AdSettings.addTestDevice("9349ad0c44099900796c0d0c815ad32c");
            AdSettings.addTestDevice("61cab35d9c476f5cfa49454a9aaa77cb");
            AdSettings.addTestDevice("b2d0be94dbc72f26e3df04c8d152dd7b");
            AdSettings.addTestDevice("0f365c7e0337cfdc7b081d5051e7c367");
            AdSettings.addTestDevice("c7ceeadb8c7c71e474dad83946080a8f");
            AdSettings.addTestDevice("ee384fa09c7d902818e1de5f1810a73a");
            facebookInterstitial.loadAd();
            facebookInterstitial.setAdListener(new FacebookInterstitialListener(this));
        } catch (Exception e) {
        }
    }

    public AccessTokenTracker getAccessTokenTracker() {
        return accessTokenTracker;
    }

    public ProfileTracker getProfileTracker() {
        return profileTracker;
    }

    // Reports true when offline or when the check itself fails
    public boolean isGoogleInterstitialLoaded() {
        boolean online = AppState.isNetworkAvailable(getApplicationContext());
        boolean result = true;
        // Online, the first call in the condition decides the result: true returns early, and
        // anything else sets false.
        if (online) {
            try {
                if (googleInterstitial.b() && googleInterstitial != null) {
                    return result;
                }
                result = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Reports true when offline or when the check itself fails
    public boolean isFacebookAdLoaded() {
        boolean online = AppState.isNetworkAvailable(getApplicationContext());
        boolean result = true;
        // Online, the result follows isAdLoaded, so an unloaded ad while online is the only case
        // that gives false.
        if (online) {
            try {
                if (facebookInterstitial.isAdLoaded() && facebookInterstitial != null) {
                    return result;
                }
                result = false;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns true only when the device is online and the first call in the try returns true,
     * after which the second call runs. Being offline, a false result or an exception (which is
     * printed) all give false.
     */
    public boolean showGoogleInterstitial() {
        if (AppState.isNetworkAvailable(getApplicationContext())) {
            try {
                if (googleInterstitial.b()) {
                    Log.e("HairColorApplication", "requestNewInterstitial isLoaded Called");
                    googleInterstitial.c();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Shows the ad and returns true only when online and isAdLoaded is true. Unlike
     * isFacebookAdLoaded, being offline gives false here, and exceptions are swallowed without a
     * log.
     */
    public boolean showFacebookInterstitial() {
        if (AppState.isNetworkAvailable(getApplicationContext())) {
            try {
                if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Set before any other setup step.
            instance = this;
            // The Mobile Ads SDK is initialized with the app id before loadAds creates its
            // interstitial further down.
            MobileAds.initialize(this, getResources().getString(R.string.app_id));
            // A VmPolicy built with no detect calls enables no checks, and installing it replaces
            // any VM policy set before.
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(vmPolicy);
            // The Facebook SDK is initialized before the Facebook interstitial, the callback
            // manager and the trackers that use it are created.
            FacebookSdk.sdkInitialize(getApplicationContext());
            Fresco.initialize(this);
            loadFacebookInterstitial();
            loadAds();
            // Logs a Base64 hash of each signing certificate under the KeyHash: tag. MessageDigest
            // resolves the name "SHA" to SHA-1.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
            callbackManager = CallbackManager.Factory.create();
            accessTokenTracker = new AccessTokenChangeTracker(MainApplication.this);
            profileTracker = new ProfileIdTracker(MainApplication.this);
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(getApplicationContext());
            // Images saved to the disk cache are capped at 480 by 800 with no processor, and the
            // cache is limited to 100 MB (104,857,600 bytes) and 100 files.
            config.diskCacheExtraOptions(480, 800, null);
            config.diskCacheSize(100 * 1024 * 1024);
            config.diskCacheFileCount(100);
            com.nostra13.universalimageloader.core.ImageLoaderConfiguration imageLoaderConfiguration = config.build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageLoaderConfiguration);

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        getProfileTracker().stopTracking();
        getAccessTokenTracker().stopTracking();
    }

}
