package com.car.photoeditor;

import android.net.http.HttpResponseCache;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.net.ResponseCache;

/**
 * The device's HTTP response cache: as on a phone, HttpResponseCache.install makes a real cache that Android's own
 * HTTP stack (HostSetup) can use. Robolectric's stand-in cache has no cache holder, so once an app installs it
 * (Picasso does) every http connection fails.
 */
@Implements(HttpResponseCache.class)
public class DeviceHttpResponseCache {

    @Resetter
    public static void reset() {
        ResponseCache.setDefault(null);
    }
}
