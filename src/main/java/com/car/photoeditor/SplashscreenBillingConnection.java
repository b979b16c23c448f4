/*
 * Service connection for the in-app billing service: on connect it wraps the binder in the
 * IInAppBillingService interface and has Splashscreen run checkAdsRemoved; on disconnect it drops
 * the service and calls scheduleAdsLoad.
 */
package com.car.photoeditor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

class SplashscreenBillingConnection implements ServiceConnection {
    final Splashscreen activity;

    SplashscreenBillingConnection(Splashscreen activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        activity.checkAdsRemoved();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e("checkLoadAds:", "onServiceDisconnected");
        activity.billingService = null;
        activity.scheduleAdsLoad();
    }
}
