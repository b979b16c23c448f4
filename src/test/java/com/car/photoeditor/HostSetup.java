package com.car.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.car.photoeditor.billing.BillingIntentFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.android.okhttp.HttpHandler;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.TimeUnit;

import host.AdServer;
import host.MediaStoreProvider;

/** What the host side hands the app: the ad server, the media store and the store's billing service. */
final class HostSetup {

    private static final String HTTP_HANDLER = "host.httpHandler";

    static void install() throws Exception {
        // The device's own HTTP stack (Android's okhttp), not the JDK's, serves the app's URLs: this sandbox's one.
        System.getProperties().put(HTTP_HANDLER, new HttpHandler());
        // The URL handler and the proxy setting are JVM-wide, set once; each Robolectric sandbox has its own statics.
        if (System.getProperty("http.proxyHost") == null) {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL(null, url.toString(), (URLStreamHandler) System.getProperties().get(HTTP_HANDLER))
                            .openConnection();
                }
            } : null);
            AdServer.start();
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
