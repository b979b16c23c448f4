// Stand-in for the Google Mobile Ads SDK's InterstitialAd: never loaded, so never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Sets the ad listener; never called. */
    public void a(AdListener listener) {
    }

    /** Is loaded: always false. */
    public boolean b() {
        return false;
    }

    /** Show; nothing to show. */
    public void c() {
    }
}
