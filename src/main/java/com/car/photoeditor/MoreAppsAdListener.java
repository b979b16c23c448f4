/*
 * Changes the visibility of MoreAppsActivity's adView based on ad events: the override d makes it
 * visible, onAdFailedToLoad hides it with GONE, and the other overrides only call super.
 */
package com.car.photoeditor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MoreAppsAdListener extends AdListener {
    final MoreAppsActivity activity;

    MoreAppsAdListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
        activity.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.adView.setVisibility(View.GONE);
    }

}
