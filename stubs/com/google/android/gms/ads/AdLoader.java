// Stand-in for the Google Mobile Ads SDK's AdLoader: loading fills no ad and calls no listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    AdLoader() {
    }

    /** Loads an ad; none is ever filled. */
    public void a(AdRequest adRequest) {
    }

    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        /** Sets the listener for native ads; never called. */
        public Builder a(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        /** Sets the ad listener; never called. */
        public Builder a(AdListener listener) {
            return this;
        }

        public AdLoader a() {
            return new AdLoader();
        }
    }
}
