// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd: never created, since no ad is filled.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {

    /** Destroy. */
    public abstract void a();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Icon. */
    public abstract NativeAd.Image f();

    /** Images. */
    public abstract List<NativeAd.Image> g();

    public abstract VideoController k();

    public interface OnUnifiedNativeAdLoadedListener {

        void a(UnifiedNativeAd unifiedNativeAd);
    }
}
