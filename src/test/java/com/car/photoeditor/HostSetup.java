package com.car.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.car.photoeditor.billing.BillingIntentFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.android.okhttp.HttpHandler;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import host.AdServer;
import host.MediaStoreProvider;

/** What the host side hands the app: the ad server, the media store and the store's billing service. */
final class HostSetup {

    static AdServer server;

    static void install() throws Exception {
        if (server == null) {
            // The device's own HTTP stack (Android's okhttp), not the JDK's, serves the app's URLs.
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new HttpHandler() : null);
            server = AdServer.start();
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                BillingIntentFactory.create(), new ComponentName("com.android.vending", "InAppBillingService"),
                new IInAppBillingService.UnpaidService());
    }

    /** Runs the main looper while the app's background tasks finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
