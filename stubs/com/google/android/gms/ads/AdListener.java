// Stand-in for the Google Mobile Ads SDK's AdListener (no ad is ever served, so nothing calls these).
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Ad closed. */
    public void a() {
    }

    /** Ad failed to load. */
    public void a(int errorCode) {
    }

    public void c() {
    }

    /** Ad loaded. */
    public void d() {
    }

    public void f() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
